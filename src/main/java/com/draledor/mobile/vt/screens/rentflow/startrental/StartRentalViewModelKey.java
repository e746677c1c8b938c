package com.draledor.mobile.vt.screens.rentflow.startrental;

import i8.a_2;

public final class StartRentalViewModelKey implements a_2 {
    /**
     * The key derives from viewModelName(), so changing that name changes this key.
     */
    public static String provideKey() {
        return h8.e_2.d(StartRentalViewModelNames.viewModelName());
    }
}
