/*
 * Supplies the ViewModelStore that a lazily created view model lives in: index 0 takes the
 * activity's store from a Fragment owner, while indices 1 and 2 invoke a Function0 owner and take
 * the store of the ViewModelStoreOwner it returns.
 */
package com.telmelin.mobile.installerapp.ui.lock;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final int index;
    public final Object owner;

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: {
                // requireActivity throws IllegalStateException if the fragment is not attached.
                return ((Fragment) owner).requireActivity().getViewModelStore();
            }
            case 1: {
                // In ProgramingLockFragment this Function0 is a FragmentSupplier, so the result is
                // the fragment's own store.
                return ((ViewModelStoreOwner) ((Function0) owner).invoke()).getViewModelStore();
            }
            case 2: {
                return ((ViewModelStoreOwner) ((Function0) owner).invoke()).getViewModelStore();
            }
            default: {
                // Any other index raises NullPointerException.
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
