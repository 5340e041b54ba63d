/*
 * Defers a visibility change of a ChangePropertyFragment's retry-state layout as a Runnable. The
 * binding and its root view are read when run() executes, not when the object is built.
 */
package app.ui.properties;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.RetryStateBinding;

import com.telmelin.mobile.installerapp.ui.properties.ChangePropertyFragment;

import androidx.core.view.ViewKt;

/**
 * Runnable that passes its captured visibility flag and the fragment's retry-state layout to
 * ViewKt.setVisible.
 */
public final class ChangePropertyLayoutUpdater implements Runnable {
    public final ChangePropertyFragment fragment;
    public final boolean visible;

    public ChangePropertyLayoutUpdater(ChangePropertyFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final void run() {
        RetryStateBinding retryStateBinding = this.fragment.retryStateBinding;
        // Does nothing if the fragment has no retry-state binding when this runs, or if that
        // binding's root view is null.
        if (retryStateBinding != null) {
            ConstraintLayout layout = retryStateBinding.rootView;
            if (layout != null) {
                ViewKt.setVisible(layout, this.visible);
            }
        }
    }
}
