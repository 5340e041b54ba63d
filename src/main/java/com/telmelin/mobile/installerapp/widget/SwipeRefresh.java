package com.telmelin.mobile.installerapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telmelin.mobile.InstallerApp.R;

import h.i.c.a;
import h.y.a.e;

import k.r.b.i_2;

public final class SwipeRefresh extends e {
    /**
     * When this is null, the superclass decides.
     */
    public View scrollUpChild;

    public SwipeRefresh(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        i_2.e(context, "context");
        setColorSchemeColors(a.b(context, R.color.blue));
    }

    public final View getScrollUpChild() {
        return scrollUpChild;
    }

    public final void setScrollUpChild(View view) {
        scrollUpChild = view;
    }

    @Override
    public boolean a() {
        // If scrollUpChild is set, its ability to scroll upward (direction -1) decides the result.
        return scrollUpChild != null ? scrollUpChild.canScrollVertically(-1) : super.a();
    }
}
