/*
 * Gives a DialogFragment Hilt injection. A FragmentComponentManager is created on demand, and a
 * context wrapper is cached at the first attach. Both onAttach overloads initialise the wrapper
 * and then call inject(), which casts the component to MenuComponent and injects this dialog as an
 * AssignVehicleDialog. getContext() and layout inflation use wrapped contexts, and the ViewModel
 * factory comes from Hilt's fragment factories built over the default.
 */
package com.draledor.mobile.vt.screens.menu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseMenuDialogFragment extends DialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Published once under componentManagerLock. volatile lets the fast-path read skip the lock
   * safely across threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Remains true after the first inject(), so re-attaching the dialog does not inject it again.
   */
  private boolean injected = false;

  /**
   * Cached on the first attach and never cleared. Later attaches compare against it.
   */
  private ContextWrapper componentContext;

  BaseMenuDialogFragment() {
    super();
  }

  /**
   * Hands the layout id to DialogFragment for its default view inflation.
   */
  BaseMenuDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /**
   * Lazy creation with double-checked locking. Only the first caller inside the lock builds the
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
   * Invoked only from componentManager(), once per instance.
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
    // Null before the first attach. After it, the cached wrapper is returned even once the dialog
    // is detached.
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
    // Early return on repeat calls. The flag is set before the component call.
    if (!injected) {
      injected = true;
      ((MenuComponent) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment must not be attached again to a different activity
    // The wrapper from the first attach stays. Attaching to a different activity afterwards fails
    // here.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The precondition above passes on a first attach because no wrapper exists yet.
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // If AndroidX also routes this attach through onAttach(Activity), the second pass reuses the
    // wrapper and skips injection.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Each call wraps the superclass inflater's context anew, so dialog views are inflated with
    // the fragment-scoped context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
