/*
 * Runs a chain of three LiveData stages: readAudit asks the units view model for the connected
 * lock's stored program, the offlineResult observer starts a handshake on the lock session with an
 * AuditLogHandler, the auditResult observer turns the audit into JSON and asks for an upload, and
 * the syncResult observer switches the screen to its finished state. The first two observers write
 * null back after acting, so a later observer does not receive the same value again. Failures at
 * any stage go through showError, and Try Again restarts the chain at readAudit.
 */
package com.telmelin.mobile.installerapp.ui.audit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import com.telmelin.mobile.installerapp.ui.MainActivity;
import com.telmelin.mobile.installerapp.ui.lock.ActivitySupplier;
import com.telmelin.mobile.installerapp.ui.lock.FragmentSupplier;
import com.telmelin.mobile.installerapp.ui.lock.ViewModelStoreSupplier;
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel;
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel;

import app.audit.AuditJsonKt;
import app.analytics.CrashAnalytics;
import app.audit.AuditLogHandler;
import app.audit.ui.AuditProgressRunnable;
import app.audit.ui.BaseAuditProgressFragment;
import app.network.Resource;
import app.network.Result;
import app.ui.binding.ProgressScreenBinding;
import app.ui.binding.RetryStateBinding;
import app.ui.binding.ToolbarBinding;
import app.ui.click.DebouncedClickListener;
import app.sdk.engage.EngageSession;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Reads the audit of the connected lock and uploads it. The lock's stored program is looked up
 * first (the audit is tied to it), then the audit is read over the lock session and sent to the
 * server. A failure at any step shows the retry panel.
 */
public final class AuditProgressFragment extends BaseAuditProgressFragment<ProgressScreenBinding> {

    public CrashAnalytics crashAnalytics;

    /**
     * Both view models are built lazily on the first call to their getters, and the supplier
     * objects decide which store and factory back each one.
     */
    public final Lazy<UnitsViewModel> unitsViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UnitsViewModel.class), new ViewModelStoreSupplier(2, new FragmentSupplier(1, this)), null);

    public final Lazy<BLEPeripheralViewModel> bleViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BLEPeripheralViewModel.class), new ViewModelStoreSupplier(0, this), new ActivitySupplier(this));

    public final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            // Dispatch is by view id, so one listener serves the toolbar back button, the action
            // button and both retry-panel buttons. Try Again hides the panel and restarts from the
            // program lookup, not from the audit read.
            switch (view.getId()) {
                case R.id.btnTryAgain:
                    showError(false);
                    readAudit();
                    break;
                case R.id.btnCancel:
                case R.id.btnClose:
                case R.id.iBtnBack:
                    requireActivity().onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };

    public final UnitsViewModel getUnitsViewModel() {
        return unitsViewModel.getValue();
    }

    public final BLEPeripheralViewModel getBleViewModel() {
        return bleViewModel.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readAudit();
    }

    /**
     * Starts by looking up the connected lock's stored program; without a connected lock the
     * retry panel is shown.
     */
    public final void readAudit() {
        // currentDevice is read at call time, so a retry picks up a lock that connected after the
        // first attempt.
        SchlageLock lock = getBleViewModel().currentDevice;
        if (lock != null) {
            getUnitsViewModel().loadLocalProgramFile(lock);
        } else {
            showError(true);
        }
    }

    /**
     * Shows or hides the retry panel, on the next pass of the view's queue.
     */
    public final void showError(boolean visible) {
        ProgressScreenBinding screenBinding = binding;
        // While binding is null the request is dropped, not kept for later.
        if (screenBinding != null) {
            screenBinding.rootView.post(new AuditProgressRunnable(this, visible));
        }
    }

    @Override
    public ProgressScreenBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_audit_progress, container, false);
        // id always holds the resource of the lookup in progress. When a required view is missing,
        // the break leaves id naming that view for the exception message below, and the first
        // missing view ends the search.
        int id;
        missingId: {
            id = R.id.btnCancel;
            MaterialButton btnCancel = view.findViewById(id);
            if (btnCancel == null) break missingId;
            id = R.id.header;
            View header = view.findViewById(id);
            if (header == null) break missingId;
            id = R.id.ivDone;
            AppCompatImageView ivDone = view.findViewById(id);
            if (ivDone == null) break missingId;
            id = R.id.pbAudit;
            ProgressBar pbAudit = view.findViewById(id);
            if (pbAudit == null) break missingId;
            id = R.id.tvAudit;
            MaterialTextView tvAudit = view.findViewById(id);
            if (tvAudit == null) break missingId;
            id = R.id.tvAuditDesc;
            MaterialTextView tvAuditDesc = view.findViewById(id);
            if (tvAuditDesc == null) break missingId;
            id = R.id.viewError;
            View viewError = view.findViewById(id);
            if (viewError == null) break missingId;
            // The root is cast to ConstraintLayout, so a layout with another root type fails here
            // with ClassCastException. The two nulls leave binding slots empty, and the header and
            // error panel are wrapped in their own bindings.
            return new ProgressScreenBinding((ConstraintLayout) view, btnCancel, ToolbarBinding.bind(header), ivDone, pbAudit, null, null,
                    tvAudit, tvAuditDesc, RetryStateBinding.bind(viewError));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void initViews() {
        ProgressScreenBinding screenBinding = binding;
        if (screenBinding == null) {
            return;
        }
        // The retry panel's title, description and Close button are prepared before any failure,
        // so the panel already carries the audit wording whenever it is made visible.
        screenBinding.toolbar.titleText.setText(getString(R.string.label_audit_lock));
        screenBinding.innerBinding.title.setText(getString(R.string.label_audit_failed));
        screenBinding.innerBinding.description.setText(getString(R.string.error_audit_lock));
        ViewKt.setVisible(screenBinding.innerBinding.closeButton, true);
    }

    @Override
    public void setupListeners() {
        ProgressScreenBinding screenBinding = binding;
        if (screenBinding != null) {
            screenBinding.toolbar.backButton.setOnClickListener(clickListener);
            screenBinding.actionButton.setOnClickListener(clickListener);
            screenBinding.innerBinding.retryButton.setOnClickListener(clickListener);
            screenBinding.innerBinding.closeButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public void observeData() {
        // 1. The stored program: with one, the audit is read from the lock.
        getUnitsViewModel().offlineResult.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                // Any value that is not a Resource.Success is ignored, including the null written
                // back below. Only a success with no program or no session reaches showError.
                if (!(value instanceof Resource.Success)) {
                    return;
                }
                LockProgram program = (LockProgram) ((Resource.Success) value).getData();
                BLEPeripheralViewModel viewModel = getBleViewModel();
                EngageSession session = viewModel.lockSdk.connectionFactory.session;
                // Both a stored program and an open session are needed. For example, a success
                // that carries a null program, or a null session on the connection factory, shows
                // the retry panel instead of starting a handshake.
                if (program != null && session != null) {
                    session.sendHandshake(new AuditLogHandler(viewModel, program));
                } else {
                    showError(true);
                }
                // Clearing keeps LiveData from handing this same success to an observer registered
                // later, which would start a second handshake.
                getUnitsViewModel().offlineResult.setValue(null);
            }
        });
        // 2. The audit read from the lock: uploaded, or the retry panel on a failed read.
        getBleViewModel().auditResult.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                // A successful read is passed through createAuditJson to sendAudit, and its
                // outcome arrives on syncResult. An Error shows the retry panel.
                if (value instanceof Result.Success) {
                    AuditData auditData = (AuditData) ((Result.Success) value).getData();
                    getUnitsViewModel().sendAudit(AuditJsonKt.createAuditJson(auditData));
                } else if (value instanceof Result.Error) {
                    showError(true);
                }
                // Only non-null values are cleared. The null written back also reaches this
                // observer, falls through every branch and triggers no further write.
                if (value != null) {
                    getBleViewModel().auditResult.setValue(null);
                }
            }
        });
        // 3. The upload: done on success.
        getUnitsViewModel().syncResult.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                ProgressScreenBinding screenBinding = binding;
                // Null and Loading values are skipped, and so is any result that arrives while
                // there is no binding to update.
                if (value == null || value instanceof Resource.Loading || screenBinding == null) {
                    return;
                }
                if (value instanceof Resource.Success) {
                    // The progress bar becomes invisible rather than gone, so it keeps its space
                    // in the layout. The relabelled action button still reaches clickListener,
                    // which dispatches on the view's id.
                    ViewKt.setInvisible(screenBinding.progressBar, true);
                    ViewKt.setVisible(screenBinding.imageView, true);
                    screenBinding.titleText.setText(getString(R.string.label_audit_uploaded));
                    ViewKt.setVisible(screenBinding.subtitleText, false);
                    screenBinding.actionButton.setText(getString(R.string.label_close));
                } else if (value instanceof Resource.UnauthorizedAccess) {
                    // The expired token is handed to MainActivity's handleTokenExpired. Under any
                    // other host activity, nothing happens.
                    if (requireActivity() instanceof MainActivity) {
                        ((MainActivity) requireActivity()).handleTokenExpired();
                    }
                } else {
                    // Any other non-null result shows the retry panel.
                    showError(true);
                }
            }
        });
    }
}
