package app.base.fragment;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.RetryStateBinding;

import com.telmelin.mobile.installerapp.ui.units.UnitsSelectFragment;

import androidx.core.view.ViewKt;

/**
 * Does nothing when the fragment's retry binding or its root view is null; otherwise hands the
 * stored flag to ViewKt.setVisible.
 */
public final class VisibilityRunnable implements Runnable {

    public final UnitsSelectFragment fragment;
    public final boolean visible;

    public VisibilityRunnable(UnitsSelectFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final void run() {
        RetryStateBinding noNetworkBinding = fragment.noNetworkBinding;
        if (noNetworkBinding != null) {
            ConstraintLayout rootView = noNetworkBinding.rootView;
            if (rootView != null) {
                ViewKt.setVisible(rootView, this.visible);
            }
        }
    }
}
