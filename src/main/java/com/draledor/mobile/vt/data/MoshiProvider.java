package com.draledor.mobile.vt.data;

import w7.s_2;

/**
 * Provides the {@link s_2} from {@link NetworkModule#provideMoshi()}.
 */

public final class MoshiProvider implements i8.a_2 {
    public static s_2 provideMoshi(NetworkModule instance) {
        // Passes along whatever NetworkModule.provideMoshi returns.
        return h8.e_2.d(instance.provideMoshi());
    }
}
