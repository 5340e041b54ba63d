package com.telmelin.mobile.installerapp.ui.lock;

import h.m.b.Fragment;

import k.r.a.Function0;
import k.r.b.Lambda;

/**
 * Extra supplier passed only for bleViewModel; the other two view models pass null there.
 */
public final class ActivitySupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object b() {
        return d.b.a.a.a.b(fragment, "requireActivity()");
    }

    public ActivitySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
