/*
 * Owns the application-wide Hilt component and injects the application when it starts. The
 * component manager is given a supplier that builds DaggerAppComponent around an
 * ApplicationContextModule wrapping this application, and generatedComponent delegates to that
 * manager. onCreate casts the built component to ApplicationInjector, so the component must
 * implement that interface.
 */
package com.draledor.mobile.vt;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of {@link Application} that owns the application's Hilt component.
 */
public abstract class BaseApplication extends android.app.Application implements GeneratedComponentManager<Object> {
  /** Application Component holder * */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              // The manager calls this to build the component, with this application as the
              // context module.
              return DaggerAppComponent.builder()
                      .appModule(new ApplicationContextModule(BaseApplication.this))
                      .build();
            }
          });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injects the application before the framework's onCreate runs.
    ((ApplicationInjector) generatedComponent()).inject((com.draledor.mobile.vt.Application) UnsafeCasts.unsafeCast(this));
    // The framework's onCreate, and any subclass code after super.onCreate, runs only after the
    // fields have been injected.
    super.onCreate();
  }
}
