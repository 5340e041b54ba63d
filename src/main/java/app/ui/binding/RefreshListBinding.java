/*
 * Inflates and binds a list screen with a RecyclerView, a swipe-refresh widget, a progress bar and
 * a nested retry-state binding. inflate resolves all nine child views with
 * ViewCompat.requireViewById and passes them straight to the constructor, which keeps four of them
 * beside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.telmelin.mobile.InstallerApp.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.installerapp.widget.SwipeRefresh;

public final class RefreshListBinding implements ViewBinding {
    /**
     * Looked up under R.id.pbProperties, an ID that does not match this field's name.
     */
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    /**
     * Looked up under R.id.swProperties.
     */
    public final SwipeRefresh swipeRefresh;
    public final RetryStateBinding innerBinding;
    public final ConstraintLayout rootView;
    /**
     * rvProperties is stored as recyclerView, and viewNoNetwork is stored as
     * innerBinding. cvProperties, both spaces, tvSelectPropertyTitle and tvSelectPropertyDescription are not kept.
     */
    public RefreshListBinding(ConstraintLayout rootView, MaterialCardView cvProperties, ProgressBar progressBar, RecyclerView rvProperties, Space spaceTop, Space spaceBottom, SwipeRefresh swipeRefresh, MaterialTextView tvSelectPropertyTitle, MaterialTextView tvSelectPropertyDescription, RetryStateBinding viewNoNetwork) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = rvProperties;
        this.swipeRefresh = swipeRefresh;
        this.innerBinding = viewNoNetwork;
    }
    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates fragment_select_property and binds its views. */
    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false and no option to attach exists, so the caller adds the root
        // itself; parent, which may be null, only supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_select_property, parent, false);
        // requireViewById throws IllegalArgumentException for an absent ID, instead of the
        // NullPointerException the bind methods here use. Its generic return type is inferred from
        // each constructor parameter, so a view of the wrong class fails with ClassCastException.
        return new RefreshListBinding((ConstraintLayout) root,
                ViewCompat.requireViewById(root, R.id.cvProperties),
                ViewCompat.requireViewById(root, R.id.pbProperties),
                ViewCompat.requireViewById(root, R.id.rvProperties),
                ViewCompat.requireViewById(root, R.id.spaceTop),
                ViewCompat.requireViewById(root, R.id.spaceBottom),
                ViewCompat.requireViewById(root, R.id.swProperties),
                ViewCompat.requireViewById(root, R.id.tvSelectPropertyTitle),
                ViewCompat.requireViewById(root, R.id.tvSelectPropertyDescription),
                RetryStateBinding.bind(ViewCompat.requireViewById(root, R.id.viewNoNetwork)));
    }
}
