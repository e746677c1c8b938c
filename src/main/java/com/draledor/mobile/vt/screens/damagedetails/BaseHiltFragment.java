/*
 * Base fragment that ties a DamageDetailsFragment to its Hilt component. On attach it wraps the
 * host context in a component-aware ContextWrapper, then injects once through
 * DamageDetailsComponent. Both getContext and the layout inflater hand out that wrapped context,
 * and view models come from Hilt's fragment factory. The component manager is built lazily and
 * shared by generatedComponent and inject.
 */
package com.draledor.mobile.vt.screens.damagedetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseHiltFragment
        extends Fragment

        implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;

    /**
     * Lazily created by {@link #componentManager()}; {@code null} until its first call.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Both onAttach overloads call inject, and a single attach can run both, so this flag keeps
     * injection to once per instance.
     */
    private boolean injected = false;

    BaseHiltFragment() {
        super();
    }

    BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The volatile field lets the unlocked check see a fully built
        // manager, and the check under the lock stops two threads from each creating one.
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
     * Creates a new instance of the component manager.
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
        // Before attach, with no wrapper built yet, this returns null like a plain fragment
        // instead of wrapping a null context.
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


    /**
     * Injects the fragment once, on its first attach.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            // The component can only inject DamageDetailsFragment, so the concrete subclass must
            // be that type.
            DamageDetailsFragment fragment = dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            ((DamageDetailsComponent) generatedComponent()).injectDamageDetailsFragment(fragment);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is kept across attaches, so attaching to a different activity would leave
        // the old activity's context in place; this check rejects that.
        dagger.hilt.internal.Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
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
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater also see the Hilt-aware context, so they can reach
        // the fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
