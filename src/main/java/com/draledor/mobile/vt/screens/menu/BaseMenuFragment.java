/*
 * Sets up Hilt injection for a plain Fragment. A lazily built FragmentComponentManager provides
 * the component. On attach, the fragment context is wrapped and cached before inject() runs once,
 * casting the component to MenuFragmentComponent and injecting this fragment as a MenuFragment.
 * The cached wrapper backs getContext(), inflation gets its own wrapper, and ViewModels use Hilt's
 * fragment factory with the default factory as base.
 */
package com.draledor.mobile.vt.screens.menu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseMenuFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Only assigned inside the synchronized block. volatile makes the unlocked first check reliable.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so the component call happens at most once per instance.
   */
  private boolean injected = false;

  /**
   * Holds the first attach's wrapped context until the fragment is discarded.
   */
  private ContextWrapper componentContext;

  BaseMenuFragment() {
    super();
  }

  BaseMenuFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * No-op once a wrapper exists, so the first host's context is kept.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /**
   * The outer check avoids locking after creation, and the inner check prevents a duplicate
   * manager during a race.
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Only returns null when there is neither a host context nor a cached wrapper.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The flag is flipped ahead of the component call, so any later call exits here.
    if (!injected) {
      injected = true;
      ((MenuFragmentComponent) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment must not be attached again to a different activity
    // The cached wrapper fixes the first activity. A later attach to another activity fails this
    // check.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Because the wrapper is created after the check, the first attach always satisfies it.
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A second pass through onAttach(Activity) for the same attach finds the wrapper and flag
    // already set.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Builds a fresh wrapper around the superclass inflater's context on each call.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
