/*
 * Maps between LockFilterMode values and two radio groups. initViews reads the serialized modes
 * from the arguments and checks one button in each group. applyClickListener reads the checked
 * buttons back into modes, publishes them as a fragment result and goes back. Nothing is observed,
 * and the choice lives only in the radio groups until Apply.
 */
package com.telmelin.mobile.installerapp.ui.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentKt;

import com.google.android.material.button.MaterialButton;
import com.telmelin.mobile.InstallerApp.R;

import app.analytics.CrashAnalytics;
import app.lock.ui.LockFilterHiltBase;
import app.lock.ui.filter.LockFilterMode;
import app.ui.binding.RadioScreenBinding;
import app.ui.binding.ToolbarBinding;
import app.ui.click.DebouncedClickListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sort and status choice for the lock discovery list. It opens on the modes passed in under
 * arg_sort_type and arg_status_type, and Apply hands both back under the same keys as the
 * key_filter_data fragment result, then leaves.
 */
public final class LockFilterFragment extends LockFilterHiltBase<RadioScreenBinding> {

    public CrashAnalytics crashAnalytics;

    public final DebouncedClickListener applyClickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            // Apply does nothing while there is no binding.
            RadioScreenBinding radioBinding = binding;
            if (radioBinding == null) {
                return;
            }
            Bundle result = new Bundle();
            // Sort is a two-way choice: radioTwo checked gives DistanceWise, and anything else
            // gives NameWise.
            result.putSerializable("arg_sort_type", radioBinding.radioTwo.isChecked()
                    ? LockFilterMode.DistanceWise : LockFilterMode.NameWise);
            // Status starts as All and is narrowed only when radioFour or radioFive is checked.
            // For example, radioTwo and radioFive checked yield DistanceWise and NotProgrammed.
            LockFilterMode statusBy = LockFilterMode.All;
            if (radioBinding.radioFour.isChecked()) {
                statusBy = LockFilterMode.Programmed;
            } else if (radioBinding.radioFive.isChecked()) {
                statusBy = LockFilterMode.NotProgrammed;
            }
            result.putSerializable("arg_status_type", statusBy);
            // The result is set before going back, so the listener registered for key_filter_data
            // receives it. Leaving through the toolbar back button does not pass through this
            // method.
            FragmentKt.setFragmentResult(LockFilterFragment.this, "key_filter_data", result);
            requireActivity().onBackPressed();
        }
    };

    @Override
    public RadioScreenBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_lock_filter, container, false);
        // id names the lookup in progress, so the first missing view ends the block and is named
        // in the exception.
        int id;
        missingId: {
            id = R.id.btnApply;
            MaterialButton btnApply = view.findViewById(id);
            if (btnApply == null) break missingId;
            id = R.id.header;
            View header = view.findViewById(id);
            if (header == null) break missingId;
            id = R.id.rbNameWise;
            AppCompatRadioButton rbNameWise = view.findViewById(id);
            if (rbNameWise == null) break missingId;
            id = R.id.rbDistanceWise;
            AppCompatRadioButton rbDistanceWise = view.findViewById(id);
            if (rbDistanceWise == null) break missingId;
            id = R.id.rbAllLocks;
            AppCompatRadioButton rbAllLocks = view.findViewById(id);
            if (rbAllLocks == null) break missingId;
            id = R.id.rbProgrammed;
            AppCompatRadioButton rbProgrammed = view.findViewById(id);
            if (rbProgrammed == null) break missingId;
            id = R.id.rbNotProgrammed;
            AppCompatRadioButton rbNotProgrammed = view.findViewById(id);
            if (rbNotProgrammed == null) break missingId;
            id = R.id.rgSortBy;
            RadioGroup rgSortBy = view.findViewById(id);
            if (rgSortBy == null) break missingId;
            id = R.id.rgStatus;
            RadioGroup rgStatus = view.findViewById(id);
            if (rgStatus == null) break missingId;
            // All five radio buttons and both groups are passed, and the eight trailing nulls
            // leave the remaining binding slots empty. The root must be a ConstraintLayout or the
            // cast throws.
            return new RadioScreenBinding((ConstraintLayout) view, btnApply, ToolbarBinding.bind(header), rbNameWise, rbDistanceWise,
                    rbAllLocks, rbProgrammed, rbNotProgrammed, rgSortBy, rgStatus, null, null, null, null, null, null, null, null);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void initViews() {
        RadioScreenBinding radioBinding = binding;
        if (radioBinding == null) {
            return;
        }
        radioBinding.toolbar.titleText.setText(getString(R.string.label_filter_locks));
        Bundle arguments = getArguments();
        // Either mode is null when there are no arguments or the key is absent, and then the
        // defaults below apply.
        Object sortBy = arguments != null ? arguments.getSerializable("arg_sort_type") : null;
        Object statusBy = arguments != null ? arguments.getSerializable("arg_status_type") : null;
        // Any sort value other than DistanceWise, including null, checks name-wise. Any status
        // other than Programmed or NotProgrammed checks All Locks, so each group opens with one
        // button checked.
        radioBinding.radioGroupOne.check(sortBy == LockFilterMode.DistanceWise ? R.id.rbDistanceWise : R.id.rbNameWise);
        if (statusBy == LockFilterMode.Programmed) {
            radioBinding.radioGroupTwo.check(R.id.rbProgrammed);
        } else if (statusBy == LockFilterMode.NotProgrammed) {
            radioBinding.radioGroupTwo.check(R.id.rbNotProgrammed);
        } else {
            radioBinding.radioGroupTwo.check(R.id.rbAllLocks);
        }
    }

    @Override
    public void setupListeners() {
        RadioScreenBinding radioBinding = binding;
        if (radioBinding != null) {
            // The fragment itself is the back button's listener, while Apply uses the debounced
            // listener above.
            radioBinding.toolbar.backButton.setOnClickListener(this);
            radioBinding.actionButton.setOnClickListener(applyClickListener);
        }
    }

    @Override
    public void observeData() {
    }
}
