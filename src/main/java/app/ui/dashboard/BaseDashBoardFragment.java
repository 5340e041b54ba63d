/*
 * Base for the dashboard fragment that wires it into Hilt by hand: it wraps the fragment's
 * context, builds a component on first use and injects once. Both onAttach overloads call
 * injectIfNeeded, which creates contextWrapper, then casts generatedComponent() to
 * DashBoardInjector and injects this as a DashBoardFragment, so only that subclass can be
 * attached. getContext returns contextWrapper, which is null until first attach;
 * onGetLayoutInflater wraps the inflater the same way, and view models come from Hilt's fragment
 * factory.
 */
package app.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.ui.base.BaseClickFragment;

import com.telmelin.mobile.installerapp.ui.dashboard.DashBoardFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class BaseDashBoardFragment<T extends ViewBinding> extends BaseClickFragment<T>
        implements GeneratedComponentManager {

    // ContextWrapper for Hilt
    public ContextWrapper contextWrapper;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Once contextWrapper exists, re-attaching to a different activity fails this check.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        injectIfNeeded();
    }


    @Override
    public final Object generatedComponent() {
        // Double-checked with componentLock so concurrent callers build only one
        // FragmentComponentManager; volatile makes the built manager visible to the unlocked first
        // check.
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
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(original, this));
    }

    public final void injectIfNeeded() {
        // contextWrapper and injected together make injectDashBoard run at most once per instance.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            if (!injected) {
                injected = true;
                ((DashBoardInjector) generatedComponent()).injectDashBoard((DashBoardFragment) this);
            }
        }
    }

    @Override
    public Context getContext() {
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

}
