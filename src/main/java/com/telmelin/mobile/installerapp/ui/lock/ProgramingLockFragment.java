/*
 * Drives the lock programming screen: it inflates a toolbar and a four-child ViewFlipper, binds
 * each child's views by id, wires their buttons to one click listener and registers five
 * LiveDataObserver instances on view model results. The units and config-audit caching view models
 * live in the fragment's own store, and the BLE view model in the activity's store. onCreate
 * starts either an online lock program fetch or a local file load; the observers then move the
 * flow on through showState, showProgrammed and sendProgramingData. programedData and programState
 * are the state those observers, the retry buttons and these helpers share.
 */
package com.telmelin.mobile.installerapp.ui.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;

import app.audit.AuditJsonKt;
import app.preference.PreferenceStore;
import app.ui.binding.ActionStateBinding;
import app.ui.binding.DualButtonBinding;
import app.ui.binding.FlipperScreenBinding;
import app.ui.binding.RetryStateBinding;
import app.ui.binding.SimpleButtonBinding;
import app.ui.binding.ToolbarBinding;
import ble.connection.BlePeripheralManager;
import app.unlock.model.LockInfo;
import app.lock.ui.DisplayChildRunnable;
import app.lock.ui.ProgramingLockHiltBase;
import app.analytics.CrashAnalytics;
import app.ui.click.DebouncedClickListener;
import app.common.android.extensions.AndroidExtensions;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.lock.Attributes;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel;
import com.telmelin.mobile.installerapp.viewmodel.ConfigAuditCachingViewModel;
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel;

import kotlinx.coroutines.Job;

import androidx.viewbinding.ViewBinding;
import androidx.fragment.app.FragmentActivity;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import org.json.JSONObject;

import java.util.Random;

/**
 * The binding field read throughout, always cast to FlipperScreenBinding, is inherited from the
 * base class.
 */
public final class ProgramingLockFragment extends ProgramingLockHiltBase {

    public static final int DEFAULT_FLAG = 0;

    /**
     * The ProgramedData from the last programmingResult success; while null, the retry buttons
     * refetch the lock program instead of resending.
     */
    public ProgramedData programedData;
    /**
     * Next upload to retry: 1 while an audit upload is pending, 2 once programming data was sent,
     * 0 after showProgrammed; the retry buttons resend the audit only for 1.
     */
    public int programState = 0;

    public PreferenceStore preference;

    /**
     * The four flipper children bound in initViews, in child order: 0 programming, 1 download
     * prompt, 2 retry, 3 downloading; all null until initViews runs.
     */
    public ActionStateBinding lockBinding;
    public DualButtonBinding downloadBinding;
    public RetryStateBinding errorBinding;
    public SimpleButtonBinding downloadingFileBinding;

    public CrashAnalytics crashAnalytics;

    /**
     * Created on first getValue in the fragment's own store, because FragmentSupplier returns this
     * fragment, with the fragment's default factory since the factory producer is null.
     */
    public final Lazy<ConfigAuditCachingViewModel> configAuditViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ConfigAuditCachingViewModel.class), new ViewModelStoreSupplier(1, new FragmentSupplier(0, this)), null);

    /**
     * UnitsViewModel uses the same fragment scope, so its results and job belong to this
     * fragment's store.
     */
    public final Lazy<UnitsViewModel> unitsViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UnitsViewModel.class), new ViewModelStoreSupplier(2, new FragmentSupplier(1, this)), null);
    /**
     * Taken from the activity's store and default factory, so the same instance, with its current
     * device and lock SDK, is shared with the activity and any other fragment that uses that
     * scope.
     */
    public final Lazy<BLEPeripheralViewModel> bleViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BLEPeripheralViewModel.class), new ViewModelStoreSupplier(0, this), new ActivitySupplier(this));

    /**
     * Resolves the lazy on each call; the producers call requireActivity, which throws
     * IllegalStateException while the fragment is detached.
     */
    public final BLEPeripheralViewModel getBleViewModel() {
        return bleViewModel.getValue();
    }

    /**
     * One listener for every flipper button, dispatching on the clicked view's id.
     */
    public final DebouncedClickListener clickListener;

    {
        clickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                switch (view.getId()) {
                    // Cancel buttons stop the units job and the BLE connection, then fall into the
                    // close case so the screen is left as well.
                    case R.id.btnCancel:
                    case R.id.btnDownloadCancel: {
                        cancelProgramming(ProgramingLockFragment.this);
                        // Fall through
                    }
                    case R.id.btnClose:
                    case R.id.btnCloseProgramming:
                    case R.id.btnCloseFileDownload: {
                        // Closing goes through the activity's back handling rather than a direct
                        // pop.
                        requireActivity().onBackPressed();
                        return;
                    }
                    // Retry resumes at the step programState records: with 1 the audit is resent,
                    // with 0 or 2 the programming data is resent; without programedData the lock
                    // program is fetched again, and with no current device nothing happens.
                    case R.id.btnTryAgain:
                    case R.id.btnDownloadFiles: {
                        if (programedData != null) {
                            if (programState == 1) {
                                programState = 1;
                                AuditData auditData = programedData.lockAudit;
                                // If the audit is null the retry sends nothing and programState
                                // stays 1.
                                if (auditData != null) {
                                    getUnitsViewModel().sendAudit(AuditJsonKt.createAuditJson(auditData));
                                }
                            } else {
                                sendProgramingData(ProgramingLockFragment.this, programedData);
                            }
                        } else {
                            SchlageLock schlageLock = getBleViewModel().currentDevice;
                            if (schlageLock != null) {
                                getUnitsViewModel().fetchLockProgram(schlageLock);
                            }
                        }
                        return;
                    }
                    // Clicks on any other id are ignored.
                    default:
                        break;
                }
            }
        };
    }

    public final UnitsViewModel getUnitsViewModel() {
        return unitsViewModel.getValue();
    }

    @Override
    public void initViews() {
        // Sets the toolbar title, then binds the flipper children; with no binding both steps are
        // skipped.
        FlipperScreenBinding flipperBinding = (FlipperScreenBinding) binding;
        if (flipperBinding != null) {
            ToolbarBinding toolbarBinding = flipperBinding.toolbar;
            if (toolbarBinding != null) {
                TextView titleText = toolbarBinding.titleText;
                if (titleText != null) {
                    titleText.setText(getString(R.string.label_program_lock));
                }
            }
        }
        // Children are bound by hand, one id at a time, in child order; a missing view throws
        // NullPointerException naming its id, while a missing binding or flipper leaves all four
        // bindings null.
        flipperBinding = (FlipperScreenBinding) binding;
        if (flipperBinding != null) {
            ViewFlipper viewFlipper = flipperBinding.viewFlipper;
            if (viewFlipper != null) {
                View firstState = viewFlipper.getChildAt(0);
                // missingId always holds the id being looked up, so the exception below names the
                // first missing view. secondMissingId and fourthMissingId do the same for the second
                // and fourth children.
                int missingId = R.id.btnCancel;
                MaterialButton btnCancel = (MaterialButton) firstState.findViewById(R.id.btnCancel);
                if (btnCancel != null) {
                    missingId = R.id.btnCloseProgramming;
                    MaterialButton btnCloseProgramming = (MaterialButton) firstState.findViewById(R.id.btnCloseProgramming);
                    if (btnCloseProgramming != null) {
                        missingId = R.id.btnTestUnlock;
                        MaterialButton btnTestUnlock = (MaterialButton) firstState.findViewById(R.id.btnTestUnlock);
                        if (btnTestUnlock != null) {
                            missingId = R.id.groupAudit;
                            Group groupAudit = (Group) firstState.findViewById(R.id.groupAudit);
                            if (groupAudit != null) {
                                missingId = R.id.ivDone;
                                AppCompatImageView ivDone = (AppCompatImageView) firstState.findViewById(R.id.ivDone);
                                if (ivDone != null) {
                                    missingId = R.id.pbProgramingLock;
                                    ProgressBar pbProgramingLock = (ProgressBar) firstState.findViewById(R.id.pbProgramingLock);
                                    if (pbProgramingLock != null) {
                                        missingId = R.id.spaceProgramingLock;
                                        Space spaceProgramingLock = (Space) firstState.findViewById(R.id.spaceProgramingLock);
                                        if (spaceProgramingLock != null) {
                                            missingId = R.id.spaceTop;
                                            Space spaceTop = (Space) firstState.findViewById(R.id.spaceTop);
                                            if (spaceTop != null) {
                                                missingId = R.id.tvProgramingLock;
                                                MaterialTextView tvProgramingLock = (MaterialTextView) firstState.findViewById(R.id.tvProgramingLock);
                                                if (tvProgramingLock != null) {
                                                    missingId = R.id.tvProgramingLockDes;
                                                    MaterialTextView tvProgramingLockDes = (MaterialTextView) firstState.findViewById(R.id.tvProgramingLockDes);
                                                    if (tvProgramingLockDes != null) {
                                                        // The programming child is stored only after all ten
                                                        // of its views were found.
                                                        lockBinding = new ActionStateBinding((ConstraintLayout) firstState, btnCancel, btnCloseProgramming, btnTestUnlock, groupAudit, ivDone, pbProgramingLock, spaceProgramingLock, spaceTop, tvProgramingLock, tvProgramingLockDes);
                                                        View secondState = viewFlipper.getChildAt(1);
                                                        int secondMissingId = R.id.btnCloseFileDownload;
                                                        MaterialButton btnCloseFileDownload = (MaterialButton) secondState.findViewById(R.id.btnCloseFileDownload);
                                                        if (btnCloseFileDownload != null) {
                                                            secondMissingId = R.id.btnDownloadFiles;
                                                            MaterialButton btnDownloadFiles = (MaterialButton) secondState.findViewById(R.id.btnDownloadFiles);
                                                            if (btnDownloadFiles != null) {
                                                                ConstraintLayout constraintLayout = (ConstraintLayout) secondState;
                                                                secondMissingId = R.id.ivNetworkError;
                                                                AppCompatImageView ivNetworkError = (AppCompatImageView) secondState.findViewById(R.id.ivNetworkError);
                                                                if (ivNetworkError != null) {
                                                                    secondMissingId = R.id.spaceTop;
                                                                    // spaceTop exists in children 1, 2 and 4; each
                                                                    // lookup searches inside one child view, so each
                                                                    // finds its own copy.
                                                                    Space spaceTopDownload = (Space) secondState.findViewById(R.id.spaceTop);
                                                                    if (spaceTopDownload != null) {
                                                                        secondMissingId = R.id.tvDescription;
                                                                        MaterialTextView tvDescription = (MaterialTextView) secondState.findViewById(R.id.tvDescription);
                                                                        if (tvDescription != null) {
                                                                            secondMissingId = R.id.tvTitle;
                                                                            MaterialTextView tvTitle = (MaterialTextView) secondState.findViewById(R.id.tvTitle);
                                                                            if (tvTitle != null) {
                                                                                downloadBinding = new DualButtonBinding(constraintLayout, btnCloseFileDownload, btnDownloadFiles, constraintLayout, ivNetworkError, spaceTopDownload, tvDescription, tvTitle);
                                                                                // The retry child goes through
                                                                                // RetryStateBinding.bind; its close button is forced
                                                                                // visible.
                                                                                RetryStateBinding retryStateBinding = RetryStateBinding.bind(viewFlipper.getChildAt(2));
                                                                                errorBinding = retryStateBinding;
                                                                                if (retryStateBinding != null) {
                                                                                    MaterialButton btnClose = retryStateBinding.closeButton;
                                                                                    if (btnClose != null) {
                                                                                        ViewKt.setVisible(btnClose, true);
                                                                                    }
                                                                                }
                                                                                View fourthState = viewFlipper.getChildAt(3);
                                                                                int fourthMissingId = R.id.btnDownloadCancel;
                                                                                MaterialButton btnDownloadCancel = (MaterialButton) fourthState.findViewById(R.id.btnDownloadCancel);
                                                                                if (btnDownloadCancel != null) {
                                                                                    fourthMissingId = R.id.pbDownloadingLockFile;
                                                                                    ProgressBar pbDownloadingLockFile = (ProgressBar) fourthState.findViewById(R.id.pbDownloadingLockFile);
                                                                                    if (pbDownloadingLockFile != null) {
                                                                                        fourthMissingId = R.id.spaceDownloadingLockFile;
                                                                                        Space spaceDownloadingLockFile = (Space) fourthState.findViewById(R.id.spaceDownloadingLockFile);
                                                                                        if (spaceDownloadingLockFile != null) {
                                                                                            fourthMissingId = R.id.spaceTop;
                                                                                            Space spaceTopDownloading = (Space) fourthState.findViewById(R.id.spaceTop);
                                                                                            if (spaceTopDownloading != null) {
                                                                                                fourthMissingId = R.id.tvDownloadingLockFile;
                                                                                                MaterialTextView tvDownloadingLockFile = (MaterialTextView) fourthState.findViewById(R.id.tvDownloadingLockFile);
                                                                                                if (tvDownloadingLockFile != null) {
                                                                                                    fourthMissingId = R.id.tvDownloadingLockFileDes;
                                                                                                    MaterialTextView tvDownloadingLockFileDes = (MaterialTextView) fourthState.findViewById(R.id.tvDownloadingLockFileDes);
                                                                                                    if (tvDownloadingLockFileDes != null) {
                                                                                                        // This return is the only path that leaves without
                                                                                                        // throwing once the flipper exists.
                                                                                                        downloadingFileBinding = new SimpleButtonBinding((ConstraintLayout) fourthState, btnDownloadCancel, pbDownloadingLockFile, spaceDownloadingLockFile, spaceTopDownloading, tvDownloadingLockFile, tvDownloadingLockFileDes);
                                                                                                        return;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                // Names the first missing view of the downloading
                                                                                // child.
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(fourthState.getResources().getResourceName(fourthMissingId)));
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Names the first missing view of the download
                                                        // prompt child.
                                                        throw new NullPointerException("Missing required view with ID: ".concat(secondState.getResources().getResourceName(secondMissingId)));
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
                throw new NullPointerException("Missing required view with ID: ".concat(firstState.getResources().getResourceName(missingId)));
            }
        }
    }

    @Override
    public void setupListeners() {
        // Run after initViews; any binding still null is skipped silently, leaving that button
        // without a listener. The toolbar back button gets the fragment itself as listener, so its
        // click bypasses clickListener's id dispatch.
        FlipperScreenBinding flipperBinding = (FlipperScreenBinding) binding;
        if (flipperBinding != null) {
            ToolbarBinding toolbarBinding = flipperBinding.toolbar;
            if (toolbarBinding != null) {
                ImageButton backButton = toolbarBinding.backButton;
                if (backButton != null) {
                    backButton.setOnClickListener(this);
                }
            }
        }
        // Which ids these binding fields hold is set by the binding classes; clickListener acts
        // only on the ids it lists.
        if (lockBinding != null) {
            Button button = lockBinding.primaryButton;
            if (button != null) {
                button.setOnClickListener(clickListener);
            }
        }
        if (lockBinding != null) {
            Button button = lockBinding.secondaryButton;
            if (button != null) {
                button.setOnClickListener(clickListener);
            }
        }
        if (downloadBinding != null) {
            Button button = downloadBinding.buttonTwo;
            if (button != null) {
                button.setOnClickListener(clickListener);
            }
        }
        if (downloadBinding != null) {
            Button button = downloadBinding.buttonOne;
            if (button != null) {
                button.setOnClickListener(clickListener);
            }
        }
        if (errorBinding != null) {
            Button button = errorBinding.retryButton;
            if (button != null) {
                button.setOnClickListener(clickListener);
            }
        }
        if (errorBinding != null) {
            Button button = errorBinding.closeButton;
            if (button != null) {
                button.setOnClickListener(clickListener);
            }
        }
        if (downloadingFileBinding != null) {
            Button button = downloadingFileBinding.actionButton;
            if (button != null) {
                button.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Posts a DisplayChildRunnable for the given state to the flipper, so the change runs later on
     * the UI thread instead of inside the caller; callers pass 0 to 3, matching the four children
     * bound in initViews. Without a binding or flipper the call does nothing.
     */
    public static final void showState(ProgramingLockFragment fragment, int state) {
        FlipperScreenBinding flipperBinding = (FlipperScreenBinding) fragment.binding;
        if (flipperBinding != null) {
            ViewFlipper viewFlipper = flipperBinding.viewFlipper;
            if (viewFlipper != null) {
                viewFlipper.post(new DisplayChildRunnable(fragment, state));
            }
        }
    }

    /**
     * Cancels the units view model's job when one exists, then stops and disconnects the BLE
     * manager.
     */
    public static final void cancelProgramming(ProgramingLockFragment fragment) {
        Job job = fragment.getUnitsViewModel().job;
        if (job != null) {
            // A null cause cancels the job without a specific CancellationException.
            job.cancel(null);
        }
        BLEPeripheralViewModel bleViewModel = fragment.getBleViewModel();
        try {
            BlePeripheralManager blePeripheralManager = bleViewModel.lockSdk.blePeripheralManager;
            // Stop comes before disconnect; if stop throws, disconnect is skipped, and the
            // exception goes no further, so the caller's back navigation still runs.
            blePeripheralManager.stop();
            blePeripheralManager.disconnect();
        } catch (Exception ignored) {
            // failures while stopping the BLE manager are ignored
        }
    }

    /**
     * Puts the programming child into its done state: setInvisible hides the progress bar but
     * keeps its space, setVisible(false) removes the description and primary button from layout,
     * and the done icon, new title and audit group are shown.
     */
    public static final void showProgrammed(ProgramingLockFragment fragment) {
        // Resetting to 0 makes a later retry resend programming data rather than the audit.
        fragment.programState = 0;
        ActionStateBinding lockBinding = fragment.lockBinding;
        if (lockBinding != null) {
            ProgressBar pbProgramingLock = lockBinding.progressBar;
            if (pbProgramingLock != null) {
                ViewKt.setInvisible(pbProgramingLock, true);
            }
        }
        lockBinding = fragment.lockBinding;
        if (lockBinding != null) {
            AppCompatImageView ivDone = lockBinding.icon;
            if (ivDone != null) {
                ViewKt.setVisible(ivDone, true);
            }
        }
        lockBinding = fragment.lockBinding;
        if (lockBinding != null) {
            TextView tvProgramingLock = lockBinding.title;
            if (tvProgramingLock != null) {
                tvProgramingLock.setText(fragment.getString(R.string.label_lock_programmed));
            }
        }
        lockBinding = fragment.lockBinding;
        if (lockBinding != null) {
            MaterialTextView tvProgramingLockDes = lockBinding.message;
            if (tvProgramingLockDes != null) {
                ViewKt.setVisible(tvProgramingLockDes, false);
            }
        }
        lockBinding = fragment.lockBinding;
        if (lockBinding != null) {
            MaterialButton primaryButton = lockBinding.primaryButton;
            if (primaryButton != null) {
                ViewKt.setVisible(primaryButton, false);
            }
        }
        lockBinding = fragment.lockBinding;
        if (lockBinding != null) {
            Group groupAudit = lockBinding.group;
            if (groupAudit != null) {
                ViewKt.setVisible(groupAudit, true);
            }
        }
        // With no current device no file operation is logged.
        SchlageLock currentDevice = fragment.getBleViewModel().currentDevice;
        if (currentDevice != null) {
            Attributes attributes = currentDevice.attributes;
            // A lock that already carries a serialNumber counts as reprogrammed. Only the first
            // pass assigns an id, so later passes log "reprogramming".
            if (attributes != null && attributes.serialNumber != null) {
                fragment.crashAnalytics.logEvent("reprogramming", "FileOperation");
            } else {
                fragment.crashAnalytics.logEvent("programming", "FileOperation");
                // nextInt can be any int, negative included, so nextInt() returning -42 stores the
                // string "-42" as the serial number.
                Attributes newAttributes = new Attributes(String.valueOf(new Random().nextInt()));
                if (currentDevice != null) {
                    currentDevice.attributes = newAttributes;
                }
            }
        }
    }

    /**
     * Marks programState 2 so a retry resends this data, then builds the config JSON from the
     * data, the current device's display name and serial number, and the data's door file, and
     * hands it to uploadProgramingData.
     */
    public static final void sendProgramingData(ProgramingLockFragment fragment, ProgramedData programedData) {
        fragment.programState = 2;
        UnitsViewModel viewModel = fragment.getUnitsViewModel();
        SchlageLock currentDevice = fragment.getBleViewModel().currentDevice;
        String displayName = currentDevice != null ? currentDevice.displayName : null;
        LockInfo lockInfo;
        String serialNumber;
        // Serial number is null with no current device or with no lock info; display name is null
        // only with no device.
        if (currentDevice != null && (lockInfo = currentDevice.lockInfo) != null) {
            serialNumber = lockInfo.serialNumber;
        } else {
            serialNumber = null;
        }
        JSONObject programingData = AuditJsonKt.createConfigJson(programedData, displayName, serialNumber, programedData.doorFileData);
        viewModel.uploadProgramingData(programingData);
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.fragment_programing_lock, viewGroup, false);
        // missingId stays R.id.header unless the header is found. The exception therefore names the
        // header when both views are missing, and names vfState only when the header exists.
        int missingId = R.id.header;
        View header = root.findViewById(R.id.header);
        if (header != null) {
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(header);
            ViewFlipper viewFlipper = (ViewFlipper) root.findViewById(R.id.vfState);
            if (viewFlipper != null) {
                return new FlipperScreenBinding((ConstraintLayout) root, toolbarBinding, viewFlipper);
            }
            missingId = R.id.vfState;
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Asks the units view model to load the local program file for the current device; with no
     * device nothing starts. Called from onCreate when offline and by the download observer after
     * an online fetch returns data.
     */
    public final void startDownload() {
        SchlageLock schlageLock = getBleViewModel().currentDevice;
        if (schlageLock != null) {
            UnitsViewModel viewModel = getUnitsViewModel();
            viewModel.loadLocalProgramFile(schlageLock);
        }
    }

    /**
     * Picks the starting path once the fragment is created. When a network is available, the
     * lock program is fetched; otherwise the local file download starts directly.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = requireActivity();
        // Online with no current device, neither a fetch nor a local load starts.
        if (AndroidExtensions.isNetworkAvailable(activity)) {
            SchlageLock schlageLock = getBleViewModel().currentDevice;
            if (schlageLock != null) {
                getUnitsViewModel().fetchLockProgram(schlageLock);
            }
        } else {
            startDownload();
        }
    }

    @Override
    public void observeData() {
        LiveData offlineResult = getUnitsViewModel().offlineResult;
        LiveDataObserver<Object> offlineObserver = new LiveDataObserver<>(0, this);
        offlineResult.observe(getViewLifecycleOwner(), offlineObserver);
        LiveData downloadResult = getUnitsViewModel().downloadResult;
        LiveDataObserver<Object> downloadObserver = new LiveDataObserver<>(1, this);
        downloadResult.observe(getViewLifecycleOwner(), downloadObserver);
        LiveData programmingResult = getBleViewModel().programmingResult;
        LiveDataObserver<Object> programmingObserver = new LiveDataObserver<>(2, this);
        programmingResult.observe(getViewLifecycleOwner(), programmingObserver);
        LiveData syncResult = getUnitsViewModel().syncResult;
        LiveDataObserver<Object> syncObserver = new LiveDataObserver<>(3, this);
        syncResult.observe(getViewLifecycleOwner(), syncObserver);
        LiveData fileResult = getUnitsViewModel().fileResult;
        LiveDataObserver<Object> fileObserver = new LiveDataObserver<>(4, this);
        fileResult.observe(getViewLifecycleOwner(), fileObserver);
    }
}
