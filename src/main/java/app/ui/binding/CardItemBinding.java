package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Only rootView, contentLayout and titleText are kept. Other views in the row are reachable only
 * through rootView.
 */
public final class CardItemBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final MaterialTextView titleText;
    public final ConstraintLayout rootView;
    /**
     * ivActionNext, imageView, tvSubtitle and divider are accepted and dropped.
     */
    public CardItemBinding(ConstraintLayout rootView, AppCompatImageView ivActionNext, AppCompatImageView imageView, ConstraintLayout contentLayout, MaterialTextView tvSubtitle, MaterialTextView titleText, View divider) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
