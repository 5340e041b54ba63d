/*
 * Supplies the hosting activity's default ViewModel factory as the factory producer for an
 * activity-scoped view model, so invoke needs the fragment attached.
 */
package com.telmelin.mobile.installerapp.ui.lock;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivitySupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

    public ActivitySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
