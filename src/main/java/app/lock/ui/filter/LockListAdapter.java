/*
 * RecyclerView adapter that binds a list of lock records into card rows and exposes a Filter for
 * search. Each row shows the lock's name, point type, unit and programmed status. The adapter
 * keeps the list it is given as locks, and onBindViewHolder reads rows from it by position. The
 * LockFilter built in the constructor is handed this adapter. Each row's card carries its lock as
 * a tag and shares one click listener, which is set when the holder is created.
 */
package app.lock.ui.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.common.android.extensions.AndroidExtensions;
import app.ui.base.BaseListAdapter;
import app.ui.binding.RowLocksBinding;
import app.ui.click.DebouncedClickListener;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.locksdk.model.lock.Attributes;
import com.telmelin.mobile.installerapp.locksdk.model.lock.PointType;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for displaying a list of locks.
 */
public final class LockListAdapter extends BaseListAdapter<SchlageLock> implements Filterable {
    public final ArrayList<SchlageLock> locks;

    public final DebouncedClickListener clickListener;

    public final Function1<Boolean, Unit> searchCallback;

    public LockFilterMode sortMode;

    public LockFilterMode statusFilter;

    public final Filter filter;

    /**
     * Bits of {@code defaults} select the default for an argument:
     * 1 a new empty list, 2 no click listener, 4 a callback that does nothing.
     */
    public LockListAdapter(ArrayList list, DebouncedClickListener clickListener, Function1 searchCallback, int defaults) {
        // Example: defaults 5 (bits 1 and 4) passes a new empty list, the given click listener and
        // NoOpSearchCallback, ignoring the list and searchCallback arguments.
        this((defaults & 1) != 0 ? new ArrayList<SchlageLock>() : list,
                (defaults & 2) != 0 ? null : clickListener,
                (defaults & 4) != 0 ? NoOpSearchCallback.INSTANCE : searchCallback);
    }

    public LockListAdapter(ArrayList<SchlageLock> list, DebouncedClickListener clickListener, Function1<Boolean, Unit> searchCallback) {
        super(list, true);
        // A null list or searchCallback throws here. A null clickListener is accepted and leaves
        // row cards with no click listener.
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(searchCallback, "searchCallback");
        // locks refers to the caller's own list object, so changes made to it show on the next
        // bind.
        locks = list;
        this.clickListener = clickListener;
        this.searchCallback = searchCallback;
        // The same enum serves both fields: sorting starts at NameWise and the status filter
        // starts at All.
        sortMode = LockFilterMode.NameWise;
        statusFilter = LockFilterMode.All;
        filter = new LockFilter(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SchlageLock item;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders of any other type are left unbound, and a null entry in the list also leaves the
        // row as it was.
        if (holder instanceof LockViewHolder) {
            item = locks.get(position);
            if (item != null) {
                LockViewHolder viewHolder = (LockViewHolder) holder;
                RowLocksBinding binding = viewHolder.binding;
                // Storing the lock as the card's tag lets the shared click listener, which
                // receives only the clicked view, find which lock was tapped.
                binding.cvLocks.setTag(item);
                PointType pointType = item.pointType;
                String pointName;
                if (pointType == null || (pointName = pointType.name) == null) {
                    pointName = "";
                }
                // Example: name Front and point type Door give "Front (Door)", and a missing point
                // type gives "Front ()". A null name prints as "null" here, though tvUnitName
                // shows it as empty.
                binding.tvTitle.setText(String.format("%s (%s)", item.name, pointName));
                String unitName = item.name;
                binding.tvUnitName.setText(unitName == null ? "" : unitName);
                String unitId = item.unitId;
                binding.tvUnitId.setText(unitId != null ? unitId : "");
                Attributes attributes = item.attributes;
                // A lock counts as programmed only when attributes and serialNumber are both
                // non-null. Both branches set all three views because recycled rows keep their
                // previous state.
                if ((attributes != null ? attributes.serialNumber : null) != null) {
                    binding.ivStatus.setSelected(true);
                    binding.tvStatus.setText(binding.tvStatus.getContext().getString(R.string.label_programmed));
                    binding.groupUnit.setVisibility(View.VISIBLE);
                } else {
                    binding.ivStatus.setSelected(false);
                    binding.tvStatus.setText(binding.tvStatus.getContext().getString(R.string.label_not_programmed));
                    binding.groupUnit.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // View type 101 is created by the base adapter.
        switch (viewType) {
            case 101:
                return super.onCreateViewHolder(parent, viewType);
            default:
        }
        // Any view type other than 101 gets a row inflated without attaching it to parent, since
        // RecyclerView attaches it itself.
        View view = AndroidExtensions.inflate(parent, R.layout.row_locks, false);
        ConstraintLayout clLocks = (ConstraintLayout) view.findViewById(R.id.clLocks);
        Group groupUnit = (Group) view.findViewById(R.id.groupUnit);
        Guideline guidLineCenter = (Guideline) view.findViewById(R.id.guidLineCenter);
        AppCompatImageView ivNext = (AppCompatImageView) view.findViewById(R.id.ivNext);
        AppCompatImageView ivStatus = (AppCompatImageView) view.findViewById(R.id.ivStatus);
        MaterialTextView tvStatus = (MaterialTextView) view.findViewById(R.id.tvStatus);
        MaterialTextView tvTitle = (MaterialTextView) view.findViewById(R.id.tvTitle);
        MaterialTextView tvUnitId = (MaterialTextView) view.findViewById(R.id.tvUnitId);
        MaterialTextView tvUnitIdLbl = (MaterialTextView) view.findViewById(R.id.tvUnitIdLbl);
        MaterialTextView tvUnitLbl = (MaterialTextView) view.findViewById(R.id.tvUnitLbl);
        MaterialTextView tvUnitName = (MaterialTextView) view.findViewById(R.id.tvUnitName);
        // The first view that is missing from the layout is reported.
        int missingId;
        if (clLocks == null) {
            missingId = R.id.clLocks;
        } else if (groupUnit == null) {
            missingId = R.id.groupUnit;
        } else if (guidLineCenter == null) {
            missingId = R.id.guidLineCenter;
        } else if (ivNext == null) {
            missingId = R.id.ivNext;
        } else if (ivStatus == null) {
            missingId = R.id.ivStatus;
        } else if (tvStatus == null) {
            missingId = R.id.tvStatus;
        } else if (tvTitle == null) {
            missingId = R.id.tvTitle;
        } else if (tvUnitId == null) {
            missingId = R.id.tvUnitId;
        } else if (tvUnitIdLbl == null) {
            missingId = R.id.tvUnitIdLbl;
        } else if (tvUnitLbl == null) {
            missingId = R.id.tvUnitLbl;
        } else if (tvUnitName == null) {
            missingId = R.id.tvUnitName;
        } else {
            // The layout's root must be a MaterialCardView. It is passed twice, as the binding
            // root and as cvLocks.
            MaterialCardView cardView = (MaterialCardView) view;
            RowLocksBinding binding = new RowLocksBinding(cardView, clLocks, cardView, groupUnit, guidLineCenter,
                    ivNext, ivStatus, tvStatus, tvTitle, tvUnitId, tvUnitIdLbl, tvUnitLbl, tvUnitName);
            return new LockViewHolder(binding);
        }
        // Example: if tvTitle is the first absent view, the message is "Missing required view with
        // ID: " followed by its full resource name in package:id/tvTitle form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public Filter getFilter() {
        // Returns the same LockFilter instance on every call; it is created once in the
        // constructor.
        return filter;
    }

    /**
     * Inner rather than static, so it can read the adapter's clickListener.
     */
    public final class LockViewHolder extends RecyclerView.ViewHolder {
        public final RowLocksBinding binding;

        public LockViewHolder(RowLocksBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is attached once per holder at creation rather than on each bind,
            // because recycled holders keep it.
            binding.cvLocks.setOnClickListener(clickListener);
        }
    }
}
