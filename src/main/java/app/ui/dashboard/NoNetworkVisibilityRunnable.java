/*
 * Runnable that shows or hides the dashboard's no-network view, with the flag fixed at
 * construction. run reads fragment.noNetworkBinding only when it executes, so the binding current
 * at that moment is used. A true flag sets the root VISIBLE and false sets it GONE.
 */
package app.ui.dashboard;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telmelin.mobile.installerapp.ui.dashboard.DashBoardFragment;

import app.ui.binding.RetryStateBinding;

/**
 * Applies the visibility flag to the root of the fragment's noNetworkBinding, if it exists.
 */
public final class NoNetworkVisibilityRunnable implements Runnable {

    public final DashBoardFragment fragment;
    public final boolean visible;

    public NoNetworkVisibilityRunnable(DashBoardFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final void run() {
        RetryStateBinding retryStateBinding = fragment.noNetworkBinding;
        if (retryStateBinding != null) {
            ConstraintLayout constraintLayout = retryStateBinding.rootView;
            if (constraintLayout != null) {
                androidx.core.view.ViewKt.setVisible(constraintLayout, visible);
            }
        }
    }
}
