/*
 * Handles clicks on the two images of a UnitsAdapter row, choosing its behaviour by the action
 * code each holder sets. Action 0 flips the expand icon's selected state and shows the sub-unit
 * list only while it is selected. Action 1 reads the PropertyLayout from the clicked view's tag,
 * written by ViewHolder.bind, and toggles that layout's entry in the view model's selectedUnits:
 * an existing entry is removed, otherwise the ids of units whose isDownloaded is exactly false are
 * stored. After such a toggle it reports through downloadStateCallback whether any selection
 * remains and redraws the whole adapter so every row matches the map.
 */
package app.base.fragment.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyUnit;
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UnitsRowClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Typed as Object and cast to UnitsAdapter.ViewHolder on each use, so any other object throws
     * ClassCastException on click.
     */
    public final Object holder;

    public UnitsRowClickListener(int action, Object holder) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0:
                ImageView ivIcon = ((UnitsAdapter.ViewHolder) holder).binding.ivIcon;
                Intrinsics.checkNotNullExpressionValue(ivIcon, "binding.ivIcon");
                ImageView ivIconBefore = ((UnitsAdapter.ViewHolder) holder).binding.ivIcon;
                Intrinsics.checkNotNullExpressionValue(ivIconBefore, "binding.ivIcon");
                // The new state is the inverse of the current one; e.g. a collapsed row becomes
                // selected and its sub-list becomes visible.
                ivIcon.setSelected(!ivIconBefore.isSelected());
                RecyclerView rvSubUnits = ((UnitsAdapter.ViewHolder) holder).binding.rvSubUnits;
                Intrinsics.checkNotNullExpressionValue(rvSubUnits, "binding.rvSubUnits");
                ImageView ivIconAfter = ((UnitsAdapter.ViewHolder) holder).binding.ivIcon;
                Intrinsics.checkNotNullExpressionValue(ivIconAfter, "binding.ivIcon");
                rvSubUnits.setVisibility(!ivIconAfter.isSelected() ? View.GONE : View.VISIBLE);
                break;
            case 1:
                Intrinsics.checkNotNullExpressionValue(it, "it");
                Object tag = it.getTag();
                // A missing or non-PropertyLayout tag makes the click do nothing: no map change,
                // no callback and no refresh.
                PropertyLayout propertyLayout = tag instanceof PropertyLayout ? (PropertyLayout) tag : null;
                if (propertyLayout != null) {

                    // The key is the layout id, or 0 when null, matching the key ViewHolder.bind
                    // checks for the selected state.
                    if (((UnitsAdapter.ViewHolder) holder).adapter.viewModel.selectedUnits.containsKey(propertyLayout.id != null ? propertyLayout.id : 0)) {
                        UnitsViewModel unitsViewModel = ((UnitsAdapter.ViewHolder) holder).adapter.viewModel;
                        int layoutKey = propertyLayout.id != null ? propertyLayout.id :0;
                        unitsViewModel.selectedUnits.remove(layoutKey);
                    } else {
                        List<PropertyUnit> units = propertyLayout.units;
                        // A layout with null units adds no entry, yet the callback and refresh
                        // below still run.
                        if (units != null) {
                            ArrayList<PropertyUnit> pendingUnits = new ArrayList<>();
                            // Example: units with isDownloaded false (id 5), true (id 6) and null
                            // (id 7) leave only the first in pendingUnits, so unitIds is [5].
                            for (Object unit : units) {
                                if (Intrinsics.areEqual(((PropertyUnit) unit).isDownloaded, Boolean.FALSE)) {
                                    pendingUnits.add((PropertyUnit) unit);
                                }
                            }
                            ArrayList<Integer> unitIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pendingUnits, 10));

                            for (int i = 0; i < pendingUnits.size(); i++) {
                                unitIds.add(pendingUnits.get(i).id);
                            }

                            UnitsViewModel unitsViewModel = ((UnitsAdapter.ViewHolder) holder).adapter.viewModel;
                            int layoutKey = propertyLayout.id != null ? propertyLayout.id : 0;
                            if (unitsViewModel == null) {
                                throw null;
                            }
                            Intrinsics.checkNotNullParameter(unitIds, "arrayList");
                            // An existing list for the key is refilled in place; otherwise the new
                            // id list is stored under the key.
                            ArrayList<Integer> selectedIds = unitsViewModel.selectedUnits.get(Integer.valueOf(layoutKey));
                            if (selectedIds != null) {
                                selectedIds.clear();
                                selectedIds.addAll(unitIds);
                            } else {
                                unitsViewModel.selectedUnits.put(Integer.valueOf(layoutKey), unitIds);
                            }
                        }
                    }


                    UnitsAdapter adapter = ((UnitsAdapter.ViewHolder) holder).adapter;
                    // Passes true while any layout remains selected, e.g. false right after the
                    // last entry is removed.
                    adapter.downloadStateCallback.invoke(!adapter.viewModel.selectedUnits.isEmpty());
                    ((UnitsAdapter.ViewHolder) holder).adapter.notifyDataSetChanged();
                }
                break;
            default:
                throw null;
        }
    }

}
