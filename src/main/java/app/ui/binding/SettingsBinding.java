package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * footerBinding is a LinearPanelBinding, whose own root is a LinearLayout. The other fields are
 * views of this screen.
 */
public final class SettingsBinding implements ViewBinding {
    public final AppBarLayout appBar;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final MaterialButton fourthButton;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final TextInputEditText inputField;
    public final ToolbarBinding toolbar;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final MaterialTextView titleText;
    public final LinearPanelBinding footerBinding;
    public final ConstraintLayout rootView;
    /**
     * The four MaterialButton arguments are stored strictly by position as firstButton through
     * fourthButton, so their order decides which field gets which button. dividerBottom is
     * accepted and dropped.
     */
    public SettingsBinding(ConstraintLayout rootView, AppBarLayout appBar, MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton, MaterialButton fourthButton, CollapsingToolbarLayout collapsingToolbar, TextInputEditText inputField, ToolbarBinding toolbar, ProgressBar progressBar, RecyclerView recyclerView, MaterialTextView titleText, View dividerBottom, LinearPanelBinding footerBinding) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.collapsingToolbar = collapsingToolbar;
        this.inputField = inputField;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.footerBinding = footerBinding;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
