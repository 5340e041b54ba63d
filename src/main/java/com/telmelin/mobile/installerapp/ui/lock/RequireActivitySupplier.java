package com.telmelin.mobile.installerapp.ui.lock;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Yields the activity's default factory only when invoked, so construction does not need an
 * attached fragment.
 */
public final class RequireActivitySupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

    public RequireActivitySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
