/*
 * Gives the preconditions fragment its Hilt dependencies. The attach callbacks create a context
 * wrapper once, then inject through PreconditionsFragmentComponent, using a component taken from a
 * lazily created, lock-guarded FragmentComponentManager. getContext and onGetLayoutInflater expose
 * contexts tied to this fragment, and getDefaultViewModelProviderFactory hands ViewModel creation
 * to Hilt. The wrapper, the manager and the injected flag carry state between these calls.
 */
package com.draledor.mobile.vt.screens.precondidtions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class PreconditionsFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Non-null from the first wrap onward, which lets getContext keep answering after the base
   * context is gone.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile, so the lock-free first check in componentManager() is safe to read.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, which limits subclassing to this package.
   */
  PreconditionsFragmentBase() {
  }

  /**
   * Passes the layout id to the Fragment constructor.
   */
  PreconditionsFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    // Keeps the first wrapper, so repeat attaches do not replace it.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // Fast path without locking once set. The inner check prevents two threads from each creating
    // a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook for the manager, which componentManager() creates at most once.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // Reaches the component through the single cached manager.
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // For example, before attach both values are null and this returns null. After detach the
    // wrapper is still returned.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Combines Hilt's fragment factory with the superclass's default factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Injects this fragment's dependencies only once.
  protected void inject() {
    if (!injected) {
      // Flipped before the call, so nested or later calls skip injection and a throwing call is
      // not retried.
      injected = true;
      ((PreconditionsFragmentComponent) generatedComponent()).injectPreconditionsFragment((PreconditionsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initializeComponentContext(), so the first attach sees null and skips the
    // activity check.
    // A fragment that is already wrapped must be reattached to the same activity.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null 
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
              + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // When the Activity overload already ran during this attach, these two calls do nothing
    // because of their guards.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Creates a new wrapper per call around the superclass inflater's context, bound to this
    // fragment.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
