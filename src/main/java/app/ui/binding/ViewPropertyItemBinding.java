/*
 * Wraps a row whose root is typed only as View, so any container class can serve as root. Callers
 * reach the Group and title through fields and must search rootView for anything else.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ViewPropertyItemBinding implements ViewBinding {
    /**
     * Changing this Group's visibility changes every view it references together.
     */
    public final Group group;
    public final MaterialTextView titleText;
    public final View rootView;
    /**
     * ivRightArrow, ivRightSign and viewDivider are accepted but not kept.
     */
    public ViewPropertyItemBinding(View rootView, Group group, AppCompatImageView ivRightArrow, AppCompatImageView ivRightSign, MaterialTextView titleText, View viewDivider) {
        this.rootView = rootView;
        this.group = group;
        this.titleText = titleText;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
