package com.draledor.mobile.vt;

/**
 * Declares no members; it only gathers these interfaces under one type.
 */
public abstract class BaseActivity implements MainActivityInjector, b8.a_2, e8.a_2.a_3,
        dagger.hilt.android.internal.managers.f_2.a_2, g8.a_2 {
}
