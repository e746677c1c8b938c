/*
 * Makes a fragment injectable by Hilt. A FragmentComponentManager is created lazily, and a context
 * wrapper is cached on the first attach. Each onAttach overload builds the wrapper and then calls
 * inject(), which casts the manager's component to ImagePreviewComponent and passes in this
 * fragment as an ImagePreviewFragment. getContext() returns the cached wrapper, and layout
 * inflation and the ViewModel factory are also routed through Hilt.
 */
package com.draledor.mobile.vt.screens.imagepreview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseImagePreviewFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Written once under the lock. volatile keeps the unsynchronized read in componentManager()
   * consistent.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject() idempotent. Later attaches skip the component call.
   */
  private boolean injected = false;

  /**
   * Built from the first attach's context and kept for the fragment's lifetime.
   */
  private ContextWrapper componentContext;

  BaseImagePreviewFragment() {
    super();
  }

  BaseImagePreviewFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Only the first call creates a wrapper. Afterwards the existing one is kept even if
   * super.getContext() changes.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /**
   * The second null check inside the lock stops a second manager being created when two callers
   * pass the outer check together.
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
    // Example: before any attach both values are null and null is returned. After a detach
    // super.getContext() is null, but the cached wrapper is still returned.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    // Hilt's factory takes the superclass factory as its fallback.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The flag flips before the component call, so a nested or later call cannot inject twice.
    if (!injected) {
      injected = true;
      ((ImagePreviewComponent) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment must not be attached again to a different activity
    // Fails if the kept wrapper belongs to another activity, which is what happens when a retained
    // fragment is reattached.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper is created only after the precondition, so a first attach always passes it.
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // When the Context overload also triggers the Activity overload, the repeat is absorbed by the
    // existing wrapper and the injected flag.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A new wrapper is built for every inflater request, separate from the cached
    // componentContext.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
