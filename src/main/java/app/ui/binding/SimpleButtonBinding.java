/*
 * Keeps only the action button and root out of seven constructor arguments, so the progress bar,
 * spaces and both text views, including one named version, are not reachable through this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SimpleButtonBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final ConstraintLayout rootView;
    public SimpleButtonBinding(ConstraintLayout rootView, MaterialButton actionButton, ProgressBar progressBar, Space spaceTop, Space spaceBottom, MaterialTextView messageText, MaterialTextView version) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
