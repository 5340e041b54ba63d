package com.telmelin.mobile.installerapp.ui.lock;

import androidx.activity.ComponentActivity;

import h.m.b.Fragment;
import h.q.ViewModelStore;
import h.q.ViewModelStoreOwner;

import k.r.a.Function0;
import k.r.b.Lambda;

/**
 * Supplies the ViewModelStore for the lazy view models. Any index other than 0 to 2 throws
 * NullPointerException.
 */
public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final int index;
    public final Object owner;

    @Override
    public final Object b() {
        switch (index) {
            // owner is a Fragment here, and the activity's store is used.
            case 0: {
                ComponentActivity activity = ((Fragment) owner).t0();
                ViewModelStore viewModelStore = activity.k();
                return viewModelStore;
            }
            // For indices 1 and 2, owner is a Function0 that yields a ViewModelStoreOwner.
            case 1: {
                ViewModelStore viewModelStore2 = ((ViewModelStoreOwner) ((Function0) owner).b()).k();
                return viewModelStore2;
            }
            case 2: {
                ViewModelStore viewModelStore3 = ((ViewModelStoreOwner) ((Function0) owner).b()).k();
                return viewModelStore3;
            }
            default: {
                throw null;
            }
        }
    }

    public ViewModelStoreSupplier(int i2, Object obj) {
        super(0);
        this.index = i2;
        this.owner = obj;
    }
}
