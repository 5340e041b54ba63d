package com.telmelin.mobile.installerapp.ui.lock;

import h.m.b.m_2;

import k.r.a.a;
import k.r.b.j_2;

/**
 * Zero-argument supplier: super(0) matches b(), which takes no parameters.
 */
public final class ActivityViewModelStoreProvider extends j_2 implements a {
    public final m_2 $this_activityViewModels;

    @Override
    public Object b() {
        return d.b.a.a.a.m(this.$this_activityViewModels, "requireActivity()", "requireActivity().viewModelStore");
    }

    public ActivityViewModelStoreProvider(m_2 fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }
}
