package app.audit.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telmelin.mobile.installerapp.ui.audit.AuditProgressFragment;

import app.ui.binding.RetryStateBinding;

import h.i.b.f_2;

public final class AuditProgressRunnable implements Runnable {
    public final AuditProgressFragment fragment;

    /**
     * Fixed at construction, so every run applies the same value.
     */
    public final boolean visible;

    public AuditProgressRunnable(AuditProgressFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // The binding is read when the runnable runs, not when it is built. A binding that is null
        // by then makes the run do nothing.
        RetryStateBinding retryStateBinding = fragment.binding;
        if (retryStateBinding != null) {
            ConstraintLayout root = retryStateBinding.root;
            if (root != null) {
                f_2.V(root, visible);
            }
        }
    }
}
