/*
 * Shows property layouts as expandable rows, each holding a nested list of its units, with search
 * highlighting and a per-layout selection kept in UnitsViewModel.selectedUnits. onCreateViewHolder
 * inflates row_units for every view type other than 101 and checks each child view, and
 * onBindViewHolder hands the layout at that position to ViewHolder.bind. bind sets the name,
 * count, selection, download-state colours and a fresh SubUnitsAdapter for the row. searchText is
 * shared by all rows and read only in bind, so a change shows only after rows are rebound. Clicks
 * go to UnitsRowClickListener, which edits selectedUnits through the holder's adapter reference
 * and reports through downloadStateCallback whether any selection remains.
 */
package app.base.fragment.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseListAdapter;

import app.ui.binding.RowUnitsBinding;

import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyUnit;
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import app.common.android.extensions.AndroidExtensions;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UnitsAdapter extends BaseListAdapter<PropertyLayout> implements Filterable {

    /**
     * Shared by every row: bind highlights it in names, opens rows whose units match it and passes
     * it to each sub-adapter; an empty string means no search.
     */
    public String searchText;
    public final UnitsViewModel viewModel;
    public final Function1<? super Boolean, Unit> downloadStateCallback;
    public final ArrayList<PropertyLayout> propertyLayouts;
    /**
     * Created once in the constructor and returned by getFilter, so every caller gets the same
     * PropertyLayoutFilter bound to this adapter.
     */
    public final Filter filter;

    /**
     * Only bit 0 of mask matters here: mask 1 or 3 gives a new list, while mask 0 or 2 passes items
     * on.
     */
    public UnitsAdapter(ArrayList items, UnitsViewModel viewModel, Function1<? super Boolean, Unit> callbackDownloadButtonState, int mask) {
        // With the default bit set a new list is created, otherwise the given list is used.
        this((mask & 1) != 0 ? new ArrayList<PropertyLayout>() : items, viewModel, callbackDownloadButtonState);
    }

    /**
     * propertyLayouts is the same list handed to the base constructor; onBindViewHolder reads rows from it by position.
     */
    private UnitsAdapter(ArrayList<PropertyLayout> list, UnitsViewModel viewModel, Function1<? super Boolean, Unit> callbackDownloadButtonState) {
        super(list, true);
        this.propertyLayouts = list;
        Intrinsics.checkNotNullParameter(propertyLayouts, "list");
        Intrinsics.checkNotNullParameter(viewModel, "buildingUnitsViewModel");
        Intrinsics.checkNotNullParameter(callbackDownloadButtonState, "callbackDownloadButtonState");
        this.viewModel = viewModel;
        this.downloadStateCallback = callbackDownloadButtonState;
        // Starts empty, so the first binds show plain names and leave row expansion as the holder
        // has it.
        this.searchText = "";
        filter = new PropertyLayoutFilter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // View type 101 is left to the base adapter; every other type inflates a row_units layout.
        if (viewType != 101) {
            View view = AndroidExtensions.inflate(parent, R.layout.row_units, false);
            // missingId always holds the id being looked up, so the exception below names the first
            // missing view.
            int missingId = R.id.ivAddRemove;
            AppCompatImageView ivAddRemove = view.findViewById(R.id.ivAddRemove);
            if (ivAddRemove != null) {
                missingId = R.id.ivIcon;
                AppCompatImageView ivIcon = view.findViewById(R.id.ivIcon);
                if (ivIcon != null) {
                    missingId = R.id.rvSubUnits;
                    RecyclerView rvSubUnits = view.findViewById(R.id.rvSubUnits);
                    if (rvSubUnits != null) {
                        missingId = R.id.spaceStart;
                        Space spaceStart = view.findViewById(R.id.spaceStart);
                        if (spaceStart != null) {
                            missingId = R.id.tvUnitCount;
                            MaterialTextView tvUnitCount = view.findViewById(R.id.tvUnitCount);
                            if (tvUnitCount != null) {
                                missingId = R.id.tvUnitName;
                                MaterialTextView tvUnitName = view.findViewById(R.id.tvUnitName);
                                if (tvUnitName != null) {
                                    missingId = R.id.viewDivider;
                                    View viewDivider = view.findViewById(R.id.viewDivider);
                                    if (viewDivider != null) {
                                        // Reached only when all seven child views were found; the
                                        // root view is cast to ConstraintLayout.
                                        RowUnitsBinding binding = new RowUnitsBinding((ConstraintLayout) view, ivAddRemove, ivIcon, rvSubUnits, spaceStart, tvUnitCount, tvUnitName, viewDivider);
                                        Intrinsics.checkNotNullExpressionValue(binding, "RowUnitsBinding.bind(par\u2026late(R.layout.row_units))");
                                        return new ViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders from the base class, such as type 101, and null items are left unbound; position
        // must be within propertyLayouts.
        if (holder instanceof ViewHolder) {
            PropertyLayout propertyLayout = propertyLayouts.get(position);
            if (propertyLayout != null) {
                ViewHolder viewHolder = (ViewHolder) holder;
                Intrinsics.checkNotNullExpressionValue(propertyLayout, "it");
                viewHolder.bind(propertyLayout);
            }
        }
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public final RowUnitsBinding binding;
        // Outer adapter, used by the row click listener.
        public final UnitsAdapter adapter = UnitsAdapter.this;

        /**
         * Both image listeners are attached once per holder and read the row's current state or
         * tag at click time, so rebinding the holder to another layout needs no new listeners.
         */
        public ViewHolder(RowUnitsBinding binding) {
            super(binding.rootView);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            binding.ivIcon.setOnClickListener(
                    new UnitsRowClickListener(0, this));
            binding.ivAddRemove.setOnClickListener(
                    new UnitsRowClickListener(1, this));
        }

        /**
         * Each call sets the name text, tag, count, selection, bold, enabled state, alpha, count
         * background and sub-adapter from this layout alone, so a recycled holder shows this
         * layout's values for all of them.
         */
        public final void bind(PropertyLayout propertyLayout) {
            Intrinsics.checkNotNullParameter(propertyLayout, "propertyLayout");
            boolean hasSearch = false;
            // A null name is shown as empty text; capitalize with Locale.US changes only the first
            // character, e.g. "lobby" becomes "Lobby".
            String name = propertyLayout.name;
            if (name == null) {
                name = "";
            }
            Intrinsics.checkNotNullExpressionValue(Locale.US, "Locale.US");
            String capitalizedName = StringsKt.capitalize(name, Locale.US);
            if (searchText.length() > 0) hasSearch = true;
            // Highlighting happens only when searchText is non-empty and the name contains it.
            if (hasSearch && StringsKt.contains(capitalizedName, searchText, true)) {
                MaterialTextView tvUnitName = binding.tvUnitName;
                SpannableString spannableString = new SpannableString(capitalizedName);
                String search = searchText;
                // A negative indexOf result is clamped to 0, and end = start + search length; for
                // example, start 2 with "ab" spans 2 to 4.
                int start = StringsKt.indexOf(capitalizedName, search, 0, true) < 0 ? 0 : StringsKt.indexOf(capitalizedName, search, 0, true);
                int end = start + searchText.length();
                // Only the first occurrence of the search text is styled, even when the name
                // contains it more than once.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(binding.tvUnitName.getContext(), R.color.blue)), start, end, 0);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvUnitName.setText(spannableString, TextView.BufferType.SPANNABLE);
            } else {
                MaterialTextView plainNameView = binding.tvUnitName;
                Intrinsics.checkNotNullExpressionValue(plainNameView, "binding.tvUnitName");
                plainNameView.setText(capitalizedName);
            }
            AppCompatImageView ivAddRemove = binding.ivAddRemove;
            Intrinsics.checkNotNullExpressionValue(ivAddRemove, "binding.ivAddRemove");
            // The tag carries the layout to UnitsRowClickListener, which reads it back when
            // ivAddRemove is clicked.
            ivAddRemove.setTag(propertyLayout);
            MaterialTextView tvUnitCount = binding.tvUnitCount;
            Intrinsics.checkNotNullExpressionValue(tvUnitCount, "binding.tvUnitCount");
            List<PropertyUnit> units = propertyLayout.units;
            // A null units list shows a count of 0.
            tvUnitCount.setText(String.valueOf(units != null ? units.size() : 0));
            AppCompatImageView selectButton = binding.ivAddRemove;
            Intrinsics.checkNotNullExpressionValue(selectButton, "binding.ivAddRemove");
            // A null id maps to key 0, the same key the click listener uses, so all layouts
            // without an id share one selection entry.
            int layoutKey = propertyLayout.id != null
                    ? propertyLayout.id
                    : 0;
            selectButton.setSelected(viewModel.selectedUnits.containsKey(layoutKey));
            MaterialTextView boldNameView = binding.tvUnitName;
            Intrinsics.checkNotNullExpressionValue(boldNameView, "binding.tvUnitName");
            AppCompatImageView selectStateButton = binding.ivAddRemove;
            Intrinsics.checkNotNullExpressionValue(selectStateButton, "binding.ivAddRemove");
            // The name is bold exactly when the layout is selected.
            AndroidExtensions.toggleBold(boldNameView, selectStateButton.isSelected());
            // Only an explicit false counts as not downloaded; units whose isDownloaded is true or
            // null do not, and the loop stops at the first false.
            boolean hasUndownloadedUnit = false;

            List<PropertyUnit> subUnits = propertyLayout.units;
            if (subUnits != null && !subUnits.isEmpty()) {
                Iterator<PropertyUnit> it = subUnits.iterator();

                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Boolean downloaded = it.next().isDownloaded;
                    if (Intrinsics.areEqual(downloaded, Boolean.FALSE)) {
                        hasUndownloadedUnit = true;
                        break;
                    }
                }
            }
            AppCompatImageView enableButton = binding.ivAddRemove;
            Intrinsics.checkNotNullExpressionValue(enableButton, "binding.ivAddRemove");
            // With nothing left to download the select button is disabled and drawn at half
            // opacity; e.g. units with isDownloaded true and null give a disabled button at alpha
            // 0.5.
            enableButton.setEnabled(hasUndownloadedUnit);
            AppCompatImageView fadeButton = binding.ivAddRemove;
            Intrinsics.checkNotNullExpressionValue(fadeButton, "binding.ivAddRemove");
            fadeButton.setAlpha(hasUndownloadedUnit ? 1.0f : 0.5f);
            int greyBackground = R.drawable.drawable_grey;
            // Count background: blue when downloadable and selected, grey when downloadable but
            // unselected or when there are no units, green when units exist and none is explicitly
            // false.
            if (hasUndownloadedUnit) {
                AppCompatTextView unitCountView = binding.tvUnitCount;
                AppCompatImageView selectedButton = binding.ivAddRemove;
                Intrinsics.checkNotNullExpressionValue(selectedButton, "binding.ivAddRemove");
                unitCountView.setBackgroundResource(selectedButton.isSelected() ? R.drawable.drawable_blue : greyBackground);
            } else if (propertyLayout.units == null || propertyLayout.units.isEmpty()) {
                binding.tvUnitCount.setBackgroundResource(R.drawable.drawable_grey);
            } else {
                binding.tvUnitCount.setBackgroundResource(R.drawable.drawable_green);
            }
            String searchText = UnitsAdapter.this.searchText;
            Integer layoutId = propertyLayout.id;
            List<PropertyUnit> layoutUnits = propertyLayout.units;
            // A new sub-adapter is built on every bind with the current search text, the layout id
            // (0 when null) and a RefreshCallback tied to this holder, so the nested list matches
            // the layout just bound.
            SubUnitsAdapter adapter = new SubUnitsAdapter(searchText, null, layoutId != null ? layoutId : 0, UnitsAdapter.this.viewModel, new RefreshCallback(this), null, 34);

            // With null units the sub-adapter stays empty, so ivIcon ends up disabled below.
            if (layoutUnits != null) {
                adapter.appendItems(layoutUnits);
            }
            binding.rvSubUnits.setAdapter(adapter);
            AppCompatImageView ivIcon = binding.ivIcon;
            Intrinsics.checkNotNullExpressionValue(ivIcon, "binding.ivIcon");
            // ivIcon is enabled only when adapter.getItemCount() is greater than 0.
            ivIcon.setEnabled(adapter.getItemCount() > 0);
            // Only during a search, ivIcon selection and sub-list visibility follow whether any
            // non-null unit name contains the search text; without a search, they keep whatever state the holder
            // already had.
            if (searchText.length() > 0) {
                List<PropertyUnit> unitsToSearch = propertyLayout.units;
                // hasMatch stays null when units is null and becomes false for an empty list; both
                // collapse the row, since only TRUE selects ivIcon and shows rvSubUnits.
                Boolean hasMatch = null;
                if (unitsToSearch != null) {
                    hasMatch = false;
                    if (!unitsToSearch.isEmpty()) {
                        Iterator<PropertyUnit> it = unitsToSearch.iterator();
                        while (true) {
                            if (!it.hasNext()) break;
                            String unitName = it.next().name;
                            // Case-insensitive containment, e.g. search "b2" matches a unit named
                            // "Block B2"; units with a null name never match.
                            if (unitName != null && StringsKt.contains(unitName, searchText, true)) {
                                hasMatch = true;
                                break;
                            }
                        }
                    }
                }
                AppCompatImageView expandIcon = binding.ivIcon;
                Intrinsics.checkNotNullExpressionValue(expandIcon, "binding.ivIcon");
                expandIcon.setSelected(Intrinsics.areEqual(hasMatch, Boolean.TRUE));
                RecyclerView recyclerView = binding.rvSubUnits;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvSubUnits");
                recyclerView.setVisibility(!Intrinsics.areEqual(hasMatch, Boolean.TRUE) ? View.GONE : View.VISIBLE);
            }
        }
    }
}
