/*
 * View binding for the property-change screen. It holds a toolbar header, a progress bar, a list,
 * a swipe-refresh container and a nested retry panel. The static inflate() builds it in one step,
 * binding the nested header and retry views through their own bind methods.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.telmelin.mobile.InstallerApp.R;

import com.telmelin.mobile.installerapp.widget.SwipeRefresh;

public final class SwipeListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ToolbarBinding header;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final SwipeRefresh swipeRefresh;

  /**
   * Bound to the viewNoNetwork subtree, so its root is that view rather than this screen's root.
   */
  public final RetryStateBinding retryBinding;

  public SwipeListBinding(
          ConstraintLayout rootView,
          ToolbarBinding header,
          ProgressBar progressBar,
          RecyclerView recyclerView,
          SwipeRefresh swipeRefresh,
          RetryStateBinding retryBinding
  ) {
    this.rootView = rootView;
    this.header = header;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.retryBinding = retryBinding;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Inflates fragment_change_property and binds its views. */
  public static SwipeListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so the parent only supplies layout parameters and the caller must add
    // the returned root itself.
    View root = inflater.inflate(R.layout.fragment_change_property, parent, false);
    // requireViewById throws IllegalArgumentException when an ID is missing. A view of the wrong
    // type, or a root that is not a ConstraintLayout, fails with ClassCastException.
    // RetryStateBinding.bind throws NullPointerException if a child of viewNoNetwork is missing.
    return new SwipeListBinding((ConstraintLayout) root,
        ToolbarBinding.bind(ViewCompat.requireViewById(root, R.id.header)),
        ViewCompat.requireViewById(root, R.id.pbProperties),
        ViewCompat.requireViewById(root, R.id.rvProperties),
        ViewCompat.requireViewById(root, R.id.swProperties),
        RetryStateBinding.bind(ViewCompat.requireViewById(root, R.id.viewNoNetwork)));
  }
}
