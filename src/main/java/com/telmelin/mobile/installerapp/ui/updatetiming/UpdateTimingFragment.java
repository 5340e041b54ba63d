/*
 * Sends the phone's current local time over the connection held by the view model, then shows a
 * completion screen. initViews gets the LockConnection from an activity-scoped
 * BLEPeripheralViewModel. It builds a date payload prefixed with a length byte and a checksum,
 * encrypts it with the connection's cipher and queues two operations on the peripheral manager. It
 * also posts updateRunnable on a handler tied to the constructing thread's looper. After 2000 ms
 * the runnable hides the spinner, shows the done icon and replaces the texts. onDestroy removes
 * that pending runnable, and the cancel button leaves through the activity's back handling.
 */
package com.telmelin.mobile.installerapp.ui.updatetiming;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel;

import app.ui.binding.ProgressFormBinding;
import app.ui.binding.ToolbarBinding;
import app.sdk.connection.DateUpdateHandler;
import app.sdk.connection.IgnoringHandler;
import app.sdk.connection.LockConnection;
import app.sdk.engage.EngageSession;
import app.ble.gatt.CharacteristicRef;
import common.util.environment.EnvironmentUtil;
import app.sdk.transfer.CrcCalculator;
import app.updatetiming.UpdateTimingBaseFragment;
import app.ui.click.DebouncedClickListener;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.Charsets;

public final class UpdateTimingFragment extends UpdateTimingBaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Reacts only to the btnCancel view and always backs out of the screen, even after the
     * runnable relabels the button.
     */
    public final DebouncedClickListener cancelClickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            Intrinsics.checkNotNullParameter(v, "view");
            if (v.getId() == R.id.btnCancel) {
                UpdateTimingFragment.this.requireActivity().onBackPressed();
            }
        }
    };
    /**
     * Null when the fragment was constructed on a thread without a Looper. In that case
     * updateRunnable is never posted and the completion screen never appears.
     */
    public final Handler handler;
    public final Runnable updateRunnable;
    /**
     * Both producers point at the activity, so the view model comes from the activity's store and
     * is shared with others that use that store. It is created on the first getValue call, in
     * initViews.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BLEPeripheralViewModel.class), new UpdateTimingViewModelStoreProducer(this), new UpdateTimingViewModelFactoryProducer(this));

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_update_timing, container, false);
        // missingId tracks the view being looked up so the exception can name the first missing ID.
        int missingId = R.id.btnCancel;
        MaterialButton btnCancel = view.findViewById(R.id.btnCancel);
        if (btnCancel != null) {
            missingId = R.id.header;
            View header = view.findViewById(R.id.header);
            if (header != null) {
                ToolbarBinding toolbarBinding = ToolbarBinding.bind(header);
                missingId = R.id.ivDone;
                AppCompatImageView ivDone = view.findViewById(R.id.ivDone);
                if (ivDone != null) {
                    missingId = R.id.pbUpdateTiming;
                    ProgressBar progressBar = view.findViewById(R.id.pbUpdateTiming);
                    if (progressBar != null) {
                        missingId = R.id.spaceTop;
                        Space spaceTop = view.findViewById(R.id.spaceTop);
                        if (spaceTop != null) {
                            missingId = R.id.spaceUpdateTiming;
                            Space spaceUpdateTiming = view.findViewById(R.id.spaceUpdateTiming);
                            if (spaceUpdateTiming != null) {
                                missingId = R.id.tvUpdateTiming;
                                MaterialTextView tvUpdateTiming = view.findViewById(R.id.tvUpdateTiming);
                                if (tvUpdateTiming != null) {
                                    missingId = R.id.tvUpdateTimingDesc;
                                    MaterialTextView tvUpdateTimingDesc = view.findViewById(R.id.tvUpdateTimingDesc);
                                    if (tvUpdateTimingDesc != null) {
                                        ProgressFormBinding binding = new ProgressFormBinding((ConstraintLayout) view, btnCancel, toolbarBinding, ivDone, progressBar, spaceTop, spaceUpdateTiming, tvUpdateTiming, tvUpdateTimingDesc);
                                        Intrinsics.checkNotNullExpressionValue(binding, "FragmentUpdateTimingBind\u2026flater, container, false)");
                                        return binding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews() {
        TextView titleView;
        ProgressFormBinding progressFormBinding = (ProgressFormBinding) this.binding;
        if (!(progressFormBinding == null || progressFormBinding.toolbar == null || (titleView = progressFormBinding.toolbar.titleText) == null)) {
            titleView.setText(getString(R.string.label_update_timing));
        }
        // If the session or its connection is null, the date is not sent, but the completion
        // runnable below is still posted.
        EngageSession engageSession = ((BLEPeripheralViewModel) this.viewModel$delegate.getValue()).lockSdk.connectionFactory.session;
        if (engageSession != null) {
            LockConnection lockConnection = engageSession.connection;
            if (lockConnection != null) {
                // The pattern gives 13 characters: year 4, month, day and hour 2 each, a colon,
                // and minutes 2. Locale.ENGLISH keeps the digits ASCII, so UTF-8 yields 13 bytes.
                // The default time zone is used.
                String date = new SimpleDateFormat("yyyyMMddHH:mm", Locale.ENGLISH).format(new Date());
                Charset charset = Charsets.UTF_8;
                byte[] dateBytes = date.getBytes(charset);
                Log.e("Date To Update", new String(dateBytes, charset));
                // Payload layout: length byte, two checksum bytes, then the date bytes.
                int length = dateBytes.length + 2;
                byte[] checksum = new CrcCalculator().calculate(dateBytes);
                // With 13 date bytes, length is 15 (the date plus two checksum bytes) and payload
                // has 16 bytes. Index 0 holds 15, indexes 1 and 2 hold the checksum, and 3 to 15
                // hold the date. The length byte does not count itself.
                byte[] payload = new byte[length + 1];
                payload[0] = (byte) length;
                // Only the first two checksum bytes are used. calculate must return at least two,
                // or this throws ArrayIndexOutOfBoundsException.
                payload[1] = checksum[0];
                payload[2] = checksum[1];
                ArraysKt.copyInto(dateBytes, payload, 3, 0, dateBytes.length);
                // The whole frame is encrypted, length byte included, before it is queued.
                byte[] encoded = lockConnection.cipher.encrypt(payload);
                // The first queued operation carries the encrypted payload, and its result goes to
                // IgnoringHandler. Both operations target the same service and extended UUID.
                lockConnection.peripheralManager.enqueue(new CharacteristicRef(new IgnoringHandler(), EnvironmentUtil.serviceUuid(3), EnvironmentUtil.extendedUuidOf(5), encoded, 2));
                // The second operation, queued after the first, carries no data and hands its
                // result to a DateUpdateHandler built on this connection.
                lockConnection.peripheralManager.enqueue(new CharacteristicRef(new DateUpdateHandler(lockConnection), EnvironmentUtil.serviceUuid(3), EnvironmentUtil.extendedUuidOf(5), null, 10002));
            }
        }
        Handler handler = this.handler;
        if (handler != null) {
            // The completion screen is driven by this fixed 2000 ms timer, not by
            // DateUpdateHandler.
            handler.postDelayed(this.updateRunnable, 2000);
        }
    }

    @Override
    public void observeData() {
    }

    @Override
    public void setupListeners() {
        ImageButton backButton;
        ProgressFormBinding progressFormBinding = (ProgressFormBinding) this.binding;
        if (!(progressFormBinding == null || progressFormBinding.toolbar == null || (backButton = progressFormBinding.toolbar.backButton) == null)) {
            // The fragment itself is the listener, so the back click goes to its onClick method.
            backButton.setOnClickListener(this);
        }
        ProgressFormBinding actionBinding = (ProgressFormBinding) this.binding;
        if (actionBinding != null && actionBinding.actionButton != null) {
            // actionButton gets cancelClickListener, whose ID check expects the clicked view to be
            // btnCancel.
            actionBinding.actionButton.setOnClickListener(this.cancelClickListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = this.handler;
        if (handler != null) {
            // Removing the pending runnable stops it from running after the fragment is destroyed
            // if the 2000 ms have not yet passed.
            handler.removeCallbacks(this.updateRunnable);
        }
    }

    public UpdateTimingFragment() {
        Looper myLooper = Looper.myLooper();
        // Looper.myLooper() is the looper of the constructing thread. The runnable runs there,
        // which is also where it touches the views.
        this.handler = myLooper != null ? new Handler(myLooper) : null;
        this.updateRunnable = new Runnable() {
            @Override
            public final void run() {
                AppCompatImageView doneView;
                TextView subtitleView;
                TextView titleView;
                ProgressBar progressBar;
                ProgressFormBinding progressBinding = (ProgressFormBinding) UpdateTimingFragment.this.binding;
                if (!(progressBinding == null || (progressBar = progressBinding.progressBar) == null)) {
                    // setInvisible hides the spinner but keeps its layout space, unlike
                    // setVisible(false), which sets GONE.
                    ViewKt.setInvisible(progressBar, true);
                }
                ProgressFormBinding doneBinding = (ProgressFormBinding) UpdateTimingFragment.this.binding;
                if (!(doneBinding == null || (doneView = doneBinding.imageView) == null)) {
                    ViewKt.setVisible(doneView, true);
                }
                ProgressFormBinding titleBinding = (ProgressFormBinding) UpdateTimingFragment.this.binding;
                if (!(titleBinding == null || (titleView = titleBinding.titleText) == null)) {
                    titleView.setText("Timing updated");
                }
                ProgressFormBinding subtitleBinding = (ProgressFormBinding) UpdateTimingFragment.this.binding;
                if (!(subtitleBinding == null || (subtitleView = subtitleBinding.subtitleText) == null)) {
                    subtitleView.setText("Eastern Standard Time (EST)");
                }
                UpdateTimingFragment fragment = UpdateTimingFragment.this;
                ProgressFormBinding closeBinding = (ProgressFormBinding) fragment.binding;
                if (closeBinding != null && closeBinding.actionButton != null) {
                    // Only the label changes; the button keeps cancelClickListener, so Close still
                    // backs out of the screen.
                    closeBinding.actionButton.setText(fragment.getString(R.string.label_close));
                }
            }
        };
    }
}
