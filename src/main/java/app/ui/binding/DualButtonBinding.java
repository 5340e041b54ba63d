/*
 * Keeps the two buttons of a layout that also holds a back icon, title and message, under the
 * positional names buttonOne and buttonTwo.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class DualButtonBinding implements ViewBinding {
    public final MaterialButton buttonOne;
    public final MaterialButton buttonTwo;
    public final ConstraintLayout rootView;
    /**
     * firstButton becomes buttonOne and secondButton becomes buttonTwo; both are MaterialButton,
     * so swapping the arguments still compiles.
     */
    public DualButtonBinding(ConstraintLayout rootView, MaterialButton firstButton, MaterialButton secondButton, ConstraintLayout layoutRoot, AppCompatImageView iconBack, Space spaceCenter, MaterialTextView titleText, MaterialTextView messageText) {
        this.rootView = rootView;
        this.buttonOne = firstButton;
        this.buttonTwo = secondButton;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
