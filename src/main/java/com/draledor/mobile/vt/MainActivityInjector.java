/*
 * Declares one method through which a component injects a MainActivity.
 */
package com.draledor.mobile.vt;

public interface MainActivityInjector {
    void inject(MainActivity target);
}
