/*
 * Declares one method through which a component injects the Application instance.
 */
package com.draledor.mobile.vt;

public interface ApplicationInjector {
    void inject(Application application);
}
