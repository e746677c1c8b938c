/*
 * Adds Hilt dependency injection to a Fragment subclass. On attach, it wraps the host context in a
 * Hilt context wrapper, then asks the lazily built fragment component to inject this instance as a
 * VehicleListFragment. getContext, the layout inflater and the default ViewModel factory all go
 * through that same component, so inflated views and Hilt ViewModels see this fragment's
 * dependency graph. Both onAttach overloads run the same wrap-then-inject sequence, and a flag
 * limits injection to once per instance.
 */
package com.draledor.mobile.vt.screens.rentflow.vehiclelist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class VehicleListBaseFragment extends Fragment
    implements dagger.hilt.internal.GeneratedComponentManager<Object>
{
  /**
   * Volatile so that the double-checked locking in componentManager hands other threads a fully
   * constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so a second onAttach callback from either overload skips
   * injection.
   */
  private boolean injected = false;

  private ContextWrapper componentContext;

  VehicleListBaseFragment() {
    super();
  }

  VehicleListBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public Context getContext() {
    // Null only while there is no host and no wrapper yet; once built, the wrapper keeps being
    // returned even after detach.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((VehicleListInjector) generatedComponent())
          .injectFragment((VehicleListFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws if a wrapper already exists for a different Activity, meaning this same instance was
    // attached to a new host.
    dagger.hilt.internal.Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater so views inflated here get a context tied to the fragment component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public dagger.hilt.internal.GeneratedComponentManager<?> generatedComponentManager() {
    return componentManager();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
