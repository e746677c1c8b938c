package com.draledor.mobile.vt;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of {@link MainActivity} that sets up its Hilt component and injection.
 */
public abstract class InjectableActivity extends AppCompatActivity
    implements GeneratedComponentManager<Object> {
  /**
   * Volatile so a thread that sees a non-null manager also sees it fully built.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Dedicated lock, so outside code that locks on this activity cannot block creation.
   */
  private final Object componentManagerLock = new Object();

  // Set once the activity has been injected.
  private boolean injected = false;

  /**
   * Both constructors register the listener, so injection happens whichever one is used.
   */
  InjectableActivity() {
    _initHiltInternal();
  }

  InjectableActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /** provides the entry point to the Hilt generated component * */
  public final ActivityComponentManager componentManager() {
    // Double-checked: the lock is only taken while the manager is still null.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock so two threads cannot each create a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void _initHiltInternal() {
    // Injects as soon as a context is available.
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            // Can fire more than once; inject() ignores every call after the first.
            inject();
          }
        });
  }

  /** For classes which would like to provide custom component manager * */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Lets Hilt supply the view model factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the activity's dependencies once.
   */
  protected void inject() {
    // Guards against injecting twice, which would replace fields already handed out.
    if (!injected) {
      injected = true;
      ((MainActivityInjector) generatedComponent()).inject((com.draledor.mobile.vt.MainActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
