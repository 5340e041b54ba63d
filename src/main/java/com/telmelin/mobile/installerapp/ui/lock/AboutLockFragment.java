/*
 * Shows details of the current lock on a screen inflated from fragment_about_lock. The data comes
 * from a BLEPeripheralViewModel that is kept in the host activity's store through the two provider
 * classes. inflateBinding builds a DetailBinding, and initViews, setupListeners and observeData
 * read it back through the base class's binding field, each skipping work when it or a view is
 * null. onCreate queues a characteristic request on the view model's peripheral queue. Each
 * non-null version from the view model refreshes the title, footer, value and subtitle views from
 * currentDevice and logs two values. The back button hands control to the activity, and the
 * details button navigates to the audit detail screen.
 */
package com.telmelin.mobile.installerapp.ui.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.locksdk.model.lock.Attributes;
import com.telmelin.mobile.installerapp.locksdk.model.lock.PointType;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel;

import app.analytics.CrashAnalytics;
import app.ble.gatt.CharacteristicRef;
import app.lock.ui.AboutLockHiltBase;
import app.ui.binding.DetailBinding;
import app.ui.binding.ToolbarBinding;
import app.ui.click.DebouncedClickListener;

import common.extensions.FragmentExtensions;
import common.util.environment.EnvironmentUtil;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * Every method here casts the base class's binding field to DetailBinding, so that cast only
 * succeeds when the stored object is the one inflateBinding returns.
 */
public final class AboutLockFragment extends AboutLockHiltBase {

    public static final int DEFAULT_INDEX = 0;

    /**
     * The constructor creates this lazy, but it is only resolved on the first getViewModel call,
     * so constructing the fragment never touches the activity. The value lives in the activity's
     * ViewModelStore, so other fragments of that activity asking for the same class get the same
     * instance.
     */
    public final Lazy viewModel;

    /**
     * Built in an instance initializer, which Java runs before the constructor body, so it exists
     * before any lifecycle method. It only acts on clicks from the view with id iBtnBack and
     * ignores any other view it is set on.
     */
    public final DebouncedClickListener backClickListener;

    {
        this.backClickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (view.getId() == R.id.iBtnBack) {
                    // onBackPressed goes through the activity's own back handling, so back
                    // callbacks registered on the activity still get the press.
                    AboutLockFragment.this.requireActivity().onBackPressed();
                }
            }

        };
    }
    /**
     * Not assigned anywhere in this class. It must be set before the observer in observeData gets
     * a non-null version, because the observer calls logEvent on it with no null check.
     */
    public CrashAnalytics crashAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is usually the first getViewModel call, so it resolves the lazy. That needs an
        // attached activity, because both providers call requireActivity, which throws
        // IllegalStateException otherwise.
        final BLEPeripheralViewModel vm = getViewModel();
        // Queues a characteristic request on the view model's lock SDK queue every time onCreate runs.
        // Nothing here reads its result.
        vm.lockSdk.blePeripheralManager.enqueue(new CharacteristicRef(vm, EnvironmentUtil.serviceUuid(2), EnvironmentUtil.uuidOf(1), null, 10002));
    }

    @Override
    public void setupListeners() {
        // A null binding skips everything below, including the details button listener.
        DetailBinding detailBinding = (DetailBinding) binding;
        if (detailBinding != null) {
            ToolbarBinding header = detailBinding.header;
            if (header != null) {
                ImageButton backButton = header.backButton;
                if (backButton != null) {
                    backButton.setOnClickListener(backClickListener);
                }
            }
            // There is no null check on this lookup, so a missing button would make
            // setOnClickListener throw. That cannot happen when binding came from inflateBinding,
            // which refuses to build a binding without btnViewDetails.
            detailBinding.getRoot().findViewById(R.id.btnViewDetails).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    FragmentExtensions.navigate(AboutLockFragment.this, R.id.action_aboutLockFragment_to_auditDetailFragment);
                }
            });
        }
    }

    @Override
    public void observeData() {
        // version is read from the view model and only observed here; nothing in this class sets
        // it.
        LiveData liveData = getViewModel().version;
        final
        Observer<String> observer = new Observer<String>() {
            @Override
            public final void onChanged(String firmware) {
                // lastAudit ends up holding the serial number from the device attributes. Only
                // whether it is null matters, because that chooses the subtitle text.
                String lastAudit = null;
                // A null version leaves every view as it was and logs nothing, even if
                // currentDevice has changed since the last update.
                if (firmware != null) {
                    DetailBinding detailBinding = (DetailBinding) binding;
                    if (detailBinding != null) {
                        TextView titleView = detailBinding.titleView;
                        if (titleView != null) {
                            titleView.setText(firmware);
                        }
                    }
                    // This is logged before currentDevice is checked, so the version is recorded
                    // even when no device is selected.
                    crashAnalytics.logEvent(firmware, "lockset_model");
                    // currentDevice is read when a version arrives. A device set later without a
                    // new version does not refresh these views.
                    SchlageLock currentDevice = getViewModel().currentDevice;
                    if (currentDevice != null) {
                        Object value;
                        String pointName;
                        // binding is read again before each view group, so each group does its own
                        // null check and one missing view does not stop the others.
                        detailBinding = (DetailBinding) binding;
                        if (detailBinding != null) {
                            ToolbarBinding header = detailBinding.header;
                            if (header != null) {
                                TextView titleText = header.titleText;
                                if (titleText != null) {
                                    // With displayName "Front Door" and point name "Deadbolt" this
                                    // gives "Front Door (Deadbolt)". A null pointType or name
                                    // gives "Front Door ()", and a null displayName is printed by
                                    // %s as "null".
                                    String template = "%s (%s)";
                                    Object[] args = new Object[2];
                                    args[0] = currentDevice.displayName;
                                    PointType pointType = currentDevice.pointType;
                                    if (pointType == null || (pointName = pointType.name) == null) {
                                        pointName = "";
                                    }
                                    args[1] = pointName;
                                    String title = String.format(template, Arrays.copyOf(args, 2));
                                    titleText.setText(title);
                                }
                            }
                        }
                        detailBinding = (DetailBinding) binding;
                        if (detailBinding != null) {
                            TextView footerView = detailBinding.footerView;
                            if (footerView != null) {
                                // Unlike in the title, a null displayName falls back to an empty
                                // string here.
                                String name = currentDevice.displayName;
                                if (name == null) {
                                    name = "";
                                }
                                footerView.setText(name);
                            }
                        }
                        detailBinding = (DetailBinding) binding;
                        if (detailBinding != null) {
                            TextView valueView = detailBinding.valueView;
                            if (valueView != null) {
                                // The same point name as in the title, worked out again here with
                                // the same fallback to an empty string.
                                PointType pointType = currentDevice.pointType;
                                if (pointType != null) {
                                    value = pointType.name;
                                } else {
                                    value = null;
                                }
                                if (value == null) {
                                    value = "";
                                }
                                valueView.setText(String.valueOf(value));
                            }
                        }
                        // pointName is recomputed so the logged value falls back to "" exactly as the
                        // title does.
                        PointType pointType = currentDevice.pointType;
                        if (pointType == null || (pointName = pointType.name) == null) {
                            pointName = "";
                        }
                        crashAnalytics.logEvent(pointName, "lockset_manufacturer");
                        // A null attributes object and attributes with a null serialNumber both
                        // lead to the not-programmed label below.
                        Attributes attributes = currentDevice.attributes;
                        if (attributes != null) {
                            lastAudit = attributes.serialNumber;
                        }

                        // Any non-null serial number, even an empty one, selects label_programmed.
                        if (lastAudit != null) {
                            detailBinding = (DetailBinding) binding;
                            if (detailBinding != null) {
                                TextView subtitleView = detailBinding.subtitleView;
                                if (subtitleView != null) {
                                    subtitleView.setText(getString(R.string.label_programmed));
                                }
                            }
                        } else {
                            detailBinding = (DetailBinding) binding;
                            if (detailBinding != null) {
                                TextView subtitleView = detailBinding.subtitleView;
                                if (subtitleView != null) {
                                    subtitleView.setText(getString(R.string.label_not_programmed));
                                }
                            }
                        }
                    }
                }
            }
        };
        // Each call to observeData registers a new observer instance with the view lifecycle owner.
        // Calling it twice for one view applies every update twice.
        liveData.observe(getViewLifecycleOwner(), observer);
    }

    /**
     * Clears the toolbar title so no layout text shows before the first version update writes the
     * display name and point name into it.
     */
    @Override
    public void initViews() {
        DetailBinding detailBinding = (DetailBinding) binding;
        if (detailBinding != null) {
            ToolbarBinding header = detailBinding.header;
            if (header != null) {
                TextView titleText = header.titleText;
                if (titleText != null) {
                    titleText.setText("");
                }
            }
        }
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the root comes back unattached and the caller adds it.
        // viewGroup only supplies layout parameters and may be null.
        View root = layoutInflater.inflate(R.layout.fragment_about_lock, viewGroup, false);
        // missingId is set to each id just before its lookup, so on failure it names the first
        // view that is missing. Any view added to this chain needs the same missingId assignment
        // before its findViewById.
        int missingId = R.id.btnViewDetails;
        MaterialButton btnViewDetails = (MaterialButton) root.findViewById(R.id.btnViewDetails);
        if (btnViewDetails != null) {
            missingId = R.id.group;
            Group group = (Group) root.findViewById(R.id.group);
            if (group != null) {
                missingId = R.id.header;
                View headerView = root.findViewById(R.id.header);
                if (headerView != null) {
                    // The header is an included layout, so its root is wrapped with
                    // ToolbarBinding.bind to reach backButton and titleText.
                    ToolbarBinding header = ToolbarBinding.bind(headerView);
                    missingId = R.id.spaceBottomFirmware;
                    Space spaceBottomFirmware = (Space) root.findViewById(R.id.spaceBottomFirmware);
                    if (spaceBottomFirmware != null) {
                        missingId = R.id.spaceBottomStatus;
                        Space spaceBottomStatus = (Space) root.findViewById(R.id.spaceBottomStatus);
                        if (spaceBottomStatus != null) {
                            missingId = R.id.spaceBottomType;
                            Space spaceBottomType = (Space) root.findViewById(R.id.spaceBottomType);
                            if (spaceBottomType != null) {
                                missingId = R.id.spaceBottomUnit;
                                Space spaceBottomUnit = (Space) root.findViewById(R.id.spaceBottomUnit);
                                if (spaceBottomUnit != null) {
                                    missingId = R.id.spaceLastAudit;
                                    Space spaceLastAudit = (Space) root.findViewById(R.id.spaceLastAudit);
                                    if (spaceLastAudit != null) {
                                        missingId = R.id.spaceTopStatus;
                                        Space spaceTopStatus = (Space) root.findViewById(R.id.spaceTopStatus);
                                        if (spaceTopStatus != null) {
                                            missingId = R.id.tvBatteryLbl;
                                            MaterialTextView tvBatteryLbl = (MaterialTextView) root.findViewById(R.id.tvBatteryLbl);
                                            if (tvBatteryLbl != null) {
                                                missingId = R.id.tvBatteryLevel;
                                                MaterialTextView tvBatteryLevel = (MaterialTextView) root.findViewById(R.id.tvBatteryLevel);
                                                if (tvBatteryLevel != null) {
                                                    missingId = R.id.tvFirmware;
                                                    MaterialTextView tvFirmware = (MaterialTextView) root.findViewById(R.id.tvFirmware);
                                                    if (tvFirmware != null) {
                                                        missingId = R.id.tvFirmwareLbl;
                                                        MaterialTextView tvFirmwareLbl = (MaterialTextView) root.findViewById(R.id.tvFirmwareLbl);
                                                        if (tvFirmwareLbl != null) {
                                                            missingId = R.id.tvLastAudit;
                                                            MaterialTextView tvLastAudit = (MaterialTextView) root.findViewById(R.id.tvLastAudit);
                                                            if (tvLastAudit != null) {
                                                                missingId = R.id.tvLastLockAudit;
                                                                MaterialTextView tvLastLockAudit = (MaterialTextView) root.findViewById(R.id.tvLastLockAudit);
                                                                if (tvLastLockAudit != null) {
                                                                    missingId = R.id.tvLastLockAuditLbl;
                                                                    MaterialTextView tvLastLockAuditLbl = (MaterialTextView) root.findViewById(R.id.tvLastLockAuditLbl);
                                                                    if (tvLastLockAuditLbl != null) {
                                                                        missingId = R.id.tvStatus;
                                                                        MaterialTextView tvStatus = (MaterialTextView) root.findViewById(R.id.tvStatus);
                                                                        if (tvStatus != null) {
                                                                            missingId = R.id.tvStatusLbl;
                                                                            MaterialTextView tvStatusLbl = (MaterialTextView) root.findViewById(R.id.tvStatusLbl);
                                                                            if (tvStatusLbl != null) {
                                                                                missingId = R.id.tvType;
                                                                                MaterialTextView tvType = (MaterialTextView) root.findViewById(R.id.tvType);
                                                                                if (tvType != null) {
                                                                                    missingId = R.id.tvTypeLbl;
                                                                                    MaterialTextView tvTypeLbl = (MaterialTextView) root.findViewById(R.id.tvTypeLbl);
                                                                                    if (tvTypeLbl != null) {
                                                                                        missingId = R.id.tvUnit;
                                                                                        MaterialTextView tvUnit = (MaterialTextView) root.findViewById(R.id.tvUnit);
                                                                                        if (tvUnit != null) {
                                                                                            missingId = R.id.tvUnitLbl;
                                                                                            MaterialTextView tvUnitLbl = (MaterialTextView) root.findViewById(R.id.tvUnitLbl);
                                                                                            if (tvUnitLbl != null) {
                                                                                                // The root is cast to ConstraintLayout, so a layout
                                                                                                // with another root type fails here with
                                                                                                // ClassCastException even though every view was
                                                                                                // found. The argument order must match
                                                                                                // DetailBinding's constructor.
                                                                                                return new DetailBinding((ConstraintLayout) root, btnViewDetails, group, header, spaceBottomFirmware, spaceBottomStatus, spaceBottomType, spaceBottomUnit, spaceLastAudit, spaceTopStatus, tvBatteryLbl, tvBatteryLevel, tvFirmware, tvFirmwareLbl, tvLastAudit, tvLastLockAudit, tvLastLockAuditLbl, tvStatus, tvStatusLbl, tvType, tvTypeLbl, tvUnit, tvUnitLbl);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id held in
        // missingId into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                root.getResources().getResourceName(missingId)));
    }

    /**
     * Every call after the first returns the instance the lazy already holds. The cast relies on
     * the constructor building the lazy for BLEPeripheralViewModel.
     */
    public final BLEPeripheralViewModel getViewModel() {
        return (BLEPeripheralViewModel) viewModel.getValue();
    }

    /**
     * ViewModelStoreProvider is passed as the store source and ActivityProvider as the factory
     * source. Neither is invoked until the lazy is first resolved.
     */
    public AboutLockFragment() {
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BLEPeripheralViewModel.class), new ViewModelStoreProvider(this), new ActivityProvider(this));
    }
}
