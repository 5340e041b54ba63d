package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowBinding implements ViewBinding {
    public final MaterialButton buttonOne;
    public final MaterialButton buttonTwo;
    public final MaterialButton buttonThree;
    public final AppCompatImageView imageView;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootView;
    /**
     * iconBack is stored as imageView, and spaceDestination is dropped. The three buttons map to
     * buttonOne, buttonTwo and buttonThree by position.
     */
    public ButtonRowBinding(ConstraintLayout rootView, MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton, AppCompatImageView iconBack, ProgressBar progressBar, Space spaceDestination) {
        this.rootView = rootView;
        this.buttonOne = firstButton;
        this.buttonTwo = secondButton;
        this.buttonThree = thirdButton;
        this.imageView = iconBack;
        this.progressBar = progressBar;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
