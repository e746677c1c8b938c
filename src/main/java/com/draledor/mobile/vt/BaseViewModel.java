package com.draledor.mobile.vt;

/**
 * Declares no members; it only gathers these interfaces under one type.
 */
public abstract class BaseViewModel implements b8.d_2, e8.c_2.b_2, g8.a_2 {
}
