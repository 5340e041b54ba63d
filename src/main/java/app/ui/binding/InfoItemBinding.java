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
     * ivButton, spaceCenter and dividerBottom are not kept. imageView and ivButton share a type,
     * so swapping them compiles but binds the wrong icon.
     */
    public InfoItemBinding(ConstraintLayout rootView, AppCompatImageView imageView, AppCompatImageView ivButton, Space spaceCenter, MaterialTextView titleText, MaterialTextView subtitleText, View dividerBottom) {
        this.rootView = rootView;
        this.ivAddRemove = imageView;
        this.tvUnitCount = titleText;
        this.tvUnitName = subtitleText;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
