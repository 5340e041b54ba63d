/*
 * Holds one screen's action button, toolbar, image, progress bar and title, together with a nested
 * retry-state binding. The constructor stores seven of its nine arguments, and getRoot returns the
 * top layout.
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

public final class DetailScreenBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final ToolbarBinding toolbar;
    public final AppCompatImageView imageView;
    public final ProgressBar progressBar;
    public final MaterialTextView titleText;
    /**
     * Held as a whole binding, so this class does not expose the retry layout's views directly.
     */
    public final RetryStateBinding innerBinding;
    public final ConstraintLayout rootView;
    public DetailScreenBinding(ConstraintLayout rootView, MaterialButton actionButton, ToolbarBinding toolbar, AppCompatImageView imageView, ProgressBar progressBar, Space spaceBottom, Space spaceCenter, MaterialTextView titleText, RetryStateBinding innerBinding) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.innerBinding = innerBinding;
    }
    /**
     * Returns rootView only; toolbar has a getRoot of its own.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
