/*
 * Base fragment that wraps its context through FragmentComponentManager once attached and injects
 * itself as a VehicleSearchFragment through VehicleSearchComponent. The component manager is built
 * lazily on first use. getContext, onAttach and the layout inflater all hand out wrapped contexts,
 * and view models come from the Hilt fragment factory.
 */
package com.draledor.mobile.vt.screens.vehiclesearch;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;

public abstract class HiltComponentFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  // Holds the context wrapper and injects the generated component by Hilt component
  // in a lazy way and when is required.
  private ContextWrapper componentContext;

  /**
   * Double-checked locking: volatile lets other threads see the instance built under
   * componentManagerLock without locking again.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Guards inject so repeated onAttach calls inject only once; it is never reset.
   */
  private boolean injected = false;

  HiltComponentFragment() {}

  HiltComponentFragment(int layoutId) {
    super(layoutId);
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
  public Context getContext() {
    // Returns null only before the first attach; after one, the cached wrapper is returned even if
    // the base context is gone.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }

    initializeComponentContext();

    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initializeComponentContext() {
    // The wrapper is made once and later base contexts are not rewrapped, hence the check in
    // onAttach(Activity).
    if (componentContext == null) {
      componentContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /**
   * Injects this fragment's dependencies through the generated component, only once.
   */
  protected void inject() {
    if (!injected) {
      // Set before the call, so an inject that throws is not retried.
      injected = true;
      ((VehicleSearchComponent) generatedComponent()).inject((VehicleSearchFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Calls through to {@link Fragment#onAttach(Activity)} and ensures that the fragment's component
   * has been created.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach to a different activity would leave the cached wrapper pointing at the old
    // one, so this fails fast.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Inflated views get a context wrapped with this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
        super.onGetLayoutInflater(savedInstanceState), this));
  }
}
