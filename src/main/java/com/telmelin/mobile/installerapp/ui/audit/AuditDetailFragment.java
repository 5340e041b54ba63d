/*
 * Shows the audit-detail screen. It inflates `fragment_audit_detail` into a `ListHeaderBinding`,
 * sets the toolbar icon and title, attaches an `AuditDetailsAdapter` to the list, and wires up
 * close handling. `initViews` and `setupListeners` read the inherited `binding` field through a
 * cast and skip their work when it or a needed view is null. Clicks on a view with id `btnClose`
 * go back through the activity; the toolbar back button gets the fragment itself as its listener.
 */
package com.telmelin.mobile.installerapp.ui.audit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.audit.ui.BaseAuditDetailFragment;
import app.ui.audit.AuditDetailsAdapter;
import app.ui.binding.ListHeaderBinding;
import app.ui.binding.ToolbarBinding;
import app.ui.click.DebouncedClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;

import kotlin.jvm.internal.Intrinsics;

public final class AuditDetailFragment extends BaseAuditDetailFragment {
    /**
     * Checks the clicked view's id, so attaching this listener to any other view, such as through
     * the adapter below, does nothing for that view.
     */
    public final DebouncedClickListener closeListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            if (view.getId() == R.id.btnClose) {
                AuditDetailFragment.this.requireActivity().onBackPressed();
            }

        }
    };

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // `attachToParent` is false: the container only supplies layout params, and the caller
        // adds the view.
        View root = inflater.inflate(R.layout.fragment_audit_detail, container, false);
        // id of the view checked last, reported if it is missing
        int missingId = R.id.btnClose;
        MaterialButton btnClose = root.findViewById(R.id.btnClose);
        if (btnClose != null) {
            missingId = R.id.header;
            View headerView = root.findViewById(R.id.header);
            if (headerView != null) {
                // The header is bound as a nested toolbar binding, so its inner views are found
                // inside `headerView`.
                ToolbarBinding header = ToolbarBinding.bind(headerView);
                missingId = R.id.rvLogs;
                RecyclerView rvLogs = root.findViewById(R.id.rvLogs);
                if (rvLogs != null) {
                    missingId = R.id.spaceBottom;
                    Space spaceBottom = root.findViewById(R.id.spaceBottom);
                    if (spaceBottom != null) {
                        missingId = R.id.spaceTop;
                        Space spaceTop = root.findViewById(R.id.spaceTop);
                        if (spaceTop != null) {
                            missingId = R.id.tvTitle;
                            MaterialTextView tvTitle = root.findViewById(R.id.tvTitle);
                            if (tvTitle != null) {
                                // The layout root is cast to `ConstraintLayout`; if the root is
                                // any other type, a `ClassCastException` is thrown.
                                return new ListHeaderBinding((ConstraintLayout)root, btnClose, header, rvLogs, spaceBottom, spaceTop, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; the resource name of that id goes
        // into the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void observeData() {
    }

    @Override
    public void initViews() {
        // Each of the three steps reads `binding` again and null-checks it separately, so one
        // failing check does not stop the others.
        ListHeaderBinding viewBinding = (ListHeaderBinding)this.binding;
        if (viewBinding != null) {
            ToolbarBinding header = viewBinding.header;
            if (header != null) {
                AppCompatImageButton backButton = header.backButton;
                if (backButton != null) {
                    // Replaces the back icon with a clear icon, matching the screen's close
                    // behaviour.
                    backButton.setImageResource(R.drawable.ic_clear);
                }
            }
        }

        viewBinding = (ListHeaderBinding)this.binding;
        if (viewBinding != null) {
            ToolbarBinding header = viewBinding.header;
            if (header != null) {
                TextView titleText = header.titleText;
                if (titleText != null) {
                    // The title is read from resources through `requireContext`, which throws if
                    // the fragment is not attached.
                    titleText.setText(this.requireContext().getString(R.string.label_audit_lock));
                }
            }
        }

        viewBinding = (ListHeaderBinding)this.binding;
        if (viewBinding != null) {
            RecyclerView recyclerView = viewBinding.recyclerView;
            if (recyclerView != null) {
                // 1 marks the list argument as defaulted
                recyclerView.setAdapter(new AuditDetailsAdapter(null, closeListener, 1));
            }
        }
    }

    @Override
    public void setupListeners() {
        ListHeaderBinding viewBinding = (ListHeaderBinding)this.binding;
        if (viewBinding != null) {
            ToolbarBinding header = viewBinding.header;
            if (header != null) {
                ImageButton backButton = header.backButton;
                if (backButton != null) {
                    // Passing `this` requires the fragment to be a `View.OnClickListener` through
                    // its class hierarchy.
                    backButton.setOnClickListener(this);
                }
            }
            // No null check is needed here: `inflateBinding` returns a binding only when
            // `btnClose` was found in the root.
            viewBinding.getRoot().findViewById(R.id.btnClose).setOnClickListener(closeListener);
        }
    }

}
