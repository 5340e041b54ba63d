/*
 * Shows a confirm-then-success screen for deleting downloaded files. inflateBinding builds a
 * ButtonPanelBinding from the layout and fails fast if any expected view is missing. initViews
 * restyles the shared toolbar, and setupListeners routes the back, cancel, confirm and close
 * buttons to one debounced listener. A confirm click starts the deletion as a coroutine on the
 * view model's scope, swaps the visible panel from the confirmation group to the success group,
 * and logs an analytics event; every other handled click leaves through the activity's back
 * handling. The view model comes from the hosting activity's store, so it is the instance every
 * other requester in that activity gets for the same class.
 */
package com.telmelin.mobile.installerapp.ui.downloadfile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel;

import app.ui.download.BaseRemoveDownloadedFilesFragment;
import app.ui.binding.ButtonPanelBinding;
import app.ui.binding.ToolbarBinding;
import app.audit.DeleteDownloadedFilesJob;
import app.analytics.CrashAnalytics;
import app.ui.click.DebouncedClickListener;

import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * A fragment for removing downloaded files.
 */
public final class RemoveDownloadedFilesFragment extends BaseRemoveDownloadedFilesFragment {

    /**
     * Resolved on the first getValue(), not at construction. Both the store and the factory come
     * from requireActivity(), so that first access must happen while the fragment is attached, or
     * requireActivity() throws IllegalStateException. The resulting SchlageLocksViewModel lives as
     * long as the activity's store, not this fragment.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
            this, Reflection.getOrCreateKotlinClass(SchlageLocksViewModel.class),
            new Function0<ViewModelStore>() {
                @Override
                public ViewModelStore invoke() {
                    return RemoveDownloadedFilesFragment.this.requireActivity().getViewModelStore();
                }
            },
            new Function0<ViewModelProvider.Factory>() {
                @Override
                public ViewModelProvider.Factory invoke() {
                    return RemoveDownloadedFilesFragment.this.requireActivity().getDefaultViewModelProviderFactory();
                }
            }
    );

    /**
     * Used to log analytics events.
     */
    public CrashAnalytics crashAnalytics;

    /**
     * Handles clicks on the fragment's buttons.
     */
    public final DebouncedClickListener clickListener = new DebouncedClickListener() {
        /**
         * This function is called when a click is received on a view.
         * 
         * @param view The view that was clicked.
         */
        @Override
        public void onDebouncedClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            // Clicks are told apart only by view id. An id without a case here falls through with
            // no effect, so a new button needs both a listener in setupListeners and a case in
            // this switch.
            switch (view.getId()) {
                case R.id.btnConfirm:
                    // If nothing touched the delegate earlier, this is where the lazy lookup runs,
                    // on the first confirm click.
                    SchlageLocksViewModel viewModel = (SchlageLocksViewModel) viewModel$delegate.getValue();
                    Objects.requireNonNull(viewModel);
                    // launch does not wait for the coroutine to complete, so the success panel
                    // below can appear before deleteAllDownloadedFile has finished. The job
                    // belongs to the view model's scope, so it is cancelled when that
                    // activity-scoped view model is cleared, not when this fragment goes away.
                    BuildersKt.launch(
                            ViewModelKt.getViewModelScope(viewModel),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            (scope, continuation) -> new DeleteDownloadedFilesJob(viewModel).deleteAllDownloadedFile(continuation)
                    );
                    // Hide the confirmation panel and show the success panel
                    final ButtonPanelBinding panelBinding = (ButtonPanelBinding) RemoveDownloadedFilesFragment.this.binding;
                    // binding is re-read and null-checked for each panel. If it is null, both
                    // visibility changes are skipped, while the deletion already launched and the
                    // event below still run.
                    if (panelBinding != null) {
                        final ConstraintLayout clRemoveDownloadedFile = panelBinding.clRemoveDownloadedFile;
                        if (clRemoveDownloadedFile != null) {
                            ViewKt.setVisible(clRemoveDownloadedFile, false);
                        }
                    }
                    final ButtonPanelBinding successBinding = (ButtonPanelBinding) RemoveDownloadedFilesFragment.this.binding;
                    if (successBinding != null) {
                        final ConstraintLayout clRemoveSuccess = successBinding.clRemoveSuccess;
                        if (clRemoveSuccess != null) {
                            ViewKt.setVisible(clRemoveSuccess, true);
                        }
                    }
                    // crashAnalytics is not assigned in this class and is dereferenced without a
                    // null check. It must be set before the first confirm click, or this line
                    // throws NullPointerException after the deletion has already been launched.
                    crashAnalytics.logEvent("Removed Downloaded Files", "FileOperation");
                    break;

                case R.id.btnCancelDelete:
                case R.id.btnRemoveFileClose:
                case R.id.iBtnBack:
                    // Cancel, close and the toolbar back action share this exit. Where the user
                    // lands depends on the activity's back handling, for example popping this
                    // fragment or finishing.
                    requireActivity().onBackPressed();
                    break;
            }
        }
    };

    /**
     * The view is inflated with attachToRoot false, so it is not added to container here. The root
     * must be a ConstraintLayout, or the cast when the binding is built throws ClassCastException.
     */
    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View root = inflater.inflate(R.layout.fragment_remove_downloaded_files, container, false);
        // missingId always holds the id being looked up. If a lookup fails, the exception below names that
        // view.
        int missingId = R.id.btnCancelDelete;
        // Lookups run in a fixed order and stop at the first null. When several views are missing,
        // only the earliest in this chain is reported.
        MaterialButton btnCancelDelete = root.findViewById(missingId);
        if (btnCancelDelete != null) {
            missingId = R.id.btnConfirm;
            MaterialButton btnConfirm = root.findViewById(missingId);
            if (btnConfirm != null) {
                missingId = R.id.btnRemoveFileClose;
                MaterialButton btnRemoveFileClose = root.findViewById(missingId);
                if (btnRemoveFileClose != null) {
                    missingId = R.id.clRemoveDownloadedFile;
                    ConstraintLayout clRemoveDownloadedFile = root.findViewById(missingId);
                    if (clRemoveDownloadedFile != null) {
                        missingId = R.id.clRemoveSuccess;
                        ConstraintLayout clRemoveSuccess = root.findViewById(missingId);
                        if (clRemoveSuccess != null) {
                            missingId = R.id.header;
                            View header = root.findViewById(missingId);
                            if (header != null) {
                                // The header is a nested layout bound through ToolbarBinding,
                                // which does its own lookups inside that view.
                                ToolbarBinding toolbarBinding = ToolbarBinding.bind(header);
                                missingId = R.id.ivDone;
                                AppCompatImageView ivDone = root.findViewById(missingId);
                                if (ivDone != null) {
                                    missingId = R.id.ivNetworkError;
                                    AppCompatImageView ivNetworkError = root.findViewById(missingId);
                                    if (ivNetworkError != null) {
                                        missingId = R.id.spaceDownloadFile;
                                        Space spaceDownloadFile = root.findViewById(missingId);
                                        if (spaceDownloadFile != null) {
                                            missingId = R.id.spaceTop;
                                            Space spaceTop = root.findViewById(missingId);
                                            if (spaceTop != null) {
                                                missingId = R.id.spaceTops;
                                                Space spaceTops = root.findViewById(missingId);
                                                if (spaceTops != null) {
                                                    missingId = R.id.tvDescription;
                                                    MaterialTextView tvDescription = root.findViewById(missingId);
                                                    if (tvDescription != null) {
                                                        missingId = R.id.tvLockStatus;
                                                        MaterialTextView tvLockStatus = root.findViewById(missingId);
                                                        if (tvLockStatus != null) {
                                                            missingId = R.id.tvTitle;
                                                            MaterialTextView tvTitle = root.findViewById(missingId);
                                                            if (tvTitle != null) {
                                                                // Reached only when all fourteen lookups succeeded.
                                                                // The argument order must match ButtonPanelBinding's
                                                                // parameters; swapping two views of the same type
                                                                // would still compile but would wire the wrong
                                                                // views.
                                                                ButtonPanelBinding buttonPanelBinding = new ButtonPanelBinding((ConstraintLayout) root, btnCancelDelete, btnConfirm, btnRemoveFileClose, clRemoveDownloadedFile, clRemoveSuccess, toolbarBinding, ivDone, ivNetworkError, spaceDownloadFile, spaceTop, spaceTops, tvDescription, tvLockStatus, tvTitle);
                                                                Intrinsics.checkNotNullExpressionValue(buttonPanelBinding, "FragmentRemoveDownloaded\u2026flater, container, false)");
                                                                return buttonPanelBinding;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, if tvTitle is absent, missingId is
        // R.id.tvTitle and the message carries that resource name.
        String name = root.getResources().getResourceName(missingId);
        // A NullPointerException is the failure signal for a missing view, with the qualified
        // resource name appended to the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * This function initializes the views of the fragment.
     */
    @Override
    public void initViews() {
        // Swaps the shared toolbar's back button image to ic_clear and sets this screen's title.
        // Each step is skipped without error if binding or a toolbar child is null, so a missing
        // toolbar leaves its defaults in place.
        final ButtonPanelBinding panelBinding = (ButtonPanelBinding) binding;
        if (panelBinding != null) {
            final ToolbarBinding toolbar = panelBinding.toolbar;
            if (toolbar != null) {
                final AppCompatImageButton backButton = toolbar.backButton;
                if (backButton != null) {
                    backButton.setImageResource(R.drawable.ic_clear);
                }
            }
        }

        final ButtonPanelBinding titleBinding = (ButtonPanelBinding) binding;
        if (titleBinding != null) {
            final ToolbarBinding toolbar = titleBinding.toolbar;
            if (toolbar != null) {
                final TextView titleText = toolbar.titleText;
                if (titleText != null) {
                    titleText.setText(getString(R.string.label_remove_downloaded_files));
                }
            }
        }
    }

    /**
    * Sets the click listeners for the buttons and the toolbar's back button.
    */
    @Override
    public void setupListeners() {
        // All four views get the same clickListener, which tells them apart only by view id. Each
        // view's id must match one of the cases in onDebouncedClick, or clicking it does nothing.
        final ButtonPanelBinding backBinding = (ButtonPanelBinding) binding;
        if (backBinding != null) {
            final ToolbarBinding toolbar = backBinding.toolbar;
            if (toolbar != null) {
                final ImageButton backButton = toolbar.backButton;
                if (backButton != null) {
                    backButton.setOnClickListener(clickListener);
                }
            }
        }

        final ButtonPanelBinding cancelBinding = (ButtonPanelBinding) binding;
        if (cancelBinding != null) {
            final Button btnCancelDelete = cancelBinding.btnCancelDelete;
            if (btnCancelDelete != null) {
                btnCancelDelete.setOnClickListener(clickListener);
            }
        }

        final ButtonPanelBinding confirmBinding = (ButtonPanelBinding) binding;
        if (confirmBinding != null) {
            final Button btnConfirm = confirmBinding.btnConfirm;
            if (btnConfirm != null) {
                btnConfirm.setOnClickListener(clickListener);
            }
        }

        final ButtonPanelBinding closeBinding = (ButtonPanelBinding) binding;
        if (closeBinding != null) {
            final Button btnRemoveFileClose = closeBinding.btnRemoveFileClose;
            if (btnRemoveFileClose != null) {
                btnRemoveFileClose.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * No data is observed on this screen.
     */
    @Override
    public void observeData() {}
}
