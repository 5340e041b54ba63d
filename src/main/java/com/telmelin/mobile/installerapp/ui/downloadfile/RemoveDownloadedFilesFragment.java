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
     * Lazy: the view model is resolved only on the first getValue(), which in this class happens
     * only on a confirm click.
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
            // A null view throws here, before any id is compared.
            Intrinsics.checkNotNullParameter(view, "view");
            // Ids without a case fall through and the click is ignored.
            switch (view.getId()) {
                case R.id.btnConfirm:
                    SchlageLocksViewModel viewModel = (SchlageLocksViewModel) viewModel$delegate.getValue();
                    Objects.requireNonNull(viewModel);
                    // Nothing below waits for or checks the outcome of this deletion job. The
                    // panels switch and the event is logged as soon as this call returns.
                    BuildersKt.launch(
                            ViewModelKt.getViewModelScope(viewModel),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            (scope, continuation) -> new DeleteDownloadedFilesJob(viewModel).deleteAllDownloadedFile(continuation)
                    );
                    // Hide the confirmation panel and show the success panel
                    final ButtonPanelBinding panelBinding = (ButtonPanelBinding) RemoveDownloadedFilesFragment.this.binding;
                    // If binding is null, the panels stay as they are, but the analytics event
                    // below is still logged.
                    if (panelBinding != null) {
                        final ConstraintLayout panelOne = panelBinding.panelOne;
                        if (panelOne != null) {
                            ViewKt.setVisible(panelOne, false);
                        }
                    }
                    // The success panel is shown only after the confirmation panel is hidden. Both
                    // come from the same binding read.
                    final ButtonPanelBinding successBinding = (ButtonPanelBinding) RemoveDownloadedFilesFragment.this.binding;
                    if (successBinding != null) {
                        final ConstraintLayout panelTwo = (ConstraintLayout) successBinding.panelTwo;
                        if (panelTwo != null) {
                            ViewKt.setVisible(panelTwo, true);
                        }
                    }
                    // crashAnalytics has no initializer here, so it must be assigned before the
                    // first confirm click, or this line throws.
                    crashAnalytics.logEvent("Removed Downloaded Files", "FileOperation");
                    break;

                // All three ids share one action, so closing, cancelling and the toolbar back
                // button behave the same.
                case R.id.btnCancelDelete:
                case R.id.btnRemoveFileClose:
                case R.id.iBtnBack:
                    requireActivity().onBackPressed();
                    break;
            }
        }
    };

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // attachToRoot is false, so the inflated view is not added to container here.
        View inflate = inflater.inflate(R.layout.fragment_remove_downloaded_files, container, false);
        // i always holds the id being looked up. If a lookup fails, the exception below names that
        // view.
        int i = R.id.btnCancelDelete;
        MaterialButton btnCancelDelete = inflate.findViewById(i);
        if (btnCancelDelete != null) {
            i = R.id.btnConfirm;
            MaterialButton btnConfirm = inflate.findViewById(i);
            if (btnConfirm != null) {
                i = R.id.btnRemoveFileClose;
                MaterialButton btnRemoveFileClose = inflate.findViewById(i);
                if (btnRemoveFileClose != null) {
                    i = R.id.clRemoveDownloadedFile;
                    ConstraintLayout clRemoveDownloadedFile = inflate.findViewById(i);
                    if (clRemoveDownloadedFile != null) {
                        i = R.id.clRemoveSuccess;
                        ConstraintLayout clRemoveSuccess = inflate.findViewById(i);
                        if (clRemoveSuccess != null) {
                            i = R.id.header;
                            View header = inflate.findViewById(i);
                            if (header != null) {
                                // The header is a nested layout and is wrapped in its own
                                // ToolbarBinding rather than kept as a plain View.
                                ToolbarBinding toolbarBinding = ToolbarBinding.bind(header);
                                i = R.id.ivDone;
                                AppCompatImageView ivDone = inflate.findViewById(i);
                                if (ivDone != null) {
                                    i = R.id.ivNetworkError;
                                    AppCompatImageView ivNetworkError = inflate.findViewById(i);
                                    if (ivNetworkError != null) {
                                        i = R.id.spaceDownloadFile;
                                        Space spaceDownloadFile = inflate.findViewById(i);
                                        if (spaceDownloadFile != null) {
                                            i = R.id.spaceTop;
                                            Space spaceTop = inflate.findViewById(i);
                                            if (spaceTop != null) {
                                                i = R.id.spaceTops;
                                                Space spaceTops = inflate.findViewById(i);
                                                if (spaceTops != null) {
                                                    i = R.id.tvDescription;
                                                    MaterialTextView tvDescription = inflate.findViewById(i);
                                                    if (tvDescription != null) {
                                                        i = R.id.tvLockStatus;
                                                        MaterialTextView tvLockStatus = inflate.findViewById(i);
                                                        if (tvLockStatus != null) {
                                                            i = R.id.tvTitle;
                                                            MaterialTextView tvTitle = inflate.findViewById(i);
                                                            if (tvTitle != null) {
                                                                // This cast assumes the layout's root is a
                                                                // ConstraintLayout. Any other root throws
                                                                // ClassCastException.
                                                                ButtonPanelBinding buttonPanelBinding = new ButtonPanelBinding((ConstraintLayout) inflate, btnCancelDelete, btnConfirm, btnRemoveFileClose, clRemoveDownloadedFile, clRemoveSuccess, toolbarBinding, ivDone, ivNetworkError, spaceDownloadFile, spaceTop, spaceTops, tvDescription, tvLockStatus, tvTitle);
                                                                Intrinsics.checkNotNullExpressionValue(buttonPanelBinding, "FragmentRemoveDownloaded\u2026flater, container, false)");
                                                                ViewBinding viewBinding = buttonPanelBinding;

                                                                return viewBinding;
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

        // Reached only when a lookup returned null. For example, if tvTitle is absent, i is
        // R.id.tvTitle and the message carries that resource name.
        String name = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * This function initializes the views of the fragment.
     */
    @Override
    public void initViews() {
        // Every step is null-guarded, so with no binding the toolbar keeps its default icon and
        // title.
        final ButtonPanelBinding panelBinding = (ButtonPanelBinding) binding;
        if (panelBinding != null) {
            final ToolbarBinding binding2 = panelBinding.toolbar;
            if (binding2 != null) {
                final AppCompatImageButton backButton2 = binding2.backButton;
                if (backButton2 != null) {
                    backButton2.setImageResource(R.drawable.ic_clear);
                }
            }
        }

        final ButtonPanelBinding titleBinding = (ButtonPanelBinding) binding;
        if (titleBinding != null) {
            final ToolbarBinding binding3 = titleBinding.toolbar;
            if (binding3 != null) {
                final TextView titleText3 = binding3.titleText;
                if (titleText3 != null) {
                    titleText3.setText(getString(R.string.label_remove_downloaded_files));
                }
            }
        }
    }

    /**
    * Sets the click listeners for the buttons and the toolbar's back button.
    */
    @Override
    public void setupListeners() {
        // One listener serves every button and dispatches by view id. A button whose id has no
        // case in onDebouncedClick gets a listener that does nothing.
        final ButtonPanelBinding toolbarPanel = (ButtonPanelBinding) binding;
        if (toolbarPanel != null) {
            final ToolbarBinding binding4 = toolbarPanel.toolbar;
            if (binding4 != null) {
                final ImageButton backButton3 = binding4.backButton;
                if (backButton3 != null) {
                    backButton3.setOnClickListener(clickListener);
                }
            }
        }

        // Each panel read is guarded on its own, so a missing button skips only its own listener.
        final ButtonPanelBinding firstPanel = (ButtonPanelBinding) binding;
        if (firstPanel != null) {
            final Button buttonOne = firstPanel.buttonOne;
            if (buttonOne != null) {
                buttonOne.setOnClickListener(clickListener);
            }
        }

        final ButtonPanelBinding secondPanel = (ButtonPanelBinding) binding;
        if (secondPanel != null) {
            final Button buttonTwo = secondPanel.buttonTwo;
            if (buttonTwo != null) {
                buttonTwo.setOnClickListener(clickListener);
            }
        }

        final ButtonPanelBinding thirdPanel = (ButtonPanelBinding) binding;
        if (thirdPanel != null) {
            final Button buttonThree = thirdPanel.buttonThree;
            if (buttonThree != null) {
                buttonThree.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * No data is observed on this screen.
     */
    @Override
    public void observeData() {}
}
