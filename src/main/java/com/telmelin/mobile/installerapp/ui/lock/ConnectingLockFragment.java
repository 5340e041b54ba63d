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

/**
 * Screen shown while a lock connects. It reacts to commandStatus results and routes onward once
 * the lock reports as connected.
 */
public final class ConnectingLockFragment extends ConnectingLockHiltBase {

    public static final int DEFAULT_VALUE;

    /**
     * The view model is built from two providers that hold this fragment, so the view model is
     * tied to the hosting activity rather than to this fragment.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BLEPeripheralViewModel.class), new ActivityViewModelStoreProvider(this), new ActivityProvider(this));

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Static accessor so the anonymous listener and observer can reach the delegate. Every call
     * goes through getValue rather than a cached field.
     */
    public static final BLEPeripheralViewModel getViewModel(ConnectingLockFragment fragment) {
        return (BLEPeripheralViewModel) fragment.viewModel$delegate.getValue();
    }

    /**
     * One debounced listener serves every button. Dispatch is by view id, so a newly wired button
     * needs its own case or the default branch ignores it.
     */
    public final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            switch (view.getId()) {
                case R.id.btnCancel:
                case R.id.btnClose:
                case R.id.iBtnBack:
                    // Disconnecting comes before leaving, so the link is dropped whichever of
                    // cancel, close or back was pressed.
                    ConnectingLockFragment.getViewModel(ConnectingLockFragment.this).disconnectDevice();
                    ConnectingLockFragment.this.requireActivity().onBackPressed();
                    return;
                case R.id.btnTryAgain:
                    // Re-register the view model as the lock's callback and reconnect
                    BLEPeripheralViewModel viewModel = ConnectingLockFragment.getViewModel(ConnectingLockFragment.this);
                    // If no lock is selected, Try again does nothing at all.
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

    @Override
    public void setupListeners() {
        Button button;
        ToolbarBinding toolbarBinding;
        ImageButton imageButton;
        RetryStateBinding retryStateBinding;
        Button button2;
        RetryStateBinding detailScreenBinding4;
        Button button3;
        DetailScreenBinding detailScreenBinding5 = (DetailScreenBinding) this.binding;
        if (detailScreenBinding5 != null && (button = detailScreenBinding5.actionButton) != null) {
            button.setOnClickListener(this.clickListener);
        }
        DetailScreenBinding detailScreenBinding6 = (DetailScreenBinding) this.binding;
        if (detailScreenBinding6 != null && (toolbarBinding = detailScreenBinding6.toolbar) != null && (imageButton = toolbarBinding.backButton) != null) {
            imageButton.setOnClickListener(this.clickListener);
        }
        DetailScreenBinding detailScreenBinding7 = (DetailScreenBinding) this.binding;
        if (detailScreenBinding7 != null && (retryStateBinding = detailScreenBinding7.innerBinding) != null && (button3 = retryStateBinding.retryButton) != null) {
            button3.setOnClickListener(this.clickListener);
        }
        DetailScreenBinding detailScreenBinding8 = (DetailScreenBinding) this.binding;
        // The early return is harmless only because this is the last step. Any step added after it
        // would be skipped when the retry binding or close button is absent.
        if (detailScreenBinding8 == null || (detailScreenBinding4 = detailScreenBinding8.innerBinding) == null || (button2 = detailScreenBinding4.closeButton) == null) {
            return;
        }
        button2.setOnClickListener(this.clickListener);
    }

    @Override
    public void observeData() {
        ((BLEPeripheralViewModel) this.viewModel$delegate.getValue()).commandStatus.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public final void onChanged(Object obj) {
                TextView textView;
                ProgressBar progressBar;
                AppCompatImageView appCompatImageView;
                TextView textView2;
                MaterialButton materialButton;
                RetryStateBinding retryStateBinding;
                ConstraintLayout constraintLayout;
                RetryStateBinding retryStateBinding2;
                ConstraintLayout constraintLayout2;
                ProgressBar progressBar2;
                if (obj != null) {
                    Result result = (Result) obj;
                    // Empty is handled as the in-progress state and puts the connecting label in
                    // the title.
                    if (result instanceof Result.Empty) {
                        ConnectingLockFragment connectingLockFragment = ConnectingLockFragment.this;
                        int defaultValue = ConnectingLockFragment.DEFAULT_VALUE;
                        DetailScreenBinding detailScreenBinding8 = (DetailScreenBinding) connectingLockFragment.binding;
                        if (detailScreenBinding8 != null && (progressBar2 = detailScreenBinding8.progressBar) != null) {
                            ViewKt.setInvisible(progressBar2, false);
                        }
                        ConnectingLockFragment connectingLockFragment2 = ConnectingLockFragment.this;
                        DetailScreenBinding detailScreenBinding9 = (DetailScreenBinding) connectingLockFragment2.binding;
                        if (detailScreenBinding9 != null && (textView2 = detailScreenBinding9.titleText) != null) {
                            textView2.setText(connectingLockFragment2.getString(R.string.label_connecting_to_lock));
                        }
                        DetailScreenBinding detailScreenBinding10 = (DetailScreenBinding) ConnectingLockFragment.this.binding;
                        // This return ends the Empty branch, so nothing may be placed after it
                        // that must run when the retry layout is missing.
                        if (detailScreenBinding10 == null || (retryStateBinding2 = detailScreenBinding10.innerBinding) == null || (constraintLayout = retryStateBinding2.contentLayout) == null) {
                            return;
                        }
                        ViewKt.setVisible(constraintLayout, false);
                    } else if (result instanceof Result.Connected) {
                        ConnectingLockFragment connectingLockFragment3 = ConnectingLockFragment.this;
                        int defaultValue = ConnectingLockFragment.DEFAULT_VALUE;
                        DetailScreenBinding detailScreenBinding11 = (DetailScreenBinding) connectingLockFragment3.binding;
                        if (detailScreenBinding11 != null && (progressBar = detailScreenBinding11.progressBar) != null) {
                            ViewKt.setInvisible(progressBar, true);
                        }
                        DetailScreenBinding detailScreenBinding12 = (DetailScreenBinding) ConnectingLockFragment.this.binding;
                        if (detailScreenBinding12 != null && (appCompatImageView = detailScreenBinding12.imageView) != null) {
                            ViewKt.setVisible(appCompatImageView, true);
                        }
                        ConnectingLockFragment connectingLockFragment4 = ConnectingLockFragment.this;
                        DetailScreenBinding detailScreenBinding13 = (DetailScreenBinding) connectingLockFragment4.binding;
                        if (detailScreenBinding13 != null && (textView = detailScreenBinding13.titleText) != null) {
                            textView.setText(connectingLockFragment4.getString(R.string.label_lock_connected));
                        }
                        DetailScreenBinding detailScreenBinding14 = (DetailScreenBinding) ConnectingLockFragment.this.binding;
                        if (detailScreenBinding14 != null && (materialButton = detailScreenBinding14.actionButton) != null) {
                            ViewKt.setVisible(materialButton, false);
                        }
                        ConnectingLockFragment connectingLockFragment5 = ConnectingLockFragment.this;
                        // The route depends on currentDevice, not on the selectedLock used by Try
                        // again. Null goes back, a lock without attributes or serial number goes
                        // to reprogramming, and any other lock goes to lock details.
                        SchlageLock currentDevice = ConnectingLockFragment.getViewModel(ConnectingLockFragment.this).currentDevice;
                        if (currentDevice != null) {
                            Attributes attributes = currentDevice.attributes;
                            if (attributes == null || attributes.serialNumber == null) {
                                int i2 = R.id.action_connectingLockFragment_to_reProgramLockFragment;
                                FragmentExtensions.navigate(connectingLockFragment5, i2);
                            } else {
                                int i3 = R.id.action_connectingLockFragment_to_lockDetailFragment;
                                FragmentExtensions.navigate(connectingLockFragment5, i3);
                            }
                        } else {
                            ConnectingLockFragment.this.requireActivity().onBackPressed();
                        }
                    } else if (result instanceof Result.ErrorDisconnected) {
                        ConnectingLockFragment connectingLockFragment6 = ConnectingLockFragment.this;
                        int defaultValue = ConnectingLockFragment.DEFAULT_VALUE;
                        DetailScreenBinding detailScreenBinding15 = (DetailScreenBinding) connectingLockFragment6.binding;
                        if (detailScreenBinding15 == null || (retryStateBinding = detailScreenBinding15.innerBinding) == null || (constraintLayout2 = retryStateBinding.contentLayout) == null) {
                            return;
                        }
                        ViewKt.setVisible(constraintLayout2, true);
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        ToolbarBinding toolbarBinding;
        RetryStateBinding retryStateBinding;
        MaterialButton materialButton;
        RetryStateBinding retryStateBinding2;
        TextView textView;
        RetryStateBinding retryStateBinding3;
        TextView textView2;
        DetailScreenBinding detailScreenBinding = (DetailScreenBinding) this.binding;
        if (detailScreenBinding != null && (toolbarBinding = detailScreenBinding.toolbar) != null) {
            TextView textView3 = toolbarBinding.titleText;
            if (textView3 != null) {
                textView3.setText(getString(R.string.label_lock_details));
            }
        }
        DetailScreenBinding detailScreenBinding2 = (DetailScreenBinding) this.binding;
        if (detailScreenBinding2 != null && (retryStateBinding3 = detailScreenBinding2.innerBinding) != null && (textView2 = retryStateBinding3.title) != null) {
            textView2.setText(getString(R.string.label_unable_to_connect));
        }
        DetailScreenBinding detailScreenBinding3 = (DetailScreenBinding) this.binding;
        if (detailScreenBinding3 != null && (retryStateBinding2 = detailScreenBinding3.innerBinding) != null && (textView = retryStateBinding2.description) != null) {
            textView.setText(getString(R.string.error_connect_lock));
        }
        DetailScreenBinding detailScreenBinding4 = (DetailScreenBinding) this.binding;
        if (detailScreenBinding4 == null || (retryStateBinding = detailScreenBinding4.innerBinding) == null || (materialButton = retryStateBinding.closeButton) == null) {
            return;
        }
        ViewKt.setVisible(materialButton, true);
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_connecting_to_lock, viewGroup, false);
        // Tracks the view being looked up so a missing one can be reported by name
        int missingId = R.id.btnCancel;
        MaterialButton cancelButton = (MaterialButton) view.findViewById(R.id.btnCancel);
        if (cancelButton != null) {
            missingId = R.id.header;
            View headerView = view.findViewById(R.id.header);
            if (headerView != null) {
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
                                        // Arguments must follow the DetailScreenBinding
                                        // constructor order. The root is cast to ConstraintLayout,
                                        // so a different root type in the layout throws
                                        // ClassCastException.
                                        DetailScreenBinding inflate = new DetailScreenBinding((ConstraintLayout) view, cancelButton, toolbarBinding, doneImageView,
                                                connectingProgressBar, downloadFileSpace, topSpace, lockStatusText, retryStateBinding);
                                        Intrinsics.checkNotNullExpressionValue(inflate, "FragmentConnectingToLock\u2026flater, container, false)");
                                        return inflate;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here. For example, a layout without ivDone reports
        // that view's full resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
