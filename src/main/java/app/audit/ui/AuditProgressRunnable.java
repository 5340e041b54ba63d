/*
 * Runnable that, when run, shows or hides the root view of an audit progress fragment's
 * retry-state layout. The flag is fixed at construction, so showing and hiding each need their own
 * instance.
 */
package app.audit.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telmelin.mobile.installerapp.ui.audit.AuditProgressFragment;

import app.ui.binding.RetryStateBinding;

import androidx.core.view.ViewKt;

public final class AuditProgressRunnable implements Runnable {
    public final AuditProgressFragment fragment;

    public final boolean visible;

    public AuditProgressRunnable(AuditProgressFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // The binding is read when the runnable runs, not when it is constructed. A null binding
        // or inner binding makes the run do nothing.
        RetryStateBinding retryStateBinding = fragment.binding != null ? fragment.binding.innerBinding : null;
        if (retryStateBinding != null) {
            ConstraintLayout root = retryStateBinding.rootView;
            if (root != null) {
                // Sets VISIBLE when visible is true and GONE otherwise, so a hidden root takes no
                // layout space.
                ViewKt.setVisible(root, visible);
            }
        }
    }
}
