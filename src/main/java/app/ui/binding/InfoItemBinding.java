package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class InfoItemBinding implements ViewBinding {
    public final AppCompatImageView ivAddRemove;
    public final MaterialTextView tvUnitCount;
    public final MaterialTextView tvUnitName;
    public final ConstraintLayout rootView;
    /**
     * ivIcon, spaceStart and viewDivider are not kept. ivAddRemove and ivIcon share a type,
     * so swapping them compiles but binds the wrong icon.
     */
    public InfoItemBinding(ConstraintLayout rootView, AppCompatImageView ivAddRemove, AppCompatImageView ivIcon, Space spaceStart, MaterialTextView tvUnitCount, MaterialTextView tvUnitName, View viewDivider) {
        this.rootView = rootView;
        this.ivAddRemove = ivAddRemove;
        this.tvUnitCount = tvUnitCount;
        this.tvUnitName = tvUnitName;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
