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
     * preference has no initializer here. It must be set before onViewCreated and before any
     * click, because both dereference it.
     */
    public PreferenceStore preference;
    /**
     * Ids without a case are ignored and leave the dialog open.
     */
    public final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            switch (view.getId()) {
                // Each option passes its own distinct value. Two options sharing a value would
                // store the same setting.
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
    public static final void selectEnvironment(final DialogEnvironment DialogEnvironment, int selectedValue) {
        // The preference is written before the dismiss. If getDialog() is null, the value is still stored
        // but the dialog stays open.
        DialogEnvironment.preference.setEnvironmentType(EnvironmentType.values()[selectedValue - 1].name());
        final Dialog dialog = DialogEnvironment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // attachToRoot is false, so the inflated view is not added to container here.
        View inflate = inflater.inflate(R.layout.dialog_environment, container, false);
        // i tracks the id being looked up, so the exception below names the first missing view.
        int i = R.id.cTvDev;
        CheckedTextView cTvDev = inflate.findViewById(i);
        if (cTvDev != null) {
            i = R.id.cTvProd;
            CheckedTextView cTvProd = inflate.findViewById(i);
            if (cTvProd != null) {
                i = R.id.cTvSandbox;
                CheckedTextView cTvSandbox = inflate.findViewById(i);
                if (cTvSandbox != null) {
                    i = R.id.cTvTest;
                    CheckedTextView cTvTest = inflate.findViewById(i);
                    if (cTvTest != null) {
                        // This cast assumes the layout's root is a ConstraintLayout. Any other
                        // root throws ClassCastException.
                        DialogEnvironmentBinding filterBinding = new DialogEnvironmentBinding((ConstraintLayout) inflate, cTvDev, cTvProd, cTvSandbox, cTvTest);
                        Intrinsics.checkNotNullExpressionValue(filterBinding, "DialogEnvironmentBinding\u2026flater, container, false)");

                        ViewBinding viewBinding = filterBinding;

                        return viewBinding;

                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null. The message then names that
        // view's resource.
        String name = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // With a null binding, no option gets a listener and the dialog cannot be dismissed
        // through a selection.
        final DialogEnvironmentBinding binding2 = ((DialogEnvironmentBinding)binding);
        if (binding2 != null) {
            final CheckedTextView optionTwo2 = binding2.optionTwo;
            if (optionTwo2 != null) {
                optionTwo2.setOnClickListener(clickListener);
            }
        }

        final DialogEnvironmentBinding binding3 = ((DialogEnvironmentBinding)binding);
        if (binding3 != null) {
            final CheckedTextView optionFour3 = binding3.optionFour;
            if (optionFour3 != null) {
                optionFour3.setOnClickListener(clickListener);
            }
        }


        final DialogEnvironmentBinding binding4 = ((DialogEnvironmentBinding)binding);
        if (binding4 != null) {
            final CheckedTextView optionOne4 = binding4.optionOne;
            if (optionOne4 != null) {
                optionOne4.setOnClickListener(clickListener);
            }
        }

        final DialogEnvironmentBinding binding5 = ((DialogEnvironmentBinding)binding);
        if (binding5 != null) {
            final CheckedTextView optionThree5 = binding5.optionThree;
            if (optionThree5 != null) {
                optionThree5.setOnClickListener(clickListener);
            }
        }

        // The font is loaded once and applied only to the highlighted option. The others keep
        // their layout typeface.
        int id = R.font.lato_bold;
        Typeface typeface = ResourcesCompat.getFont(requireActivity(), id);
        // Intrinsics.areEqual accepts null, so a missing value highlights nothing rather than
        // throwing.
        String environment = preference.getEnvironmentType();

        // Highlight the currently selected environment
        if (Intrinsics.areEqual(environment, "PROD")) {
            final DialogEnvironmentBinding selectedBinding = ((DialogEnvironmentBinding)binding);
            if (selectedBinding != null) {
                final CheckedTextView optionTwo2 = selectedBinding.optionTwo;
                if (optionTwo2 != null) {

                    optionTwo2.setTypeface(typeface);
                    optionTwo2.setCheckMarkDrawable(R.drawable.ic_check);
                }
            }
        } else if (Intrinsics.areEqual(environment, "TEST")) {
            final DialogEnvironmentBinding selectedBinding = ((DialogEnvironmentBinding)binding);
            if (selectedBinding != null) {
                final CheckedTextView optionFour3 = selectedBinding.optionFour;
                if (optionFour3 != null) {

                    optionFour3.setTypeface(typeface);
                    optionFour3.setCheckMarkDrawable(R.drawable.ic_check);
                }
            }
        } else if (Intrinsics.areEqual(environment, "DEV")) {
            final DialogEnvironmentBinding selectedBinding = ((DialogEnvironmentBinding)binding);
            if (selectedBinding != null) {
                final CheckedTextView optionOne4 = selectedBinding.optionOne;
                if (optionOne4 != null) {

                    optionOne4.setTypeface(typeface);
                    optionOne4.setCheckMarkDrawable(R.drawable.ic_check);
                }
            }
        }else if (Intrinsics.areEqual(environment, "SANDBOX")) {
            final DialogEnvironmentBinding selectedBinding = ((DialogEnvironmentBinding)binding);
            if (selectedBinding != null) {
                final CheckedTextView optionThree5 = selectedBinding.optionThree;
                if (optionThree5 != null) {

                    optionThree5.setTypeface(typeface);
                    optionThree5.setCheckMarkDrawable(R.drawable.ic_check);
                }
            }
        }
    }

}
