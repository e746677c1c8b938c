package com.draledor.mobile.vt;

/**
 * Declares no members; it gathers the application injector with other interfaces.
 */
public abstract class BaseService implements ApplicationInjector,
        dagger.hilt.android.internal.managers.b_2.b_3, g8.a_2 {
}
