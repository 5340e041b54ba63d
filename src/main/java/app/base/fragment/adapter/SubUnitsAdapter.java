/*
 * List adapter for the sub-units under one parent unit. Each row highlights the search text in the
 * unit's name and toggles the unit's selection on click. Selection lives in the shared
 * UnitsViewModel as a map from parent unit ID to a list of selected sub-unit IDs. onBindViewHolder
 * reads that map to style each row, and the row's click listener writes to it. After every click
 * the adapter calls parentRefreshCallback rather than notifying itself, so the owner decides how
 * the lists redraw.
 */
package app.base.fragment.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.InfoItemBinding;
import app.ui.base.BaseListAdapter;
import app.ui.click.DebouncedClickListener;

import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyUnit;
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import app.common.android.extensions.AndroidExtensions;


import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubUnitsAdapter extends BaseListAdapter<PropertyUnit> {

    /**
     * Matched against each name ignoring case; an empty string turns highlighting off.
     */
    public final String searchText;
    /**
     * The same list the base adapter holds; rows are read from it by position.
     */
    public final ArrayList<PropertyUnit> units;
    /**
     * Key into the view model's selectedUnits map, shared by every row of this adapter.
     */
    public final int parentUnitId;
    public final UnitsViewModel buildingUnitsViewModel;
    /**
     * Invoked after each add/remove click; this adapter never calls its own notify methods for
     * that change.
     */
    public final Function0<Unit> parentRefreshCallback;

    public SubUnitsAdapter(String searchText, ArrayList list, int parentUnitId, UnitsViewModel unitsViewModel, Function0<Unit> refreshCallback, DebouncedClickListener clickCallback, int defaultsMask) {
        // A new empty list is used when the default flag is set, otherwise the passed-in list.
        super(list = (defaultsMask & 2) != 0 ? new ArrayList() : list, false);
        // list was reassigned inside the super call, so items is the very list the base adapter
        // received.
        ArrayList<PropertyUnit> items = list;
        Intrinsics.checkNotNullParameter(searchText, "searchText");
        Intrinsics.checkNotNullParameter(items, "list");
        Intrinsics.checkNotNullParameter(unitsViewModel, "buildingUnitsViewModel");
        Intrinsics.checkNotNullParameter(refreshCallback, "parentRefreshCallback");
        this.searchText = searchText;
        this.units = items;
        this.parentUnitId = parentUnitId;
        this.buildingUnitsViewModel = unitsViewModel;
        this.parentRefreshCallback = refreshCallback;
    }

    /**
     * Holders of other types, such as those made for view type 101, fall through untouched. The
     * unit comes from units by position, so that list and the base adapter's must stay the same
     * list; a null entry leaves the row as it was.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof UnitViewHolder) {
            PropertyUnit propertyUnit = this.units.get(position);
            if (propertyUnit != null) {
                UnitViewHolder unitViewHolder = (UnitViewHolder) holder;
                Intrinsics.checkNotNullExpressionValue(propertyUnit, "it");
                Intrinsics.checkNotNullParameter(propertyUnit, "propertyUnit");
                // A null name becomes empty, so it never matches a non-empty search.
                String unitName = propertyUnit.name;
                if (unitName == null) {
                    unitName = "";
                }
                Locale locale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
                // Only the first character changes, using US rules, e.g. "unit 4b" shows as "Unit
                // 4b".
                String displayName = StringsKt.capitalize(unitName, locale);
                ImageView addRemoveView = unitViewHolder.binding.ivAddRemove;
                Intrinsics.checkNotNullExpressionValue(addRemoveView, "binding.ivAddRemove");
                // The unit rides on the icon's tag because the click listener is set once per
                // holder and must act on whichever unit was bound last.
                addRemoveView.setTag(propertyUnit);
                // Plain text when the search is empty or the name does not contain it ignoring
                // case; otherwise the else branch highlights the first match.
                if (!(searchText.length() > 0) || !StringsKt.contains(displayName, searchText, true)) {
                    TextView nameView = unitViewHolder.binding.tvUnitName;
                    Intrinsics.checkNotNullExpressionValue(nameView, "binding.tvUnitName");
                    nameView.setText(displayName);
                } else {
                    // Highlight the matched part of the unit name.
                    TextView nameView = unitViewHolder.binding.tvUnitName;
                    SpannableString spannableString = new SpannableString(displayName);
                    // Case-insensitive position of the first match; the outer check means it is
                    // found, and the clamp to 0 only guards a not-found result.
                    int start = StringsKt.indexOf(displayName, searchText, 0, true);
                    if (start < 0) {
                        start = 0;
                    }
                    // Example: name "Unit 12" and search "it" give start 2 and end 4, so "it" is
                    // drawn blue and bold.
                    int end = searchText.length() + start;
                    TextView colorSourceView = unitViewHolder.binding.tvUnitName;
                    Intrinsics.checkNotNullExpressionValue(colorSourceView, "binding.tvUnitName");
                    int highlightColor = ContextCompat.getColor(colorSourceView.getContext(), R.color.blue);
                    spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, 0);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    nameView.setText(spannableString, TextView.BufferType.SPANNABLE);
                }
                TextView countView = unitViewHolder.binding.tvUnitCount;
                Intrinsics.checkNotNullExpressionValue(countView, "binding.tvUnitCount");
                Integer lockCount = propertyUnit.lockCount;
                // A missing lock count shows as 0.
                countView.setText(String.valueOf(lockCount != null ? lockCount.intValue() : 0));
                Intrinsics.checkNotNullExpressionValue(addRemoveView, "binding.ivAddRemove");
                UnitsViewModel unitsViewModel = this.buildingUnitsViewModel;
                int parentId = this.parentUnitId;
                Integer unitIdValue = propertyUnit.id;
                // A null id is treated as 0 here and in the click listener, so all id-less units
                // share one selection slot.
                int unitId = 0;
                if (unitIdValue != null) {
                    unitId = unitIdValue.intValue();
                }
                // This selected state then drives the badge colour and whether the name is bold.
                addRemoveView.setSelected(unitsViewModel.isUnitSelected(parentId, unitId));
                // Only an explicit TRUE counts as downloaded; null does not. Downloaded units get
                // a disabled, half-transparent icon and a green badge whatever their selection.
                if (Intrinsics.areEqual(propertyUnit.isDownloaded, Boolean.TRUE)) {
                    addRemoveView.setEnabled(false);
                    addRemoveView.setAlpha(0.5f);
                    unitViewHolder.binding.tvUnitCount.setBackgroundResource(R.drawable.drawable_green);
                } else {
                    addRemoveView.setEnabled(true);
                    addRemoveView.setAlpha(1.0f);
                    AppCompatTextView countBackgroundView = unitViewHolder.binding.tvUnitCount;
                    int backgroundRes;
                    // Blue badge when selected, grey when not.
                    if (addRemoveView.isSelected()) {
                        backgroundRes = R.drawable.drawable_blue;
                    } else {
                        backgroundRes = R.drawable.drawable_grey;
                    }
                    countBackgroundView.setBackgroundResource(backgroundRes);
                }
                MaterialTextView unitNameView = unitViewHolder.binding.tvUnitName;
                Intrinsics.checkNotNullExpressionValue(unitNameView, "binding.tvUnitName");
                // Bold exactly when selected, downloaded units included.
                AndroidExtensions.toggleBold(unitNameView, addRemoveView.isSelected());
            }
        }
    }

    /**
     * Binds row_sub_units by hand: each required child is looked up in turn, and missingId always
     * holds the ID being checked, so the exception names the first view that was absent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // View type 101 is created by the base adapter.
        if (viewType == 101) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View view = AndroidExtensions.inflate(parent, R.layout.row_sub_units, false);
        int missingId = R.id.ivAddRemove;
        AppCompatImageView ivAddRemove = view.findViewById(R.id.ivAddRemove);
        if (ivAddRemove != null) {
            missingId = R.id.ivIcon;
            AppCompatImageView ivIcon = view.findViewById(R.id.ivIcon);
            if (ivIcon != null) {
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
                                // The root view is cast to ConstraintLayout, so the layout's root
                                // must be one.
                                InfoItemBinding rowBinding = new InfoItemBinding((ConstraintLayout) view, ivAddRemove, ivIcon, spaceStart, tvUnitCount, tvUnitName, viewDivider);
                                Intrinsics.checkNotNullExpressionValue(rowBinding, "RowSubUnitsBinding.bind(\u2026(R.layout.row_sub_units))");
                                return new UnitViewHolder(rowBinding);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some findViewById returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class UnitViewHolder extends RecyclerView.ViewHolder {
        public final InfoItemBinding binding;

        public UnitViewHolder(InfoItemBinding binding) {
            super(binding.rootView);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            // One listener per holder; the unit it acts on comes from the tag set in
            // onBindViewHolder.
            binding.ivAddRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    // A missing or non-unit tag skips the toggle but still triggers
                    // parentRefreshCallback.
                    Object tag = view.getTag();
                    PropertyUnit propertyUnit = tag instanceof PropertyUnit ? (PropertyUnit) tag : null;
                    if (propertyUnit != null) {
                        SubUnitsAdapter subUnitsAdapter = SubUnitsAdapter.this;
                        UnitsViewModel unitsViewModel = subUnitsAdapter.buildingUnitsViewModel;
                        int parentId = subUnitsAdapter.parentUnitId;
                        Integer unitId = propertyUnit.id;
                        // Toggle: a selected unit is removed from its parent's list, an unselected
                        // one is appended.
                        if (unitsViewModel.isUnitSelected(parentId, unitId != null ? unitId.intValue() : 0)) {
                            int selectedId = unitId != null ? unitId.intValue() : 0;
                            ArrayList<Integer> selectedIds = unitsViewModel.selectedUnits.get(parentId);
                            if (selectedIds != null) {
                                // Boxing to Integer makes remove work by value; an int would
                                // remove by index.
                                selectedIds.remove(Integer.valueOf(selectedId));
                            }
                            ArrayList<Integer> remainingIds = unitsViewModel.selectedUnits.get(parentId);
                            // An emptied list is dropped so selectedUnits keeps only parents with
                            // at least one selected sub-unit, which RefreshCallback's isEmpty
                            // check relies on.
                            if (remainingIds != null && remainingIds.isEmpty()) {
                                unitsViewModel.selectedUnits.remove(Integer.valueOf(parentId));
                            }
                        } else {
                            int selectedId = unitId != null ? unitId.intValue() : 0;
                            ArrayList<Integer> selectedIds = unitsViewModel.selectedUnits.get(parentId);
                            if (selectedIds != null) {
                                selectedIds.add(Integer.valueOf(selectedId));
                            } else {
                                // The first selection under this parent creates its list.
                                unitsViewModel.selectedUnits.put(parentId, CollectionsKt.arrayListOf(new Integer[]{selectedId}));
                            }
                        }
                    }
                    // Runs after every click, whether or not a toggle happened.
                    SubUnitsAdapter.this.parentRefreshCallback.invoke();
                }
            });
        }
    }
}
