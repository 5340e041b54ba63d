/*
 * Collects the views of a screen that combines a text input, an action button, a swipe-refresh
 * RecyclerView and a nested retry-state binding under one root. Of fifteen constructor arguments
 * it keeps eight. Callers must find every view before constructing it, since the class does no
 * lookup itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.installerapp.widget.SwipeRefresh;

public final class FormBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final TextInputEditText inputField;
    /**
     * Setting this Group's visibility applies to each view it references, which shows or hides
     * several views together.
     */
    public final Group group;
    public final ToolbarBinding toolbar;
    public final RecyclerView recyclerView;
    public final SwipeRefresh swipeRefresh;
    public final RetryStateBinding innerBinding;
    public final ConstraintLayout rootView;
    /**
     * progressBar, tvAvailableUnits, tvLocks, the three spaces and viewWhiteBg are accepted but not
     * stored, so this binding has no progressBar field. viewNoNetwork becomes innerBinding.
     */
    public FormBinding(ConstraintLayout rootView, MaterialButton actionButton, TextInputEditText inputField, Group group, ToolbarBinding toolbar, ProgressBar progressBar, RecyclerView recyclerView, Space spaceEnd, Space spaceStart, Space spaceTop, SwipeRefresh swipeRefresh, MaterialTextView tvAvailableUnits, MaterialTextView tvLocks, RetryStateBinding viewNoNetwork, View viewWhiteBg) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.group = group;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.innerBinding = viewNoNetwork;
    }
    /**
     * Returns rootView; innerBinding and toolbar are reached through their own fields.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
