/*
 * Pairs a toolbar binding with a ViewFlipper under one root, storing all three constructor
 * arguments as passed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FlipperScreenBinding implements ViewBinding {
    public final ToolbarBinding toolbar;
    public final ViewFlipper viewFlipper;
    public final ConstraintLayout rootView;
    public FlipperScreenBinding(ConstraintLayout rootView, ToolbarBinding toolbar, ViewFlipper viewFlipper) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.viewFlipper = viewFlipper;
    }
    /**
     * Returns rootView, not the flipper.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
