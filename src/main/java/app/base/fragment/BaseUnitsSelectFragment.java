/*
 * Gives a units-select fragment its Hilt component and a one-time field injection. Both onAttach
 * overloads call injectIfNeeded, which on the first attach wraps the host context and injects the
 * fragment through the component, cast to UnitsSelectInjector, as a UnitsSelectFragment.
 * generatedComponent creates its FragmentComponentManager lazily, and getContext and
 * onGetLayoutInflater expose wrapped contexts in place of the host's.
 */
package app.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.BaseClickFragment;

import com.telmelin.mobile.installerapp.ui.units.UnitsSelectFragment;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseUnitsSelectFragment<B extends ViewBinding> extends BaseClickFragment<B> implements GeneratedComponentManager<Object> {

    // Component fields.
    public ContextWrapper enrichedContextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    // Wraps the host context once and injects this fragment on first use.
    public final void injectIfNeeded() {
        // Once the wrapper is set, later attaches do nothing here, so while it stays set injection
        // runs at most once per fragment instance.
        if (this.enrichedContextWrapper == null) {
            // super.getContext is needed because this class's getContext returns the wrapper,
            // which is still null at this point.
            Context context = super.getContext();
            enrichedContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            if (!injected) {
                injected = true;
                ((UnitsSelectInjector) generatedComponent())
                        .injectUnitsSelect((UnitsSelectFragment) this);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper enrichedContextWrapper = this.enrichedContextWrapper;
        // Throws when a wrapper already exists and its activity is not this activity; a first attach
        // always passes.
        Preconditions.checkState(
                enrichedContextWrapper == null || FragmentComponentManager.findActivity(enrichedContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Null before the first attach; after later attaches it still returns the first wrapper.
        return enrichedContextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets readers skip the lock once the manager
        // exists, and the second check inside componentLock stops two threads from both creating
        // one.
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The base inflater's context is wrapped the same way, so views inflated for this fragment
        // see the fragment-scoped context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
