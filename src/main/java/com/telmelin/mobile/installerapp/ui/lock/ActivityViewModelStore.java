package com.telmelin.mobile.installerapp.ui.lock;

import h.m.b.m_2;

import k.r.a.a;
import k.r.b.j_2;

/**
 * Looks up the view model store from the fragment's activity only when b() is called, not at
 * construction.
 */
public final class ActivityViewModelStore extends j_2 implements a {
    public final m_2 fragment;

    @Override
    public Object b() {
        return d.b.a.a.a.m(fragment, "requireActivity()", "requireActivity().viewModelStore");
    }

    public ActivityViewModelStore(m_2 fragment) {
        super(0);
        this.fragment = fragment;
    }
}
