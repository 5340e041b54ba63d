/*
 * Wraps one row layout, keeping its content container and title text as final fields beside the
 * root, so callers can reach them without searching the view tree.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class CardItemBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final MaterialTextView titleText;
    public final ConstraintLayout rootView;
    /**
     * ivIcon, ivRightArrow, tvDescription and viewDivider are accepted and dropped.
     */
    public CardItemBinding(ConstraintLayout rootView, AppCompatImageView ivIcon, AppCompatImageView ivRightArrow, ConstraintLayout contentLayout, MaterialTextView tvDescription, MaterialTextView titleText, View viewDivider) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }
    /**
     * Returns the row's rootView, the same object on every call.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
