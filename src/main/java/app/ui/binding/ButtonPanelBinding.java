package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ButtonPanelBinding implements ViewBinding {
    public final MaterialButton buttonOne;
    public final MaterialButton buttonTwo;
    public final MaterialButton buttonThree;
    public final ConstraintLayout panelOne;
    public final ConstraintLayout panelTwo;
    public final ToolbarBinding toolbar;
    public final ConstraintLayout rootView;
    /**
     * firstButton, secondButton and thirdButton are stored as buttonOne, buttonTwo and
     * buttonThree. The panel icons, spaces and panel texts are reachable only through panelOne,
     * panelTwo or rootView.
     */
    public ButtonPanelBinding(ConstraintLayout rootView, MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton, ConstraintLayout panelOne, ConstraintLayout panelTwo, ToolbarBinding toolbar, AppCompatImageView iconPanelOne, AppCompatImageView iconPanelTwo, Space spaceTopPanelOne, Space spaceTopPanelTwo, Space spaceCenterPanelTwo, MaterialTextView titlePanelOne, MaterialTextView subtitlePanelOne, MaterialTextView subtitlePanelTwo) {
        this.rootView = rootView;
        this.buttonOne = firstButton;
        this.buttonTwo = secondButton;
        this.buttonThree = thirdButton;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.toolbar = toolbar;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
