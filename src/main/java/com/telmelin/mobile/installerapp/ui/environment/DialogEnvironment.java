/*
 * Lets the user pick one of four environments and saves the choice. onViewCreated wires each
 * checkable row to one debounced listener and marks the row whose name matches the stored
 * environment with a bold font and a check mark. A click maps the row to a number, and
 * selectEnvironment turns that number into an EnvironmentType constant name, writes it to the
 * preference store and closes the dialog. The preference store is the only state shared between
 * reading the current choice and saving a new one.
 */
package com.telmelin.mobile.installerapp.ui.environment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBinding;

import com.telmelin.mobile.InstallerApp.R;

import app.ui.environment.BaseDialogEnvironmentFragment;
import app.ui.binding.DialogEnvironmentBinding;
import app.preference.PreferenceStore;
import app.ui.click.DebouncedClickListener;

import app.ui.environment.EnvironmentType;

import kotlin.jvm.internal.Intrinsics;

/**
 * A dialog for selecting the environment.
 */
public final class DialogEnvironment extends BaseDialogEnvironmentFragment {
    /**
     * Not assigned here. It must be set before onViewCreated runs, since both reading the current
     * environment and saving a new one dereference it without a null check.
     */
    public PreferenceStore preference;
    public final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            // Rows map to fixed positions: dev 1, test 2, sandbox 3, prod 4. selectEnvironment
            // subtracts one and indexes EnvironmentType.values(), so the prod row stores the name
            // at values()[3], the fourth declared constant. Reordering the enum changes what each
            // row saves, and a value outside 1 to the enum's size throws
            // ArrayIndexOutOfBoundsException before anything is stored.
            switch (view.getId()) {
                case R.id.cTvDev:
                    selectEnvironment(DialogEnvironment.this, 1);
                    break;
                case R.id.cTvProd:
                    selectEnvironment(DialogEnvironment.this, 4);
                    break;
                case R.id.cTvSandbox:
                    selectEnvironment(DialogEnvironment.this, 3);
                    break;
                case R.id.cTvTest:
                    selectEnvironment(DialogEnvironment.this, 2);
                    break;
            }
        }
    };

    /**
     * Stores the selected environment in the preference and dismisses the dialog.
     *
     * @param selectedValue The value of the selected environment.
     */
    public static final void selectEnvironment(final DialogEnvironment dialogEnvironment, int selectedValue) {
        // The preference is written before the dismiss. If getDialog() is null, the value is still stored
        // but the dialog stays open.
        dialogEnvironment.preference.setEnvironmentType(EnvironmentType.values()[selectedValue - 1].name());
        final Dialog dialog = dialogEnvironment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Uses the same fail-fast pattern as the other bindings: four lookups in a fixed order, where
     * the first null ends the chain and its id goes into the exception message. The root must be a
     * ConstraintLayout, or the cast throws ClassCastException.
     */
    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View root = inflater.inflate(R.layout.dialog_environment, container, false);
        // missingId tracks the id being looked up, so the exception below names the first missing view.
        int missingId = R.id.cTvDev;
        CheckedTextView cTvDev = root.findViewById(missingId);
        if (cTvDev != null) {
            missingId = R.id.cTvProd;
            CheckedTextView cTvProd = root.findViewById(missingId);
            if (cTvProd != null) {
                missingId = R.id.cTvSandbox;
                CheckedTextView cTvSandbox = root.findViewById(missingId);
                if (cTvSandbox != null) {
                    missingId = R.id.cTvTest;
                    CheckedTextView cTvTest = root.findViewById(missingId);
                    if (cTvTest != null) {
                        DialogEnvironmentBinding dialogBinding = new DialogEnvironmentBinding((ConstraintLayout) root, cTvDev, cTvProd, cTvSandbox, cTvTest);
                        Intrinsics.checkNotNullExpressionValue(dialogBinding, "DialogEnvironmentBinding\u2026flater, container, false)");

                        return dialogBinding;

                    }
                }
            }
        }
        // Reached only if a lookup returned null. For example, a layout lacking cTvSandbox passes
        // cTvDev and cTvProd, then stops with missingId set to R.id.cTvSandbox, and that resource
        // name is reported.
        String name = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each of the four rows is wired separately, re-reading binding each time. A null binding
        // or row skips just that row without failing.
        final DialogEnvironmentBinding prodBinding = ((DialogEnvironmentBinding)binding);
        if (prodBinding != null) {
            final CheckedTextView cTvProd = prodBinding.cTvProd;
            if (cTvProd != null) {
                cTvProd.setOnClickListener(clickListener);
            }
        }

        final DialogEnvironmentBinding testBinding = ((DialogEnvironmentBinding)binding);
        if (testBinding != null) {
            final CheckedTextView cTvTest = testBinding.cTvTest;
            if (cTvTest != null) {
                cTvTest.setOnClickListener(clickListener);
            }
        }


        final DialogEnvironmentBinding devBinding = ((DialogEnvironmentBinding)binding);
        if (devBinding != null) {
            final CheckedTextView cTvDev = devBinding.cTvDev;
            if (cTvDev != null) {
                cTvDev.setOnClickListener(clickListener);
            }
        }

        final DialogEnvironmentBinding sandboxBinding = ((DialogEnvironmentBinding)binding);
        if (sandboxBinding != null) {
            final CheckedTextView cTvSandbox = sandboxBinding.cTvSandbox;
            if (cTvSandbox != null) {
                cTvSandbox.setOnClickListener(clickListener);
            }
        }

        // The font is loaded once and applied only to the matched row; the other rows keep the
        // typeface set in the layout.
        Typeface typeface = ResourcesCompat.getFont(requireActivity(), R.font.lato_bold);
        // The checks below compare against constant names as strings. They match values saved by
        // selectEnvironment only if EnvironmentType's names are exactly these four. areEqual
        // accepts null, so a null or unmatched value highlights no row.
        String environment = preference.getEnvironmentType();

        // Highlight the currently selected environment
        if (Intrinsics.areEqual(environment, "PROD")) {
            final DialogEnvironmentBinding selectedBinding = ((DialogEnvironmentBinding)binding);
            if (selectedBinding != null) {
                final CheckedTextView cTvProd = selectedBinding.cTvProd;
                if (cTvProd != null) {

                    // Bold text plus the check mark is the only selection cue. setChecked is never
                    // called, so the CheckedTextView's checked state stays as the layout set it.
                    cTvProd.setTypeface(typeface);
                    cTvProd.setCheckMarkDrawable(R.drawable.ic_check);
                }
            }
        } else if (Intrinsics.areEqual(environment, "TEST")) {
            final DialogEnvironmentBinding selectedBinding = ((DialogEnvironmentBinding)binding);
            if (selectedBinding != null) {
                final CheckedTextView cTvTest = selectedBinding.cTvTest;
                if (cTvTest != null) {

                    cTvTest.setTypeface(typeface);
                    cTvTest.setCheckMarkDrawable(R.drawable.ic_check);
                }
            }
        } else if (Intrinsics.areEqual(environment, "DEV")) {
            final DialogEnvironmentBinding selectedBinding = ((DialogEnvironmentBinding)binding);
            if (selectedBinding != null) {
                final CheckedTextView cTvDev = selectedBinding.cTvDev;
                if (cTvDev != null) {

                    cTvDev.setTypeface(typeface);
                    cTvDev.setCheckMarkDrawable(R.drawable.ic_check);
                }
            }
        }else if (Intrinsics.areEqual(environment, "SANDBOX")) {
            final DialogEnvironmentBinding selectedBinding = ((DialogEnvironmentBinding)binding);
            if (selectedBinding != null) {
                final CheckedTextView cTvSandbox = selectedBinding.cTvSandbox;
                if (cTvSandbox != null) {

                    cTvSandbox.setTypeface(typeface);
                    cTvSandbox.setCheckMarkDrawable(R.drawable.ic_check);
                }
            }
        }
    }

}
