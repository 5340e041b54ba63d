/*
 * Sets up Hilt injection for a RemoveDownloadedFilesFragment. Either onAttach overload calls
 * injectIfNeeded, which wraps the host context once and passes this fragment to the component that
 * generatedComponent creates lazily through a FragmentComponentManager. That wrapper then serves
 * as the fragment's context. Inflation and the default ViewModel factory also go through Hilt
 * helpers. getContext returns null until the first attach.
 */
package app.ui.download;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.BaseClickFragment;

import com.telmelin.mobile.installerapp.ui.downloadfile.RemoveDownloadedFilesFragment;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseRemoveDownloadedFilesFragment<B extends ViewBinding> extends BaseClickFragment<B> implements GeneratedComponentManager<Object> {
    /**
     * Null until the first attach; once set, it is kept for the life of the fragment and makes
     * later injectIfNeeded calls return early.
     */
    public ContextWrapper contextWrapper;
    /**
     * volatile so the double-checked creation in generatedComponent() publishes a fully built instance to other
     * threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    // Wraps the host context once and injects this fragment on the first attach.
    public final void injectIfNeeded() {
        if (this.contextWrapper != null) {
            return;
        }
        // Uses super.getContext() because the getContext override below returns contextWrapper,
        // which is still null here.
        this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        if (!this.injected) {
            // Set before the injection call; a subclass that is not a
            // RemoveDownloadedFilesFragment fails the cast below with a ClassCastException.
            this.injected = true;
            ((RemoveDownloadedFilesInjector) generatedComponent()).injectRemoveDownloadedFiles((RemoveDownloadedFilesFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking once a manager exists; the second, under the lock, stops
        // two threads that both saw null from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Needs no wrapper yet, or a wrapper whose findActivity result is this same activity; checked
        // before the early return.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Rewraps the superclass inflater's context with this fragment, so views inflated through
        // the returned inflater see that wrapper as their context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Returns the Hilt wrapper rather than the host context.
        return this.contextWrapper;
    }
}
