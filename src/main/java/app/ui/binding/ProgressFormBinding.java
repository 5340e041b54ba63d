/*
 * Keeps an action button, toolbar, image, progress bar and two text views with the root. Of nine
 * constructor arguments only the two Space views have no field, and no lookup happens here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ProgressFormBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final ToolbarBinding toolbar;
    public final AppCompatImageView imageView;
    public final ProgressBar progressBar;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final ConstraintLayout rootView;
    /**
     * progressPlaceholderView is a Space, not a ProgressBar, so it cannot go in the progressBar
     * slot. titleText and subtitleText share a type and must stay in that order.
     */
    public ProgressFormBinding(ConstraintLayout rootView, MaterialButton actionButton, ToolbarBinding toolbar, AppCompatImageView imageView, ProgressBar progressBar, Space progressPlaceholderView, Space spaceCenter, MaterialTextView titleText, MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
