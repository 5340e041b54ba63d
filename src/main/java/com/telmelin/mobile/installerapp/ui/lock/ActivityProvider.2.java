package com.telmelin.mobile.installerapp.ui.lock;

import h.m.b.m_2;

import k.r.a.a;
import k.r.b.j_2;

/**
 * Zero-argument supplier: b() hands the held fragment on with the requireActivity() label.
 */
public final class ActivityProvider extends j_2 implements a {
    public final m_2 $this_activityViewModels;

    @Override
    public Object b() {
        return d.b.a.a.a.b(this.$this_activityViewModels, "requireActivity()");
    }

    public ActivityProvider(m_2 fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }
}
