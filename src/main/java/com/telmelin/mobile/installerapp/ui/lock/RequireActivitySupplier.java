package com.telmelin.mobile.installerapp.ui.lock;

import h.m.b.m_2;

import k.r.a.a;
import k.r.b.j_2;

/**
 * Yields the fragment's activity only when b() is called, so construction does not need an
 * attached fragment.
 */
public final class RequireActivitySupplier extends j_2 implements a {
    public final m_2 fragment;

    @Override
    public Object b() {
        return d.b.a.a.a.b(fragment, "requireActivity()");
    }

    public RequireActivitySupplier(m_2 fragment) {
        super(0);
        this.fragment = fragment;
    }
}
