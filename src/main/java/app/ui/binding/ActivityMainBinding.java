/*
 * Holds the views of the activity_main layout. inflate builds the layout with no parent and hands
 * the root to bind. bind looks up each required id in order, wraps viewError in an
 * ErrorStateBinding and passes everything to the constructor. The constructor keeps the root,
 * clLogout, drawerLayout and viewError. A missing view makes bind throw instead of returning a
 * partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;

/**
 * Only the views stored as fields stay reachable after construction. Other views must be found
 * through rootView.
 */
public final class ActivityMainBinding implements ViewBinding {

    /**
     * The same object bind received as its argument, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final ConstraintLayout clLogout;

    public final DrawerLayout drawerLayout;

    /**
     * This is a nested binding, so its views are reached through viewError rather than directly.
     */
    public final ErrorStateBinding viewError;

    /**
     * frContainerMain, iBtnLogout and tvLogout are accepted but not stored. bind still requires
     * them, so removing any of them from the layout makes bind throw even though no field reads
     * them.
     */
    public ActivityMainBinding(
            ConstraintLayout rootView,
            ConstraintLayout clLogout,
            DrawerLayout drawerLayout,
            FragmentContainerView frContainerMain,
            AppCompatImageButton iBtnLogout,
            MaterialTextView tvLogout,
            ErrorStateBinding viewError
    ) {
        this.rootView = rootView;
        this.clLogout = clLogout;
        this.drawerLayout = drawerLayout;
        this.viewError = viewError;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the result is the layout's own root, and the
        // layout_* attributes on that root are not applied; whoever adds the view to a parent
        // supplies its layout params.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    /**
     * Like ErrorStateBinding.bind, the exception names the first missing view in lookup order.
     */
    public static ActivityMainBinding bind(View rootView) {
        // id always holds the id being looked up. Leaving the labelled block through break skips
        // the return, so id still names the missing view when the exception is built. For example,
        // if clLogout is found but drawerLayout is not, id stays R.id.drawerLayout and the message
        // names that resource.
        int id;
        missingId: {
            id = R.id.clLogout;
            ConstraintLayout clLogout = rootView.findViewById(id);
            if (clLogout == null) {
                break missingId;
            }
            id = R.id.drawerLayout;
            DrawerLayout drawerLayout = rootView.findViewById(id);
            if (drawerLayout == null) {
                break missingId;
            }
            id = R.id.frContainerMain;
            FragmentContainerView frContainerMain = rootView.findViewById(id);
            if (frContainerMain == null) {
                break missingId;
            }
            id = R.id.iBtnLogout;
            AppCompatImageButton iBtnLogout = rootView.findViewById(id);
            if (iBtnLogout == null) {
                break missingId;
            }
            id = R.id.tvLogout;
            MaterialTextView tvLogout = rootView.findViewById(id);
            if (tvLogout == null) {
                break missingId;
            }
            id = R.id.viewError;
            View viewError = rootView.findViewById(id);
            if (viewError == null) {
                break missingId;
            }
            // This line is reached only after all six lookups succeed. The cast of rootView throws
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivityMainBinding((ConstraintLayout) rootView, clLogout, drawerLayout, frContainerMain,
                    iBtnLogout, tvLogout, ErrorStateBinding.bind(viewError));
        }
        // getResourceName returns the full package:type/entry name of the id, not the bare number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
