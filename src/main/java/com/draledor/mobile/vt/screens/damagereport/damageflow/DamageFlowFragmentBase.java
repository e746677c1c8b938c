package com.draledor.mobile.vt.screens.damagereport.damageflow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class DamageFlowFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * The wrapped component Context returned by {@link #getContext()}.
   */
  private ContextWrapper componentContext;

  /**
   * Whether this Fragment has been injected by Hilt.
   */
  private boolean injected = false;

  /**
   * The lazily-created component manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * The lock for lazily-creating the {@code componentManager}.
   */
  private final Object componentManagerLock = new Object();

  DamageFlowFragmentBase() {
  }

  /**
   * The constructors are package-private, so only classes in this package can extend this base.
   */
  DamageFlowFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Initializes the component context lazily. This method is idempotent.
  private void initializeComponentContext() {
    if (componentContext == null) {
      // This uses super.getContext() because the getContext() override calls this method and would
      // recurse.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
    }
  }

  /**
   * Wraps the context and injects; fails when attached again to a different Activity.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Note that onAttach(activity) may be called multiple times with different Contexts via
    // different Activities.
    // componentContext is read before initializeComponentContext(), so it is null on a first
    // attach and is otherwise compared with the new Activity.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // The injected flag guards inject(), so repeated attaches inject at most once.
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  /**
   * Returns the wrapped component Context, or null when no Context is attached.
   */
  @Override
  public Context getContext() {
    // componentContext is never cleared, so after a detach the earlier wrapper is still returned;
    // null comes back only before any attach.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Returns a LayoutInflater bound to the wrapped component Context.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Each call creates a new wrapper around the inflater, separate from componentContext.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
        super.onGetLayoutInflater(savedInstanceState), /* fragment= */ this));
  }

  /**
   * Returns the component manager that will be used to get the generated component for this
   * Fragment.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // With double-checked locking, the volatile field lets the unlocked read see a fully built
      // manager, and the lock keeps createComponentManager() to a single call.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager<?> getComponentManager() {
    return componentManager();
  }

  /**
   * Creates the component manager for this Fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   *  Injects the Fragment if it is not injected before.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so injection that throws is not retried. The instance
      // must be a DamageFlowFragment or the cast throws ClassCastException.
      injected = true;
      ((DamageFlowFragmentComponent) generatedComponent()).injectDamageFlowFragment((DamageFlowFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
