/*
 * Runnable that shows or hides the dashboard's no-property view, with the flag fixed at
 * construction. run reads fragment.noPropertyBinding only when it executes, so the binding current
 * at that moment is used. A true flag sets the root VISIBLE and false sets it GONE.
 */
package app.ui.dashboard;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telmelin.mobile.installerapp.ui.dashboard.DashBoardFragment;

import app.ui.binding.ErrorStateBinding;

/**
 * Applies the visibility flag to the root of the fragment's noPropertyBinding, if it exists.
 */
public final class NoPropertyVisibilityRunnable implements Runnable {
    public final DashBoardFragment fragment;
    public final boolean visible;

        public NoPropertyVisibilityRunnable(DashBoardFragment fragment, boolean visible) {
            this.fragment = fragment;
            this.visible = visible;
        }

@Override
public final void run() {
        ErrorStateBinding errorStateBinding = fragment.noPropertyBinding;
        if (errorStateBinding != null) {
        ConstraintLayout constraintLayout = errorStateBinding.rootView;
        if (constraintLayout != null) {
        androidx.core.view.ViewKt.setVisible(constraintLayout, visible);
        }
        }
        }
        }
