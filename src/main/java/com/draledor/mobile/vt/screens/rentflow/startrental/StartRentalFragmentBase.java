/*
 * Base fragment that connects StartRentalFragment to Hilt injection through one lazily built
 * FragmentComponentManager. Each onAttach overload first wraps the host context in
 * componentContext, then calls inject(). inject() casts generatedComponent() to
 * StartRentalComponent and hands this fragment to injectFragment. getContext() and the layout
 * inflater both expose the wrapped context rather than the raw host. View-model creation is routed
 * through Hilt's fragment factory.
 */
package com.draledor.mobile.vt.screens.rentflow.startrental;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class StartRentalFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Lock used only inside componentManager() to guard the first creation of the manager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * volatile so a read of a non-null manager outside the lock sees a fully constructed object.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Guards inject(); false until the first attach.
   */
  private boolean injected = false;

  /**
   * Wrapper around the host context, built on first attach and then reused; null before that.
   */
  private ContextWrapper componentContext;

  StartRentalFragmentBase() {}

  StartRentalFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Wraps the current host context only once; later calls keep the first wrapper even if the host
   * context has changed.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /** Lazily creates the component manager, guarded by double-checked locking. */
  public final FragmentComponentManager componentManager() {
    // Lock-free fast path once the manager exists; the inner null check stops two racing threads
    // from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Create the {@link FragmentComponentManager} used by the {@link #componentManager()} method. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // Goes through componentManager(), so the manager is created on the first request for the
    // component.
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Yields null only before any attach, when neither a host context nor a wrapper exists; after
    // that the wrapper is returned even if the host context is gone.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes this fragment and the framework's default factory to DefaultViewModelFactories, which
    // returns the factory actually used.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Injects this fragment's dependencies once, on its first attach. */
  protected void inject() {
    if (!injected) {
      // The flag is set before injectFragment runs, so repeated attaches never inject twice, even
      // if this call throws.
      injected = true;
      ((StartRentalComponent) generatedComponent()).injectFragment((StartRentalFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach because componentContext is still null; later it fails if the new
    // activity differs from the one the wrapper was built on.
    dagger.hilt.internal.Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Context setup precedes inject(), so getContext() already returns the wrapper during field
    // injection.
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Same order as the Activity overload, but without the same-activity check.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Builds the inflater on a wrapper around the parent inflater, so views inflated for this
    // fragment get a context tied to it rather than the bare host.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
