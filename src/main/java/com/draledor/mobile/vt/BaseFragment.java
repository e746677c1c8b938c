package com.draledor.mobile.vt;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Declares no members; it only gathers these interfaces under one type.
 */
public abstract class BaseFragment implements b8.b_2,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.b_2.d_2, g8.a_2 {
}
