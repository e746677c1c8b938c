/*
 * Connects a fragment to Hilt injection through a component manager. The manager is created lazily
 * and shared, and the fragment context is wrapped once and cached. On either onAttach overload the
 * wrapper is built first and then inject() runs once, casting this fragment to
 * DamageReportPreviewFragment. The wrapper is also returned by getContext(), and a fresh wrapper
 * is built for each layout inflater. ViewModels are built by Hilt's fragment factory, which sits
 * on top of the default factory.
 */
package com.draledor.mobile.vt.screens.damagereport.preview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseDamageReportPreviewFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Assigned at most once, under componentManagerLock. It is volatile so that the unlocked null
   * check in componentManager() sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injection call, so a repeat attach or a second onAttach overload returns early
   * instead of injecting again.
   */
  private boolean injected = false;

  /**
   * Never reset once set, so it stays bound to the context of the first attach.
   */
  private ContextWrapper componentContext;

  BaseDamageReportPreviewFragment() {
    super();
  }

  /**
   * Forwards the layout resource id to Fragment, whose default onCreateView inflates it.
   */
  BaseDamageReportPreviewFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /**
   * Double-checked locking: two threads racing on the first call still end up sharing a single
   * manager.
   */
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

  /**
   * Reached only through componentManager(), so it runs at most once for each instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only while neither a host context nor a cached wrapper exists. After a detach
    // the cached wrapper is still returned.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((DamageReportPreviewComponent) generatedComponent()).injectDamageReportPreviewFragment(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment must not be attached again to a different activity
    // The wrapper from the first attach is kept, so attaching again to a different activity fails
    // this check.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The check above runs first, so on a first attach componentContext is still null and the
    // check passes.
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // AndroidX Fragment may call onAttach(Activity) from here as well. The null check and the
    // injected flag make that second pass do nothing.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps whatever inflater the base class returns, so inflated views get the fragment-scoped
    // context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
