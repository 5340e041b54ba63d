/*
 * Shows the connected lock's details: initViews fills the lock's name and programmed state from
 * the BLE view model's currentDevice. The two cards either navigate to the programming screen or
 * disconnect and go back. The view model is held in a raw Lazy, so every access casts to
 * BLEPeripheralViewModel. Nothing is observed, so the texts reflect the device as it was when the
 * views were set up.
 */
package com.telmelin.mobile.installerapp.ui.lock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel;

import app.lock.ui.ReProgramLockHiltBase;
import app.ui.binding.CardPairBinding;
import app.ui.binding.ToolbarBinding;
import app.ui.click.DebouncedClickListener;
import common.extensions.FragmentExtensions;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Shown once a lock without a serial number (not programmed yet) is connected. It names the lock
 * and offers to program it or to disconnect from it.
 */
public final class ReProgramLockFragment extends ReProgramLockHiltBase<CardPairBinding> {

    /**
     * Declared as a raw Lazy. The view model is created on the first getValue, in initViews or on
     * a card click, whichever comes first.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BLEPeripheralViewModel.class), new ActivityViewModelStore(this), new RequireActivitySupplier(this));

    public final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            switch (view.getId()) {
                case R.id.cvProgramLock:
                    // Program moves forward through the navigation action without disconnecting.
                    FragmentExtensions.navigate(ReProgramLockFragment.this, R.id.action_reProgramLockFragment_to_programingLockFragment);
                    break;
                case R.id.cvDisconnectLock:
                    ((BLEPeripheralViewModel) viewModel.getValue()).disconnectDevice();
                    // Fall through: leaving is the same as going back.
                case R.id.iBtnBack:
                    requireActivity().onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public CardPairBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_re_program_lock, container, false);
        int id;
        // id tracks the lookup in progress, so the exception names the first missing view.
        missingId: {
            id = R.id.cvDisconnectLock;
            MaterialCardView cvDisconnectLock = view.findViewById(id);
            if (cvDisconnectLock == null) break missingId;
            id = R.id.cvProgramLock;
            MaterialCardView cvProgramLock = view.findViewById(id);
            if (cvProgramLock == null) break missingId;
            id = R.id.header;
            View header = view.findViewById(id);
            if (header == null) break missingId;
            id = R.id.tvLockName;
            MaterialTextView tvLockName = view.findViewById(id);
            if (tvLockName == null) break missingId;
            id = R.id.tvLockStatus;
            MaterialTextView tvLockStatus = view.findViewById(id);
            if (tvLockStatus == null) break missingId;
            // cvProgramLock is passed before cvDisconnectLock. Because the listener dispatches on
            // view ids, which card field holds which card does not change behaviour.
            return new CardPairBinding((ConstraintLayout) view, null, null, cvProgramLock, cvDisconnectLock, ToolbarBinding.bind(header),
                    null, null, null, null, null, null, null, tvLockName, tvLockStatus, null);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void initViews() {
        CardPairBinding cardBinding = binding;
        if (cardBinding == null) {
            return;
        }
        cardBinding.toolbar.titleText.setText(getString(R.string.label_lock_details));
        // Without a current device, the name and status keep whatever text the layout defines.
        SchlageLock lock = ((BLEPeripheralViewModel) viewModel.getValue()).currentDevice;
        if (lock != null) {
            // A null displayName shows as an empty string.
            cardBinding.titleText.setText(lock.displayName != null ? lock.displayName : "");
            // Programmed needs both attributes and serialNumber to be non-null, so a lock with
            // null attributes counts as not programmed.
            cardBinding.subtitleText.setText(getString(lock.attributes != null && lock.attributes.serialNumber != null
                    ? R.string.label_programmed : R.string.label_not_programmed));
        }
    }

    @Override
    public void setupListeners() {
        CardPairBinding cardBinding = binding;
        if (cardBinding != null) {
            // Each view gets the same listener. An id the switch does not list falls to the
            // default branch and does nothing.
            cardBinding.toolbar.backButton.setOnClickListener(clickListener);
            cardBinding.cardOne.setOnClickListener(clickListener);
            cardBinding.cardTwo.setOnClickListener(clickListener);
        }
    }

    @Override
    public void observeData() {
    }
}
