/*
 * Holds the views of one units row, rooted at a ConstraintLayout and including a nested
 * RecyclerView for sub-units. No inflate or bind method is defined here, so the caller must look
 * up every view and pass it to the constructor. Only the root and five child views are kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class RowUnitsBinding implements ViewBinding {
    public final AppCompatImageView ivAddRemove;
    public final AppCompatImageView ivIcon;
    public final RecyclerView rvSubUnits;
    public final MaterialTextView tvUnitCount;
    public final MaterialTextView tvUnitName;
    public final ConstraintLayout rootView;
    /**
     * ivAddRemove and ivIcon are adjacent and share a type, so their order decides which
     * field holds which image. spaceStart and viewDivider are not stored.
     */
    public RowUnitsBinding(ConstraintLayout rootView, AppCompatImageView ivAddRemove, AppCompatImageView ivIcon, RecyclerView rvSubUnits, Space spaceStart, MaterialTextView tvUnitCount, MaterialTextView tvUnitName, View viewDivider) {
        // rootView is what getRoot returns and is stored exactly as passed.
        this.rootView = rootView;
        this.ivAddRemove = ivAddRemove;
        this.ivIcon = ivIcon;
        this.rvSubUnits = rvSubUnits;
        this.tvUnitCount = tvUnitCount;
        this.tvUnitName = tvUnitName;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
