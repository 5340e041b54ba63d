/*
 * Supplies the host activity's default view model factory on request, for the lazy view model in
 * AboutLockFragment.
 */
package com.telmelin.mobile.installerapp.ui.lock;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ActivityProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws IllegalStateException if the fragment is not attached when this
        // runs.
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
