/*
 * Has the same shape as ProgressFormBinding, with a nested retry-state binding added as its last
 * argument and field. The constructor stores eight of its ten arguments.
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

public final class ProgressScreenBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final ToolbarBinding toolbar;
    public final AppCompatImageView imageView;
    public final ProgressBar progressBar;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    /**
     * A binding object, not a view, so the retry layout's widgets are reached through
     * innerBinding's own fields.
     */
    public final RetryStateBinding innerBinding;
    public final ConstraintLayout rootView;
    /**
     * Arguments are positional, and titleText and subtitleText share MaterialTextView, so swapping
     * them still compiles.
     */
    public ProgressScreenBinding(ConstraintLayout rootView, MaterialButton actionButton, ToolbarBinding toolbar, AppCompatImageView imageView, ProgressBar progressBar, Space progressPlaceholderView, Space spaceCenter, MaterialTextView titleText, MaterialTextView subtitleText, RetryStateBinding innerBinding) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.innerBinding = innerBinding;
    }
    /**
     * Returns rootView; innerBinding plays no part here.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
