/*
 * Hilt base fragment that supplies LockFilterFragment's dependencies. The first attach wraps the
 * host context, lazily creates the fragment component, and has it inject this instance through
 * LockFilterInjector. The wrapped context is what getContext returns and what the layout inflater
 * builds on, and default ViewModels come from Hilt's factory.
 */
package app.lock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.BaseClickFragment;

import com.telmelin.mobile.installerapp.ui.lock.LockFilterFragment;

import androidx.viewbinding.ViewBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class LockFilterHiltBase<B extends ViewBinding> extends BaseClickFragment<B> implements GeneratedComponentManager<Object> {
    /**
     * Assigned once in injectIfNeeded and never cleared here, so it also marks the first attach as
     * done.
     */
    public ContextWrapper componentContext;

    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Only the first caller creates the manager under componentLock; later calls skip the
        // lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Null until the first attach.
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views resolve to this fragment's component through the wrapped context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is attached again to a different Activity.
        ContextWrapper wrapper = componentContext;

        // componentContext is read before injectIfNeeded assigns it, so the first attach always
        // passes.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    // Wraps the host context once and injects the fragment on first attach.
    public final void injectIfNeeded() {
        if (componentContext == null) {
            // super.getContext is needed because this class's getContext is still null here. The
            // casts throw unless the component is a LockFilterInjector and this is a
            // LockFilterFragment.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            if (!injected) {
                injected = true;
                ((LockFilterInjector) generatedComponent())
                        .injectLockFilter(((LockFilterFragment) this));
            }
        }
    }
}
