package com.telmelin.mobile.installerapp.ui.lock;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up the view model store from the fragment's activity only when invoke() is called, not at
 * construction.
 */
public final class ActivityViewModelStore extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return fragment.requireActivity().getViewModelStore();
    }

    public ActivityViewModelStore(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
