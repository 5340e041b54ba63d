/*
 * Returns the owning fragment when invoked; ViewModelStoreSupplier cases 1 and 2 call it as their
 * store-owner producer, which scopes those view models to the fragment itself.
 */
package com.telmelin.mobile.installerapp.ui.lock;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentSupplier extends Lambda implements Function0 {
    public final int index;
    public final Object owner;

    @Override
    public final Object invoke() {
        // Indices 0 and 1 behave the same; any other index reaches throw null, which raises
        // NullPointerException.
        switch (index) {
            case 0: {
                return (Fragment) owner;
            }
            case 1: {
                return (Fragment) owner;
            }
            default: {
                throw null;
            }
        }
    }

    public FragmentSupplier(int index, Object owner) {
        super(0);
        this.index = index;
        this.owner = owner;
    }
}
