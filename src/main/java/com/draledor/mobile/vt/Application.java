package com.draledor.mobile.vt;

import com.facebook.stetho.Stetho;

public final class Application extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the application is already injected by then. A release
        // build opens no inspection bridge to its databases, preferences and traffic.
        if (!"release".equals(BuildConfig.BUILD_TYPE)) Stetho.initializeWithDefaults(this);
    }
}
