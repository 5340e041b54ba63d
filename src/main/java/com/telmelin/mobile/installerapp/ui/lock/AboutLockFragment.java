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
 * Detail screen for the current lock held by BLEPeripheralViewModel: firmware text, name, point
 * type and programmed state. Every view access goes through the nullable binding, so an update
 * that arrives without a view is dropped.
 */
public final class AboutLockFragment extends AboutLockHiltBase {

    public static final int DEFAULT_INDEX = 0;

    public final Lazy viewModel$delegate;

    public final DebouncedClickListener backClickListener;

    {
        this.backClickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Only the back button's id triggers navigation. Any other view given this
                // listener is ignored.
                if (view.getId() == R.id.iBtnBack) {
                    AboutLockFragment.this.requireActivity().onBackPressed();
                }
            }

        };
    }
    /**
     * Read without a null check in the version observer, so it must be assigned before the first
     * non-null version arrives.
     */
    public CrashAnalytics crashAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BLEPeripheralViewModel vm = getViewModel();
        // Queues a characteristic request on the view model's lock SDK queue every time onCreate runs.
        // Nothing here reads its result.
        vm.lockSdk.blePeripheralManager.enqueue(new CharacteristicRef(vm, EnvironmentUtil.serviceUuid(2), EnvironmentUtil.uuidOf(1), null, 10002));
    }

    @Override
    public void setupListeners() {
        // Each level is null-checked, so a missing binding or header skips attaching the listener
        // instead of throwing.
        DetailBinding detailBinding = (DetailBinding) binding;
        if (detailBinding != null) {
            ToolbarBinding header = detailBinding.header;
            if (header != null) {
                ImageButton iBtnInfo = header.backButton;
                if (iBtnInfo != null) {
                    iBtnInfo.setOnClickListener(backClickListener);
                }
            }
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
        LiveData liveData = getViewModel().version;
        final
        Observer<String> observer = new Observer<String>() {
            // A null version leaves every view untouched and logs nothing. With no current device,
            // only the firmware text and the first analytics event are updated.
            @Override
            public final void onChanged(String str) {
                // Stays null unless the current device has attributes with a serial number. That
                // value alone picks the subtitle below.
                String lastAudit = null;
                if (str != null) {
                    String firmware = str;
                    // binding is re-read from the field on each emission, so nothing is written
                    // once the view has gone.
                    DetailBinding detailBinding = (DetailBinding) binding;
                    if (detailBinding != null) {
                        TextView textView = detailBinding.titleView;
                        if (textView != null) {
                            textView.setText(firmware);
                        }
                    }
                    CrashAnalytics crashAnalytics2 = crashAnalytics;
                    crashAnalytics2.logEvent(firmware, "lockset_model");
                    SchlageLock schlageLock = getViewModel().currentDevice;
                    if (schlageLock != null) {
                        Object value;
                        String str4;
                        DetailBinding detailBinding2 = (DetailBinding) binding;
                        if (detailBinding2 != null) {
                            ToolbarBinding header = detailBinding2.header;
                            if (header != null) {
                                TextView titleText = header.titleText;
                                if (titleText != null) {
                                    // For example, "Front Door" with point type "Entry" gives
                                    // "Front Door (Entry)". No point type gives "Front Door ()". A
                                    // null displayName prints as "null (Entry)" because it has no
                                    // fallback here.
                                    String str2 = "%s (%s)";
                                    Object[] objArr = new Object[2];
                                    objArr[0] = schlageLock.displayName;
                                    PointType pointType = schlageLock.pointType;
                                    if (pointType == null || (str4 = pointType.name) == null) {
                                        str4 = "";
                                    }
                                    objArr[1] = str4;
                                    // copyOf with the array's own length passes the same two
                                    // values through unchanged.
                                    String format = String.format(str2, Arrays.copyOf(objArr, 2));
                                    titleText.setText(format);
                                }
                            }
                        }
                        DetailBinding detailBinding3 = (DetailBinding) binding;
                        if (detailBinding3 != null) {
                            TextView textView2 = detailBinding3.footerView;
                            if (textView2 != null) {
                                String str5 = schlageLock.displayName;
                                // Unlike the title, the footer maps a null name to an empty
                                // string.
                                if (str5 == null) {
                                    str5 = "";
                                }
                                textView2.setText(str5);
                            }
                        }
                        DetailBinding detailBinding4 = (DetailBinding) binding;
                        if (detailBinding4 != null) {
                            TextView textView3 = detailBinding4.valueView;
                            if (textView3 != null) {
                                PointType pointType2 = schlageLock.pointType;
                                if (pointType2 != null) {
                                    value = pointType2.name;
                                } else {
                                    value = null;
                                }
                                // Same fallback as the title: a missing point type or name shows
                                // an empty value.
                                if (value == null) {
                                    value = "";
                                }
                                textView3.setText(String.valueOf(value));
                            }
                        }
                        CrashAnalytics crashAnalytics3 = crashAnalytics;
                        // str4 is recomputed so the logged value falls back to "" exactly as the
                        // title does.
                        PointType pointType3 = schlageLock.pointType;
                        if (pointType3 == null || (str4 = pointType3.name) == null) {
                            str4 = "";
                        }
                        crashAnalytics3.logEvent(str4, "lockset_manufacturer");
                        Attributes attributes = schlageLock.attributes;
                        if (attributes != null) {
                            lastAudit = attributes.serialNumber;
                        }

                        // Any non-null serial number, even an empty one, counts as programmed.
                        // Only a missing attributes object or a null serial gives the other label.
                        if (lastAudit != null) {
                            DetailBinding detailBinding5 = (DetailBinding) binding;
                            if (detailBinding5 != null) {
                                TextView textView4 = detailBinding5.subtitleView;
                                if (textView4 != null) {
                                    textView4.setText(getString(R.string.label_programmed));
                                }
                            }
                        } else {
                            DetailBinding detailBinding6 = (DetailBinding) binding;
                            if (detailBinding6 != null) {
                                TextView textView5 = detailBinding6.subtitleView;
                                if (textView5 != null) {
                                    textView5.setText(getString(R.string.label_not_programmed));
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

    @Override
    public void initViews() {
        DetailBinding detailBinding = (DetailBinding) binding;
        if (detailBinding != null) {
            ToolbarBinding header = detailBinding.header;
            if (header != null) {
                TextView titleText = header.titleText;
                if (titleText != null) {
                    // Starts empty. The observer fills in "name (point type)" once a version and a
                    // current device are present.
                    titleText.setText("");
                }
            }
        }
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToParent is false because the caller attaches the returned root to the fragment's
        // container.
        View inflate = layoutInflater.inflate(R.layout.fragment_about_lock, viewGroup, false);
        // i is set to each id just before its lookup, so on failure it names the first view that
        // is missing. Any view added to this chain needs the same i assignment before its
        // findViewById.
        int i = R.id.btnViewDetails;
        MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.btnViewDetails);
        if (materialButton != null) {
            i = R.id.group;
            Group group = (Group) inflate.findViewById(R.id.group);
            if (group != null) {
                i = R.id.header;
                View findViewById = inflate.findViewById(R.id.header);
                if (findViewById != null) {
                    // The header is an included layout, so it gets its own ToolbarBinding built
                    // from its root view.
                    ToolbarBinding bind = ToolbarBinding.bind(findViewById);
                    i = R.id.spaceBottomFirmware;
                    Space space = (Space) inflate.findViewById(R.id.spaceBottomFirmware);
                    if (space != null) {
                        i = R.id.spaceBottomStatus;
                        Space space2 = (Space) inflate.findViewById(R.id.spaceBottomStatus);
                        if (space2 != null) {
                            i = R.id.spaceBottomType;
                            Space space3 = (Space) inflate.findViewById(R.id.spaceBottomType);
                            if (space3 != null) {
                                i = R.id.spaceBottomUnit;
                                Space space4 = (Space) inflate.findViewById(R.id.spaceBottomUnit);
                                if (space4 != null) {
                                    i = R.id.spaceLastAudit;
                                    Space space5 = (Space) inflate.findViewById(R.id.spaceLastAudit);
                                    if (space5 != null) {
                                        i = R.id.spaceTopStatus;
                                        Space space6 = (Space) inflate.findViewById(R.id.spaceTopStatus);
                                        if (space6 != null) {
                                            i = R.id.tvBatteryLbl;
                                            MaterialTextView materialTextView = (MaterialTextView) inflate.findViewById(R.id.tvBatteryLbl);
                                            if (materialTextView != null) {
                                                i = R.id.tvBatteryLevel;
                                                MaterialTextView materialTextView2 = (MaterialTextView) inflate.findViewById(R.id.tvBatteryLevel);
                                                if (materialTextView2 != null) {
                                                    i = R.id.tvFirmware;
                                                    MaterialTextView materialTextView3 = (MaterialTextView) inflate.findViewById(R.id.tvFirmware);
                                                    if (materialTextView3 != null) {
                                                        i = R.id.tvFirmwareLbl;
                                                        MaterialTextView materialTextView4 = (MaterialTextView) inflate.findViewById(R.id.tvFirmwareLbl);
                                                        if (materialTextView4 != null) {
                                                            i = R.id.tvLastAudit;
                                                            MaterialTextView materialTextView5 = (MaterialTextView) inflate.findViewById(R.id.tvLastAudit);
                                                            if (materialTextView5 != null) {
                                                                i = R.id.tvLastLockAudit;
                                                                MaterialTextView materialTextView6 = (MaterialTextView) inflate.findViewById(R.id.tvLastLockAudit);
                                                                if (materialTextView6 != null) {
                                                                    i = R.id.tvLastLockAuditLbl;
                                                                    MaterialTextView materialTextView7 = (MaterialTextView) inflate.findViewById(R.id.tvLastLockAuditLbl);
                                                                    if (materialTextView7 != null) {
                                                                        i = R.id.tvStatus;
                                                                        MaterialTextView materialTextView8 = (MaterialTextView) inflate.findViewById(R.id.tvStatus);
                                                                        if (materialTextView8 != null) {
                                                                            i = R.id.tvStatusLbl;
                                                                            MaterialTextView materialTextView9 = (MaterialTextView) inflate.findViewById(R.id.tvStatusLbl);
                                                                            if (materialTextView9 != null) {
                                                                                i = R.id.tvType;
                                                                                MaterialTextView materialTextView10 = (MaterialTextView) inflate.findViewById(R.id.tvType);
                                                                                if (materialTextView10 != null) {
                                                                                    i = R.id.tvTypeLbl;
                                                                                    MaterialTextView materialTextView11 = (MaterialTextView) inflate.findViewById(R.id.tvTypeLbl);
                                                                                    if (materialTextView11 != null) {
                                                                                        i = R.id.tvUnit;
                                                                                        MaterialTextView materialTextView12 = (MaterialTextView) inflate.findViewById(R.id.tvUnit);
                                                                                        if (materialTextView12 != null) {
                                                                                            i = R.id.tvUnitLbl;
                                                                                            MaterialTextView materialTextView13 = (MaterialTextView) inflate.findViewById(R.id.tvUnitLbl);
                                                                                            if (materialTextView13 != null) {
                                                                                                // The argument order must match the DetailBinding
                                                                                                // constructor. The root is cast to ConstraintLayout,
                                                                                                // so the layout's root must be one.
                                                                                                DetailBinding detailBinding = new DetailBinding((ConstraintLayout) inflate, materialButton, group, bind, space, space2, space3, space4, space5, space6, materialTextView, materialTextView2, materialTextView3, materialTextView4, materialTextView5, materialTextView6, materialTextView7, materialTextView8, materialTextView9, materialTextView10, materialTextView11, materialTextView12, materialTextView13);
                                                                                                return detailBinding;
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
        // Reached only when a lookup returned null. getResourceName turns the id held in i into
        // its readable resource name for the message.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(
                inflate.getResources().getResourceName(i)));
        throw nullPointerException;
    }

    /**
     * The first call resolves the delegate. Both providers call requireActivity, so this must not
     * run before the fragment is attached.
     */
    public final BLEPeripheralViewModel getViewModel() {
        Lazy lazy = this.viewModel$delegate;
        return (BLEPeripheralViewModel) lazy.getValue();
    }

    public AboutLockFragment() {
        // The two providers hand over the host activity's ViewModelStore and default factory
        // rather than the fragment's own.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BLEPeripheralViewModel.class), new ViewModelStoreProvider(this), new ActivityProvider(this));
    }
}
