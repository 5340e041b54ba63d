/*
 * Holds an action button, a toolbar, five radio buttons and two RadioGroups. The constructor takes
 * eighteen views and keeps ten, renaming btnRadioOne through btnRadioFive to radioOne through
 * radioFive.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class RadioScreenBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final ToolbarBinding toolbar;
    public final AppCompatRadioButton radioOne;
    public final AppCompatRadioButton radioTwo;
    public final AppCompatRadioButton radioThree;
    public final AppCompatRadioButton radioFour;
    public final AppCompatRadioButton radioFive;
    /**
     * A RadioGroup enforces single selection only among its own RadioButton children, so a choice
     * in one group does not clear the other.
     */
    public final RadioGroup radioGroupOne;
    public final RadioGroup radioGroupTwo;
    public final ConstraintLayout rootView;
    /**
     * All five radio parameters share a type, so their order alone maps them. The Space parameters
     * run spaceThree, spaceFive, spaceFour, so their numbering does not match their position.
     */
    public RadioScreenBinding(ConstraintLayout rootView, MaterialButton actionButton, ToolbarBinding toolbar, AppCompatRadioButton btnRadioOne, AppCompatRadioButton btnRadioTwo, AppCompatRadioButton btnRadioThree, AppCompatRadioButton btnRadioFour, AppCompatRadioButton btnRadioFive, RadioGroup radioGroupOne, RadioGroup radioGroupTwo, Space spaceOne, Space spaceTwo, Space spaceThree, Space spaceFive, Space spaceFour, MaterialTextView titleRadioGroupOne, MaterialTextView titleRadioGroupTwo, View divider) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.radioOne = btnRadioOne;
        this.radioTwo = btnRadioTwo;
        this.radioThree = btnRadioThree;
        this.radioFour = btnRadioFour;
        this.radioFive = btnRadioFive;
        this.radioGroupOne = radioGroupOne;
        this.radioGroupTwo = radioGroupTwo;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
