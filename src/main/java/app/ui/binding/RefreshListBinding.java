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
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefresh swipeRefresh;
    public final RetryStateBinding innerBinding;
    public final ConstraintLayout rootView;
    /**
     * layoutUpdatedApps is stored as recyclerView, and includedErrorState is stored as
     * innerBinding. errorItemContainer, both spaces, titleText and subtitleText are not kept.
     */
    public RefreshListBinding(ConstraintLayout rootView, MaterialCardView errorItemContainer, ProgressBar progressBar, RecyclerView layoutUpdatedApps, Space spaceCenter, Space spaceBottom, SwipeRefresh swipeRefresh, MaterialTextView titleText, MaterialTextView subtitleText, RetryStateBinding includedErrorState) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = layoutUpdatedApps;
        this.swipeRefresh = swipeRefresh;
        this.innerBinding = includedErrorState;
    }
    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates fragment_select_property and binds its views. */
    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_select_property, parent, false);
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
