/*
 * A pull-to-refresh layout with a blue progress indicator that can be told which child decides
 * whether a pull starts a refresh.
 */
package com.telmelin.mobile.installerapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telmelin.mobile.InstallerApp.R;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeRefresh extends SwipeRefreshLayout {
    public View scrollUpChild;

    public SwipeRefresh(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        setColorSchemeColors(ContextCompat.getColor(context, R.color.blue));
    }

    public final View getScrollUpChild() {
        return scrollUpChild;
    }

    public final void setScrollUpChild(View view) {
        scrollUpChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        // When a child is set, a pull refreshes only if that child cannot scroll further up
        // (direction -1); otherwise the layout's default check applies.
        return scrollUpChild != null ? scrollUpChild.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
