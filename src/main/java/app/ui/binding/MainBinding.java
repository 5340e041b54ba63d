package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Only the views stored as fields stay reachable after construction. Other views must be found
 * through rootView.
 */
public final class MainBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final DrawerLayout drawerLayout;

    /**
     * This is a nested binding, so its views are reached through errorState rather than directly.
     */
    public final ErrorStateBinding errorState;

    public MainBinding(
            ConstraintLayout rootView,
            ConstraintLayout contentLayout,
            DrawerLayout drawerLayout,
            FragmentContainerView fragmentContainerView,
            AppCompatImageButton drawerToggle,
            MaterialTextView title,
            ErrorStateBinding errorState
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.drawerLayout = drawerLayout;
        this.errorState = errorState;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
