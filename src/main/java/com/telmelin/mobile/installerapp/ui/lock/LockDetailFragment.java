/*
 * Displays details of the lock currently held by a Bluetooth peripheral view model and lets the
 * user jump from it to related screens. The view model comes from the activity's view model store
 * through the two lazy suppliers, so this fragment shares that instance with anything else using
 * the activity's store. inflateBinding builds the layout binding view by view; initViews and
 * setupListeners then read the inherited binding field and skip any step whose binding or view is
 * null. A single debounced ClickHandler serves every clickable view and picks an action from the
 * clicked view's id.
 */
package com.telmelin.mobile.installerapp.ui.lock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.locksdk.model.lock.Attributes;
import com.telmelin.mobile.installerapp.locksdk.model.lock.PointType;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel;

import app.ui.binding.FragmentLockDetailBinding;
import app.ui.binding.ToolbarBinding;
import app.lock.ui.LockDetailHiltBase;
import app.ui.click.DebouncedClickListener;
import common.extensions.FragmentExtensions;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class LockDetailFragment extends LockDetailHiltBase {
    /**
     * Resolved on the first getValue() call, not at construction; both suppliers call
     * requireActivity(), so the first access must happen while the fragment is attached to an
     * activity, or it throws IllegalStateException.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BLEPeripheralViewModel.class), new ActivityViewModelStore(this), new RequireActivitySupplier(this));
    /**
     * One shared listener instance is attached to every clickable view, so the debounce state in
     * DebouncedClickListener is shared by all of them, not kept per view.
     */
    public final LockDetailFragment.ClickHandler clickHandler = new ClickHandler();

    /**
     * Attaches clickHandler to the toolbar back button and to the five card containers; any view
     * that is missing is skipped without error.
     */
    @Override
    public void setupListeners() {
        FragmentLockDetailBinding binding = (FragmentLockDetailBinding) this.binding;
        if (binding != null) {
            ToolbarBinding toolbar = binding.toolbar;
            if (toolbar != null) {
                ImageButton backButton = toolbar.backButton;
                if (backButton != null) {
                    backButton.setOnClickListener(clickHandler);
                }
            }
        }

        // The binding field is read and null-checked again before each view, so every listener
        // assignment is guarded on its own.
        binding = (FragmentLockDetailBinding) this.binding;
        if (binding != null) {
            FrameLayout cardOne = binding.cardOne;
            if (cardOne != null) {
                cardOne.setOnClickListener(clickHandler);
            }
        }

        binding = (FragmentLockDetailBinding) this.binding;
        if (binding != null) {
            FrameLayout cardFour = binding.cardFour;
            if (cardFour != null) {
                cardFour.setOnClickListener(clickHandler);
            }
        }

        binding = (FragmentLockDetailBinding) this.binding;
        if (binding != null) {
            FrameLayout cardFive = binding.cardFive;
            if (cardFive != null) {
                cardFive.setOnClickListener(clickHandler);
            }
        }

        binding = (FragmentLockDetailBinding) this.binding;
        if (binding != null) {
            FrameLayout cardTwo = binding.cardTwo;
            if (cardTwo != null) {
                cardTwo.setOnClickListener(clickHandler);
            }
        }

        binding = (FragmentLockDetailBinding) this.binding;
        if (binding != null) {
            FrameLayout cardThree = binding.cardThree;
            if (cardThree != null) {
                cardThree.setOnClickListener(clickHandler);
            }
        }
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the inflated view is returned detached and the fragment
        // machinery decides where it is added.
        View view = inflater.inflate(R.layout.fragment_lock_detail, container, false);
        // Each required view is looked up in turn; the id of the first missing one is reported.
        int id = R.id.cvAboutLocks;
        MaterialCardView cvAboutLocks = (MaterialCardView) view.findViewById(R.id.cvAboutLocks);
        if (cvAboutLocks != null) {
            id = R.id.cvAudit;
            MaterialCardView cvAudit = (MaterialCardView) view.findViewById(R.id.cvAudit);
            if (cvAudit != null) {
                id = R.id.cvDisconnect;
                MaterialCardView cvDisconnect = (MaterialCardView) view.findViewById(R.id.cvDisconnect);
                if (cvDisconnect != null) {
                    id = R.id.cvReprogramLocks;
                    MaterialCardView cvReprogramLocks = (MaterialCardView) view.findViewById(R.id.cvReprogramLocks);
                    if (cvReprogramLocks != null) {
                        id = R.id.cvUpdateTimings;
                        MaterialCardView cvUpdateTimings = (MaterialCardView) view.findViewById(R.id.cvUpdateTimings);
                        if (cvUpdateTimings != null) {
                            id = R.id.header;
                            // The header is an included layout, so it is wrapped in its own
                            // ToolbarBinding instead of being passed in as a plain view.
                            View header = view.findViewById(R.id.header);
                            if (header != null) {
                                ToolbarBinding headerBinding = ToolbarBinding.bind(header);
                                id = R.id.ivRightArrow;
                                AppCompatImageView ivRightArrow = (AppCompatImageView) view.findViewById(R.id.ivRightArrow);
                                if (ivRightArrow != null) {
                                    id = R.id.ivRightAudit;
                                    AppCompatImageView ivRightAudit = (AppCompatImageView) view.findViewById(R.id.ivRightAudit);
                                    if (ivRightAudit != null) {
                                        id = R.id.ivRightDisconnect;
                                        AppCompatImageView ivRightDisconnect = (AppCompatImageView) view.findViewById(R.id.ivRightDisconnect);
                                        if (ivRightDisconnect != null) {
                                            id = R.id.ivRightReprogrammeArrow;
                                            AppCompatImageView ivRightReprogrammeArrow = (AppCompatImageView) view.findViewById(R.id.ivRightReprogrammeArrow);
                                            if (ivRightReprogrammeArrow != null) {
                                                id = R.id.ivRightTimingArrow;
                                                AppCompatImageView ivRightTimingArrow = (AppCompatImageView) view.findViewById(R.id.ivRightTimingArrow);
                                                if (ivRightTimingArrow != null) {
                                                    id = R.id.spaceBottom;
                                                    Space spaceBottom = (Space) view.findViewById(R.id.spaceBottom);
                                                    if (spaceBottom != null) {
                                                        id = R.id.spaceMid;
                                                        Space spaceMid = (Space) view.findViewById(R.id.spaceMid);
                                                        if (spaceMid != null) {
                                                            id = R.id.spaceTop;
                                                            Space spaceTop = (Space) view.findViewById(R.id.spaceTop);
                                                            if (spaceTop != null) {
                                                                id = R.id.tvAboutLock;
                                                                MaterialTextView tvAboutLock = (MaterialTextView) view.findViewById(R.id.tvAboutLock);
                                                                if (tvAboutLock != null) {
                                                                    id = R.id.tvAudit;
                                                                    MaterialTextView tvAudit = (MaterialTextView) view.findViewById(R.id.tvAudit);
                                                                    if (tvAudit != null) {
                                                                        id = R.id.tvDate;
                                                                        MaterialTextView tvDate = (MaterialTextView) view.findViewById(R.id.tvDate);
                                                                        if (tvDate != null) {
                                                                            id = R.id.tvDisconnect;
                                                                            MaterialTextView tvDisconnect = (MaterialTextView) view.findViewById(R.id.tvDisconnect);
                                                                            if (tvDisconnect != null) {
                                                                                id = R.id.tvReprogrammeLock;
                                                                                MaterialTextView tvReprogrammeLock = (MaterialTextView) view.findViewById(R.id.tvReprogrammeLock);
                                                                                if (tvReprogrammeLock != null) {
                                                                                    id = R.id.tvTiming;
                                                                                    MaterialTextView tvTiming = (MaterialTextView) view.findViewById(R.id.tvTiming);
                                                                                    if (tvTiming != null) {
                                                                                        id = R.id.tvUnitDescription;
                                                                                        MaterialTextView tvUnitDescription = (MaterialTextView) view.findViewById(R.id.tvUnitDescription);
                                                                                        if (tvUnitDescription != null) {
                                                                                            id = R.id.tvVersion;
                                                                                            MaterialTextView tvVersion = (MaterialTextView) view.findViewById(R.id.tvVersion);
                                                                                            if (tvVersion != null) {
                                                                                                id = R.id.viewHeader;
                                                                                                View viewHeader = view.findViewById(R.id.viewHeader);
                                                                                                if (viewHeader != null) {
                                                                                                    // All lookups succeeded; the root view is cast to
                                                                                                    // ConstraintLayout, which assumes the layout's
                                                                                                    // top-level element is a ConstraintLayout; otherwise
                                                                                                    // a ClassCastException is thrown here.
                                                                                                    FragmentLockDetailBinding result = new FragmentLockDetailBinding((ConstraintLayout) view, cvAboutLocks,
                                                                                                            cvAudit, cvDisconnect, cvReprogramLocks, cvUpdateTimings, headerBinding, ivRightArrow,
                                                                                                            ivRightAudit, ivRightDisconnect, ivRightReprogrammeArrow, ivRightTimingArrow, spaceBottom,
                                                                                                            spaceMid, spaceTop, tvAboutLock, tvAudit, tvDate,
                                                                                                            tvDisconnect, tvReprogrammeLock, tvTiming, tvUnitDescription, tvVersion,
                                                                                                            viewHeader);
                                                                                                    Intrinsics.checkNotNullExpressionValue(result,
                                                                                                            "FragmentLockDetailBindin\u2026flater, container, false)");
                                                                                                    return result;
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
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its resource name, such as the entry for spaceTop, so the message is readable.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Subscribes to nothing; the screen's contents are set once in initViews and are not refreshed
     * when the view model changes later.
     */
    @Override
    public void observeData() {
    }

    @Override
    public void initViews() {
        // The toolbar title is set even when no current device is available.
        FragmentLockDetailBinding binding = (FragmentLockDetailBinding) this.binding;
        if (binding != null) {
            ToolbarBinding toolbar = binding.toolbar;
            if (toolbar != null) {
                TextView titleText = toolbar.titleText;
                if (titleText != null) {
                    titleText.setText(this.getString(R.string.label_lock_details));
                }
            }
        }

        // This reads the shared view model, which creates it on first use. If currentDevice is
        // null, the lock-specific fields below are left unchanged, keeping whatever the layout
        // defines.
        SchlageLock lock = ((BLEPeripheralViewModel) viewModel.getValue()).currentDevice;
        if (lock != null) {
            binding = (FragmentLockDetailBinding) this.binding;
            if (binding != null) {
                TextView subtitleTxt = binding.subtitleText;
                if (subtitleTxt != null) {
                    // Formatting with a single %s gives the display name unchanged; a null
                    // displayName is rendered as the text "null" rather than causing an exception.
                    String formatted = String.format("%s", Arrays.copyOf(new Object[]{lock.displayName}, 1));
                    Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
                    subtitleTxt.setText(formatted);
                }
            }

            binding = (FragmentLockDetailBinding) this.binding;
            if (binding != null) {
                TextView valueTxt = binding.valueText;
                String pointTypeName;
                if (valueTxt != null) {
                    PointType pointType = lock.pointType;
                    // Falls back to an empty string when the lock has no point type or the point
                    // type has no name, so the value text is cleared rather than keeping old
                    // content.
                    if (pointType != null && pointType.name != null) {
                        pointTypeName = pointType.name;
                    } else {
                        pointTypeName = "";
                    }
                    valueTxt.setText(pointTypeName);
                }
            }

            Attributes attributes = lock.attributes;
            // A lock counts as programmed when its attributes carry a serial number. A null
            // attributes object and a null serial number both give the not-programmed label.
            if ((attributes != null ? attributes.serialNumber : null) != null) {
                binding = (FragmentLockDetailBinding) this.binding;
                if (binding != null) {
                    TextView titleTxt = binding.titleText;
                    if (titleTxt != null) {
                        titleTxt.setText(this.getString(R.string.label_programmed));
                    }
                }
            } else {
                // Both branches write to the same titleText view; only the string resource
                // differs.
                binding = (FragmentLockDetailBinding) this.binding;
                if (binding != null) {
                    TextView statusTxt = binding.titleText;
                    if (statusTxt != null) {
                        statusTxt.setText(this.getString(R.string.label_not_programmed));
                    }
                }
            }
        }

    }

    /**
     * Inner class so it can reach the enclosing fragment's viewModel and navigation; the
     * debouncing itself is inherited from DebouncedClickListener, and the routing is done in
     * onDebouncedClick.
     */
    public final class ClickHandler extends DebouncedClickListener {
        @Override
        public void onDebouncedClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");

            // Routes by the clicked view's id. An id that matches no case falls through the switch
            // and does nothing.
            switch (view.getId()) {
                case R.id.cvAboutLocks:
                    FragmentExtensions.navigate(LockDetailFragment.this, R.id.action_lockDetailFragment_to_aboutLockFragment);
                    break;
                case R.id.cvAudit:
                    FragmentExtensions.navigate(LockDetailFragment.this, R.id.action_lockDetailFragment_to_auditProgressFragment);
                    break;
                // The device is disconnected through the shared view model before navigating, so
                // the next screen starts with the connection already requested to close.
                case R.id.cvDisconnect:
                    ((BLEPeripheralViewModel) viewModel.getValue()).disconnectDevice();

                    FragmentExtensions.navigate(LockDetailFragment.this, R.id.action_lockDetailFragment_to_programmingLockFragment);
                    break;
                case R.id.cvReprogramLocks:
                    // This action id differs from the one used after a disconnect, so
                    // reprogramming and disconnecting can lead to different destinations.
                    FragmentExtensions.navigate(LockDetailFragment.this, R.id.action_lockDetailFragment_to_programingLockFragment);
                    break;
                case R.id.cvUpdateTimings:
                    FragmentExtensions.navigate(LockDetailFragment.this, R.id.action_lockDetailFragment_to_updateTimingFragment);
                    break;
                // Delegates back handling to the activity instead of popping a destination
                // directly; as the last case, it needs no break.
                case R.id.iBtnBack:
                    LockDetailFragment.this.requireActivity().onBackPressed();
            }

        }
    }
}
