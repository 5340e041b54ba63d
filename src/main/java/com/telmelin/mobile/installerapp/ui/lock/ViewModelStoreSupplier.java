package com.telmelin.mobile.installerapp.ui.lock;

import androidx.activity.ComponentActivity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the ViewModelStore for the lazy view models. Any index other than 0 to 2 throws
 * NullPointerException.
 */
public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final int index;
    public final Object owner;

    @Override
    public final Object invoke() {
        switch (index) {
            // owner is a Fragment here, and the activity's store is used.
            case 0: {
                ComponentActivity activity = ((Fragment) owner).requireActivity();
                ViewModelStore viewModelStore = activity.getViewModelStore();
                return viewModelStore;
            }
            // For indices 1 and 2, owner is a Function0 that yields a ViewModelStoreOwner.
            case 1: {
                ViewModelStore viewModelStore = ((ViewModelStoreOwner) ((Function0) owner).invoke()).getViewModelStore();
                return viewModelStore;
            }
            case 2: {
                ViewModelStore viewModelStore = ((ViewModelStoreOwner) ((Function0) owner).invoke()).getViewModelStore();
                return viewModelStore;
            }
            default: {
                throw null;
            }
        }
    }

    public ViewModelStoreSupplier(int index, Object owner) {
        super(0);
        this.index = index;
        this.owner = owner;
    }
}
