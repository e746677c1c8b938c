/*
 * Performs member injection by writing the given holder straight into the MainActivity's
 * navigatorHolder field.
 */
package com.draledor.mobile.vt;

import com.draledor.mobile.vt.navigation.TopAwareNavigatorHolder;

public final class MainActivityNavigatorInjector {
    public static void injectNavigatorHolder(
            MainActivity instance, TopAwareNavigatorHolder navigatorHolder) {
        instance.navigatorHolder = navigatorHolder;
    }
}
