/*
 * Runs the screen shown while the app connects to a lock and routes the user once the connection
 * settles. The BLEPeripheralViewModel is taken from the hosting activity's store, so it is the
 * instance other fragments of that activity see. Its commandStatus drives the UI: Empty shows the
 * spinner and a connecting title, Connected shows the done image and navigates onward, and
 * ErrorDisconnected reveals the retry panel. Cancel, close and back disconnect and leave, while
 * try again reactivates the selected lock. Every read of this.binding is null-checked, so a
 * missing binding or view just skips that step.
 */
package com.telmelin.mobile.installerapp.ui.lock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewKt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.locksdk.model.lock.Attributes;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel;

import app.network.Result;
import app.ui.binding.DetailScreenBinding;
import app.ui.binding.RetryStateBinding;
import app.ui.binding.ToolbarBinding;
import app.lock.ui.ConnectingLockHiltBase;
import app.ui.click.DebouncedClickListener;
import common.extensions.FragmentExtensions;

import androidx.lifecycle.Observer;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ConnectingLockFragment extends ConnectingLockHiltBase {

    public static final int DEFAULT_VALUE;

    /**
     * Resolved on the first getValue through createViewModelLazy. The first provider gives the
     * activity's ViewModelStore, so the instance outlives this fragment and is shared across the
     * activity. The second provider supplies the factory used when no instance exists yet.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BLEPeripheralViewModel.class), new ActivityViewModelStoreProvider(this), new ActivityProvider(this));

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Static accessor used by the anonymous listener and observer. The first call creates or
     * fetches the view model through requireActivity, so it fails if the fragment is not attached
     * to an activity.
     */
    public static final BLEPeripheralViewModel getViewModel(ConnectingLockFragment fragment) {
        return (BLEPeripheralViewModel) fragment.viewModel.getValue();
    }

    /**
     * Single handler shared by every button wired in setupListeners. It dispatches on the clicked
     * view's ID, so a view with any other ID falls to the default branch and is ignored.
     */
    public final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            switch (view.getId()) {
                // The three exit buttons share one path: disconnectDevice is called on the
                // activity-scoped view model, which stays alive after this fragment is popped, and
                // then the back press leaves the screen.
                case R.id.btnCancel:
                case R.id.btnClose:
                case R.id.iBtnBack:
                    ConnectingLockFragment.getViewModel(ConnectingLockFragment.this).disconnectDevice();
                    ConnectingLockFragment.this.requireActivity().onBackPressed();
                    return;
                case R.id.btnTryAgain:
                    // Re-register the view model as the lock's callback and reconnect
                    BLEPeripheralViewModel viewModel = ConnectingLockFragment.getViewModel(ConnectingLockFragment.this);
                    // Retry works from selectedDevice, while the Connected branch in observeData
                    // reads currentDevice. If no lock is selected, all three guarded steps are
                    // skipped and the click does nothing.
                    SchlageLock selectedLock = viewModel.selectedDevice;
                    if (selectedLock != null) {
                        selectedLock.listener = null;
                    }
                    if (selectedLock != null) {
                        selectedLock.listener = viewModel;
                    }
                    if (selectedLock != null) {
                        // Activated through the SDK's connection factory, as connectDevice does.
                        selectedLock.activate(viewModel.lockSdk.connectionFactory);
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Attaches clickListener to the action button, the toolbar back button, and the retry panel's
     * retry and close buttons. Each step re-reads this.binding and is skipped when it or the view
     * is null, so calling this before a binding exists wires nothing and raises no error.
     */
    @Override
    public void setupListeners() {
        Button actionButton;
        ToolbarBinding toolbarBinding;
        ImageButton backButton;
        RetryStateBinding innerBinding;
        Button closeButton;
        Button retryButton;
        DetailScreenBinding screenBinding = (DetailScreenBinding) this.binding;
        if (screenBinding != null && (actionButton = screenBinding.actionButton) != null) {
            actionButton.setOnClickListener(this.clickListener);
        }
        screenBinding = (DetailScreenBinding) this.binding;
        if (screenBinding != null && (toolbarBinding = screenBinding.toolbar) != null && (backButton = toolbarBinding.backButton) != null) {
            backButton.setOnClickListener(this.clickListener);
        }
        screenBinding = (DetailScreenBinding) this.binding;
        if (screenBinding != null && (innerBinding = screenBinding.innerBinding) != null && (retryButton = innerBinding.retryButton) != null) {
            retryButton.setOnClickListener(this.clickListener);
        }
        screenBinding = (DetailScreenBinding) this.binding;
        if (screenBinding == null || (innerBinding = screenBinding.innerBinding) == null || (closeButton = innerBinding.closeButton) == null) {
            return;
        }
        closeButton.setOnClickListener(this.clickListener);
    }

    /**
     * Observes commandStatus with the view lifecycle owner, so updates stop once the view is
     * destroyed. Null values and Result types other than the three handled here change nothing.
     */
    @Override
    public void observeData() {
        ((BLEPeripheralViewModel) this.viewModel.getValue()).commandStatus.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public final void onChanged(Object value) {
                TextView titleText;
                ProgressBar progressBar;
                AppCompatImageView imageView;
                MaterialButton actionButton;
                RetryStateBinding innerBinding;
                ConstraintLayout contentLayout;
                if (value != null) {
                    Result result = (Result) value;
                    // Connecting state: the spinner is made visible and the title is set. The
                    // retry panel is hidden as GONE, undoing what ErrorDisconnected showed.
                    if (result instanceof Result.Empty) {
                        DetailScreenBinding screenBinding = (DetailScreenBinding) ConnectingLockFragment.this.binding;
                        if (screenBinding != null && (progressBar = screenBinding.progressBar) != null) {
                            ViewKt.setInvisible(progressBar, false);
                        }
                        screenBinding = (DetailScreenBinding) ConnectingLockFragment.this.binding;
                        if (screenBinding != null && (titleText = screenBinding.titleText) != null) {
                            titleText.setText(getString(R.string.label_connecting_to_lock));
                        }
                        screenBinding = (DetailScreenBinding) ConnectingLockFragment.this.binding;
                        if (screenBinding == null || (innerBinding = screenBinding.innerBinding) == null || (contentLayout = innerBinding.contentLayout) == null) {
                            return;
                        }
                        ViewKt.setVisible(contentLayout, false);
                    } else if (result instanceof Result.Connected) {
                        DetailScreenBinding screenBinding = (DetailScreenBinding) ConnectingLockFragment.this.binding;
                        if (screenBinding != null && (progressBar = screenBinding.progressBar) != null) {
                            ViewKt.setInvisible(progressBar, true);
                        }
                        screenBinding = (DetailScreenBinding) ConnectingLockFragment.this.binding;
                        if (screenBinding != null && (imageView = screenBinding.imageView) != null) {
                            ViewKt.setVisible(imageView, true);
                        }
                        screenBinding = (DetailScreenBinding) ConnectingLockFragment.this.binding;
                        if (screenBinding != null && (titleText = screenBinding.titleText) != null) {
                            titleText.setText(getString(R.string.label_lock_connected));
                        }
                        screenBinding = (DetailScreenBinding) ConnectingLockFragment.this.binding;
                        if (screenBinding != null && (actionButton = screenBinding.actionButton) != null) {
                            ViewKt.setVisible(actionButton, false);
                        }
                        // Routing uses currentDevice. With no current device the screen simply
                        // backs out. A lock whose attributes or serial number is null goes to the
                        // reprogram flow, and one with a serial number goes to lock details; for
                        // example, attributes present but serialNumber null leads to
                        // reProgramLockFragment.
                        SchlageLock currentDevice = ConnectingLockFragment.getViewModel(ConnectingLockFragment.this).currentDevice;
                        if (currentDevice != null) {
                            Attributes attributes = currentDevice.attributes;
                            if (attributes == null || attributes.serialNumber == null) {
                                FragmentExtensions.navigate(ConnectingLockFragment.this, R.id.action_connectingLockFragment_to_reProgramLockFragment);
                            } else {
                                FragmentExtensions.navigate(ConnectingLockFragment.this, R.id.action_connectingLockFragment_to_lockDetailFragment);
                            }
                        } else {
                            ConnectingLockFragment.this.requireActivity().onBackPressed();
                        }
                    } else if (result instanceof Result.ErrorDisconnected) {
                        DetailScreenBinding screenBinding = (DetailScreenBinding) ConnectingLockFragment.this.binding;
                        if (screenBinding == null || (innerBinding = screenBinding.innerBinding) == null || (contentLayout = innerBinding.contentLayout) == null) {
                            return;
                        }
                        ViewKt.setVisible(contentLayout, true);
                    }
                }
            }
        });
    }

    /**
     * Sets the fixed texts: the toolbar title plus the retry panel's title and description, and
     * makes the panel's close button visible. Whether the panel itself shows is left to
     * observeData.
     */
    @Override
    public void initViews() {
        ToolbarBinding toolbarBinding;
        RetryStateBinding innerBinding;
        MaterialButton closeButton;
        TextView textView;
        DetailScreenBinding screenBinding = (DetailScreenBinding) this.binding;
        if (screenBinding != null && (toolbarBinding = screenBinding.toolbar) != null) {
            TextView titleText = toolbarBinding.titleText;
            if (titleText != null) {
                titleText.setText(getString(R.string.label_lock_details));
            }
        }
        screenBinding = (DetailScreenBinding) this.binding;
        if (screenBinding != null && (innerBinding = screenBinding.innerBinding) != null && (textView = innerBinding.title) != null) {
            textView.setText(getString(R.string.label_unable_to_connect));
        }
        screenBinding = (DetailScreenBinding) this.binding;
        if (screenBinding != null && (innerBinding = screenBinding.innerBinding) != null && (textView = innerBinding.description) != null) {
            textView.setText(getString(R.string.error_connect_lock));
        }
        screenBinding = (DetailScreenBinding) this.binding;
        if (screenBinding == null || (innerBinding = screenBinding.innerBinding) == null || (closeButton = innerBinding.closeButton) == null) {
            return;
        }
        ViewKt.setVisible(closeButton, true);
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false, so the container only supplies layout params and the view is
        // returned unattached for the fragment to add.
        View view = layoutInflater.inflate(R.layout.fragment_connecting_to_lock, viewGroup, false);
        // Tracks the view being looked up so a missing one can be reported by name
        int missingId = R.id.btnCancel;
        // Each required view is looked up in nesting order, and missingId is advanced just before
        // each lookup, so on failure it holds the first absent ID. For example, if ivDone is
        // absent the nesting stops there and the exception names ivDone's resource.
        MaterialButton cancelButton = (MaterialButton) view.findViewById(R.id.btnCancel);
        if (cancelButton != null) {
            missingId = R.id.header;
            View headerView = view.findViewById(R.id.header);
            if (headerView != null) {
                // header is an included layout wrapped in its own ToolbarBinding; viewError
                // further down is handled the same way with RetryStateBinding.
                ToolbarBinding toolbarBinding = ToolbarBinding.bind(headerView);
                missingId = R.id.ivDone;
                AppCompatImageView doneImageView = (AppCompatImageView) view.findViewById(R.id.ivDone);
                if (doneImageView != null) {
                    missingId = R.id.pbConnecting;
                    ProgressBar connectingProgressBar = (ProgressBar) view.findViewById(R.id.pbConnecting);
                    if (connectingProgressBar != null) {
                        missingId = R.id.spaceDownloadFile;
                        Space downloadFileSpace = (Space) view.findViewById(R.id.spaceDownloadFile);
                        if (downloadFileSpace != null) {
                            missingId = R.id.spaceTop;
                            Space topSpace = (Space) view.findViewById(R.id.spaceTop);
                            if (topSpace != null) {
                                missingId = R.id.tvLockStatus;
                                MaterialTextView lockStatusText = (MaterialTextView) view.findViewById(R.id.tvLockStatus);
                                if (lockStatusText != null) {
                                    missingId = R.id.viewError;
                                    View errorView = view.findViewById(R.id.viewError);
                                    if (errorView != null) {
                                        RetryStateBinding retryStateBinding = RetryStateBinding.bind(errorView);
                                        // The root is cast to ConstraintLayout, so the layout's
                                        // root must be one or this throws ClassCastException.
                                        DetailScreenBinding screenBinding = new DetailScreenBinding((ConstraintLayout) view, cancelButton, toolbarBinding, doneImageView,
                                                connectingProgressBar, downloadFileSpace, topSpace, lockStatusText, retryStateBinding);
                                        // This check runs on a just-constructed object and cannot
                                        // fail; its message only labels the expression.
                                        Intrinsics.checkNotNullExpressionValue(screenBinding, "FragmentConnectingToLock\u2026flater, container, false)");
                                        return screenBinding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. getResourceName turns the recorded ID into its
        // full package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
