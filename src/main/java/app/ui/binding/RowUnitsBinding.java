package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class RowUnitsBinding implements ViewBinding {
    public final AppCompatImageView imageView;
    public final AppCompatImageView secondaryImageView;
    public final RecyclerView recyclerView;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final ConstraintLayout rootView;
    /**
     * imageView and secondaryImageView are adjacent and share a type, so their order decides which
     * field holds which image. spaceCenter and dividerBottom are not stored.
     */
    public RowUnitsBinding(ConstraintLayout rootView, AppCompatImageView imageView, AppCompatImageView secondaryImageView, RecyclerView recyclerView, Space spaceCenter, MaterialTextView titleText, MaterialTextView subtitleText, View dividerBottom) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.secondaryImageView = secondaryImageView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
