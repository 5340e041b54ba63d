/*
 * Reacts to the five Resource streams that ProgramingLockFragment.observeData registers, with
 * index choosing the stream and owner holding the fragment: 0 offlineResult, 1 downloadResult, 2
 * programmingResult, 3 syncResult, 4 fileResult. Each case casts the value to Resource and
 * branches on its subtype, switching the fragment's flipper through showState, showing snackbars,
 * and passing token expiry to MainActivity. The cases chain through the fragment's view models: a
 * stored offline program starts a lock handshake, a programming result is uploaded or cached, sync
 * data triggers the programming upload, and file data marks the lock programmed.
 */
package com.telmelin.mobile.installerapp.ui.lock;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.audit.AuditJsonKt;
import app.network.Resource;
import app.ui.binding.FlipperScreenBinding;
import app.ui.binding.RetryStateBinding;
import app.sdk.engage.EngageSession;
import app.unlock.model.LockInfo;
import app.audit.AuditFlowHandler;
import app.common.android.extensions.AndroidExtensions;

import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import com.telmelin.mobile.installerapp.ui.MainActivity;
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

/**
 * One observer type serves all five streams, so registrations differ only by index; the type
 * parameter is not checked, and every case casts the value to Resource.
 */
public final class LiveDataObserver<T> implements Observer<T> {
    /**
     * Selects the case in onChanged; 0 to 4 are handled and any other value reaches throw null.
     */
    public final int index;
    /**
     * The ProgramingLockFragment whose fields, bindings and view models each case reads and
     * updates; it is cast on every use.
     */
    public final Object owner;

    @Override
    public final void onChanged(T value) {
        switch (index) {
            case 0: {
                // Null values are skipped. This is how the null posted at the end of cases 0
                // and 2 is kept from running a branch again.
                if (value != null) {
                    Resource resource = (Resource) value;
                    // Only Success is acted on here; Loading, errors and Empty pass through
                    // without touching the UI and without clearing the stream.
                    if (resource instanceof Resource.Success) {
                        ProgramingLockFragment fragment = (ProgramingLockFragment) owner;
                        LockProgram lockProgram = (LockProgram) ((Resource.Success) resource).getData();
                        // A non-null LockProgram means a program is held locally, so the flow goes
                        // straight to programming the lock; null data sends the user to the
                        // download prompt, state 1.
                        if (lockProgram != null) {
                            fragment.crashAnalytics.logEvent("Programming was done while the phone was offline.", "Programming_mode");
                            ProgramingLockFragment.showState(fragment, 0);
                            BLEPeripheralViewModel bleViewModel = fragment.getBleViewModel();
                            // Posting Loading to programmingResult reaches the case 2 observer,
                            // which also shows state 0 and then clears that stream to null.
                            bleViewModel.programmingResult.postValue(new Resource.Loading(false));
                            EngageSession session = bleViewModel.lockSdk.connectionFactory.session;
                            // Without an open session no handshake is sent and this branch
                            // produces nothing further.
                            if (session != null) {
                                session.sendHandshake(new AuditFlowHandler(bleViewModel, lockProgram, session));
                            }
                        } else {
                            ProgramingLockFragment.showState(fragment, 1);
                        }
                        // Clearing runs for every Success, with or without data, so an observer
                        // added for a recreated view does not replay this program.
                        fragment.getUnitsViewModel().offlineResult.postValue(null);
                    }
                }
                return;
            }
            case 1: {
                if (value != null) {
                    Resource resource = (Resource) value;
                    ProgramingLockFragment fragment = (ProgramingLockFragment) owner;
                    // Loading shows state 3, the fourth flipper child, bound as
                    // downloadingFileBinding in initViews.
                    if (resource instanceof Resource.Loading) {
                        ProgramingLockFragment.showState(fragment, 3);
                    } else if (resource instanceof Resource.Success) {
                        Resource.Success success = (Resource.Success) resource;
                        // Data means the online fetch succeeded: the programming is saved, logged,
                        // and startDownload then loads the local program file for the current
                        // device.
                        if (success.getData() != null) {
                            fragment.getUnitsViewModel().saveOnlineProgramming();
                            fragment.crashAnalytics.logEvent("Programming was done while the phone was online.", "Programming_mode");
                            fragment.startDownload();
                        }
                        // A non-empty message is shown as a snackbar even when data is present; a
                        // resource that is also Resource.Empty additionally gets the network-issue
                        // text and the retry screen, state 2.
                        String message = success.getMessage();
                        if (message != null && message.length() > 0) {
                            if (resource instanceof Resource.Empty) {
                                RetryStateBinding errorBinding = fragment.errorBinding;
                                if (errorBinding != null) {
                                    TextView description = errorBinding.description;
                                    if (description != null) {
                                        description.setText(fragment.getString(R.string.label_msg_dorefile_download_network_issue));
                                    }
                                }
                                ProgramingLockFragment.showState(fragment, 2);
                            }
                            // The snackbar is anchored on the screen's root view; if the binding
                            // or root is gone the message is dropped.
                            FlipperScreenBinding flipperBinding = (FlipperScreenBinding) fragment.binding;
                            if (flipperBinding != null) {
                                ConstraintLayout rootView = flipperBinding.rootView;
                                if (rootView != null) {
                                    AndroidExtensions.showSnackBar(rootView, message, true);
                                }
                            }
                        }
                    } else if (resource instanceof Resource.UnauthorizedAccess) {
                        // Token expiry is handled by MainActivity; under any other activity the
                        // check yields null and nothing happens.
                        FragmentActivity activity = fragment.requireActivity();
                        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                        if (mainActivity != null) {
                            mainActivity.handleTokenExpired();
                        }
                    } else if (resource instanceof Resource.ServerError) {
                        // The retry screen is shown only if the resource is also Resource.Empty,
                        // and the snackbar only when the message is non-empty.
                        String message = ((Resource.ServerError) resource).getErrorMessage();
                        if (resource instanceof Resource.Empty) {
                            RetryStateBinding errorBinding = fragment.errorBinding;
                            if (errorBinding != null) {
                                TextView description = errorBinding.description;
                                if (description != null) {
                                    description.setText(fragment.getString(R.string.label_msg_dorefile_download_network_issue));
                                }
                            }
                            ProgramingLockFragment.showState(fragment, 2);
                        }
                        if (message.length() > 0) {
                            FlipperScreenBinding flipperBinding = (FlipperScreenBinding) fragment.binding;
                            if (flipperBinding != null) {
                                ConstraintLayout rootView = flipperBinding.rootView;
                                if (rootView != null) {
                                    AndroidExtensions.showSnackBar(rootView, message, true);
                                }
                            }
                        }
                    } else if (resource instanceof Resource.Empty) {
                        // Empty alone shows the retry screen with the network-issue description
                        // and no snackbar.
                        RetryStateBinding errorBinding = fragment.errorBinding;
                        if (errorBinding != null) {
                            TextView description = errorBinding.description;
                            if (description != null) {
                                description.setText(fragment.getString(R.string.label_msg_dorefile_download_network_issue));
                            }
                        }
                        ProgramingLockFragment.showState(fragment, 2);
                    }
                }
                return;
            }
            case 2: {
                if (value != null) {
                    Resource resource = (Resource) value;
                    ProgramingLockFragment fragment = (ProgramingLockFragment) owner;
                    // Loading keeps the programming screen, state 0.
                    if (resource instanceof Resource.Loading) {
                        ProgramingLockFragment.showState(fragment, 0);
                    } else if (resource instanceof Resource.Success) {
                        ProgramedData programedData = (ProgramedData) ((Resource.Success) resource).getData();
                        if (programedData != null) {
                            // Kept on the fragment so the retry buttons and the case 3 observer
                            // can send it later.
                            fragment.programedData = programedData;
                            // Connectivity is checked when the result arrives, not when
                            // programming began.
                            FragmentActivity activity = fragment.requireActivity();
                            // With a network, an audit that is present is uploaded first, and
                            // programState 1 marks it. The sync observer (case 3) then sends the
                            // programming data.
                            if (AndroidExtensions.isNetworkAvailable(activity)) {
                                AuditData auditData = programedData.lockAudit;
                                if (auditData != null) {
                                    fragment.programState = 1;
                                    fragment.getUnitsViewModel().sendAudit(AuditJsonKt.createAuditJson(auditData));
                                } else {
                                    ProgramingLockFragment.sendProgramingData(fragment, programedData);
                                }
                            } else {
                                // Offline, the result is cached as up to two records; this audit
                                // record has its config and door file data blanked and is cached
                                // only when an audit exists.
                                ProgramedData auditCopy = programedData.copy(programedData.lockProgram, programedData.configData, programedData.doorFileData, programedData.lockAudit, programedData.localDbId, programedData.displayName, programedData.serialNumber);
                                if (auditCopy.lockAudit != null) {
                                    auditCopy.configData = "";
                                    auditCopy.doorFileData = "";
                                    fragment.configAuditViewModel.getValue().addConfigAuditCachingData(auditCopy);
                                }
                                // The program record drops the audit and takes display name and
                                // serial number from the current device, null when there is no
                                // device or no lock info; it is cached whether or not an audit was
                                // present.
                                ProgramedData programCopy = programedData.copy(programedData.lockProgram, programedData.configData, programedData.doorFileData, programedData.lockAudit, programedData.localDbId, programedData.displayName, programedData.serialNumber);
                                programCopy.lockAudit = null;
                                SchlageLock currentDevice = fragment.getBleViewModel().currentDevice;
                                programCopy.displayName = currentDevice != null ? currentDevice.displayName : null;
                                LockInfo lockInfo;
                                String serialNumber;
                                if (currentDevice != null && (lockInfo = currentDevice.lockInfo) != null) {
                                    serialNumber = lockInfo.serialNumber;
                                } else {
                                    serialNumber = null;
                                }
                                programCopy.serialNumber = serialNumber;
                                fragment.configAuditViewModel.getValue().addConfigAuditCachingData(programCopy);
                                // Caching counts as completion offline, so the programmed screen
                                // is shown at once.
                                ProgramingLockFragment.showProgrammed(fragment);
                            }
                        }
                    }
                    // Runs for every non-null value, Loading and failures included, so each
                    // programming result is handled once; the null posted here is skipped at the
                    // top of this case.
                    fragment.getBleViewModel().programmingResult.postValue(null);
                }
                return;
            }
            case 3: {
                if (value != null) {
                    Resource resource = (Resource) value;
                    ProgramingLockFragment fragment = (ProgramingLockFragment) owner;
                    // Loading changes nothing on screen here, unlike cases 1, 2 and 4.
                    if (!(resource instanceof Resource.Loading)) {
                        if (resource instanceof Resource.Success) {
                            Resource.Success success = (Resource.Success) resource;
                            // Sync data is the signal to send the programming data stored by case
                            // 2; if programedData is still null nothing is sent.
                            if (success.getData() != null) {
                                ProgramedData programedData = fragment.programedData;
                                if (programedData != null) {
                                    ProgramingLockFragment.sendProgramingData(fragment, programedData);
                                }
                            }
                            // Message handling matches case 1 except that the retry screen uses
                            // the no-internet text.
                            String message = success.getMessage();
                            if (message != null && message.length() > 0) {
                                if (resource instanceof Resource.Empty) {
                                    RetryStateBinding errorBinding = fragment.errorBinding;
                                    if (errorBinding != null) {
                                        TextView description = errorBinding.description;
                                        if (description != null) {
                                            description.setText(fragment.getString(R.string.error_no_internet_message));
                                        }
                                    }
                                    ProgramingLockFragment.showState(fragment, 2);
                                }
                                FlipperScreenBinding flipperBinding = (FlipperScreenBinding) fragment.binding;
                                if (flipperBinding != null) {
                                    ConstraintLayout rootView = flipperBinding.rootView;
                                    if (rootView != null) {
                                        AndroidExtensions.showSnackBar(rootView, message, true);
                                    }
                                }
                            }
                        } else if (resource instanceof Resource.UnauthorizedAccess) {
                            FragmentActivity activity = fragment.requireActivity();
                            MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                            if (mainActivity != null) {
                                mainActivity.handleTokenExpired();
                            }
                        } else if (resource instanceof Resource.ServerError) {
                            // A ServerError that is also Resource.Empty gets the retry screen; the
                            // snackbar appears only for a non-empty message.
                            String message = ((Resource.ServerError) resource).getErrorMessage();
                            if (resource instanceof Resource.Empty) {
                                RetryStateBinding errorBinding = fragment.errorBinding;
                                if (errorBinding != null) {
                                    TextView description = errorBinding.description;
                                    if (description != null) {
                                        description.setText(fragment.getString(R.string.error_no_internet_message));
                                    }
                                }
                                ProgramingLockFragment.showState(fragment, 2);
                            }
                            if (message.length() > 0) {
                                FlipperScreenBinding flipperBinding = (FlipperScreenBinding) fragment.binding;
                                if (flipperBinding != null) {
                                    ConstraintLayout rootView = flipperBinding.rootView;
                                    if (rootView != null) {
                                        AndroidExtensions.showSnackBar(rootView, message, true);
                                    }
                                }
                            }
                        } else if (resource instanceof Resource.Empty) {
                            // Empty alone shows the retry screen with the no-internet description
                            // and no snackbar.
                            RetryStateBinding errorBinding = fragment.errorBinding;
                            if (errorBinding != null) {
                                TextView description = errorBinding.description;
                                if (description != null) {
                                    description.setText(fragment.getString(R.string.error_no_internet_message));
                                }
                            }
                            ProgramingLockFragment.showState(fragment, 2);
                        }
                    }
                    // Called for every non-null value, including Loading and each failure type.
                    fragment.getUnitsViewModel().finishProgramming();
                }
                return;
            }
            case 4: {
                // Unlike cases 0 and 2 this case posts no null, so if fileResult still holds a
                // value it is delivered again to an observer added for a recreated view.
                if (value != null) {
                    Resource resource = (Resource) value;
                    ProgramingLockFragment fragment = (ProgramingLockFragment) owner;
                    // Loading shows the programming screen, state 0, while the file result is
                    // pending.
                    if (resource instanceof Resource.Loading) {
                        ProgramingLockFragment.showState(fragment, 0);
                    } else if (resource instanceof Resource.Success) {
                        Resource.Success success = (Resource.Success) resource;
                        // Data marks the lock programmed: showProgrammed resets programState to 0,
                        // updates the programming child and logs programming or reprogramming.
                        if (success.getData() != null) {
                            ProgramingLockFragment.showProgrammed(fragment);
                        }
                        String message = success.getMessage();
                        // Same message rule as case 3: snackbar for any non-empty message, retry
                        // screen with no-internet text only when also Resource.Empty.
                        if (message != null && message.length() > 0) {
                            if (resource instanceof Resource.Empty) {
                                RetryStateBinding errorBinding = fragment.errorBinding;
                                if (errorBinding != null) {
                                    TextView description = errorBinding.description;
                                    if (description != null) {
                                        description.setText(fragment.getString(R.string.error_no_internet_message));
                                    }
                                }
                                ProgramingLockFragment.showState(fragment, 2);
                            }
                            FlipperScreenBinding flipperBinding = (FlipperScreenBinding) fragment.binding;
                            if (flipperBinding != null) {
                                ConstraintLayout rootView = flipperBinding.rootView;
                                if (rootView != null) {
                                    AndroidExtensions.showSnackBar(rootView, message, true);
                                }
                            }
                        }
                    } else if (resource instanceof Resource.UnauthorizedAccess) {
                        FragmentActivity activity = fragment.requireActivity();
                        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                        if (mainActivity != null) {
                            mainActivity.handleTokenExpired();
                        }
                    } else if (resource instanceof Resource.ServerError) {
                        // Same ServerError handling as case 3, using the no-internet text.
                        String message = ((Resource.ServerError) resource).getErrorMessage();
                        if (resource instanceof Resource.Empty) {
                            RetryStateBinding errorBinding = fragment.errorBinding;
                            if (errorBinding != null) {
                                TextView description = errorBinding.description;
                                if (description != null) {
                                    description.setText(fragment.getString(R.string.error_no_internet_message));
                                }
                            }
                            ProgramingLockFragment.showState(fragment, 2);
                        }
                        if (message.length() > 0) {
                            FlipperScreenBinding flipperBinding = (FlipperScreenBinding) fragment.binding;
                            if (flipperBinding != null) {
                                ConstraintLayout rootView = flipperBinding.rootView;
                                if (rootView != null) {
                                    AndroidExtensions.showSnackBar(rootView, message, true);
                                }
                            }
                        }
                    } else if (resource instanceof Resource.Empty) {
                        // Empty alone shows the retry screen with the no-internet description.
                        RetryStateBinding errorBinding = fragment.errorBinding;
                        if (errorBinding != null) {
                            TextView description = errorBinding.description;
                            if (description != null) {
                                description.setText(fragment.getString(R.string.error_no_internet_message));
                            }
                        }
                        ProgramingLockFragment.showState(fragment, 2);
                    }
                }
                return;
            }
            default:
                // Indices outside 0 to 4 reach throw null, which raises NullPointerException.
                throw null;
        }
    }

    /**
     * The index is fixed per registration in observeData; owner must be a ProgramingLockFragment
     * for every case.
     */
    public LiveDataObserver(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}
