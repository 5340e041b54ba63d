package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telmelin.mobile.installerapp.widget.SwipeRefresh;

/**
 * Every view passed in is kept. retryBinding is nested, so its buttons are reached as
 * retryBinding.retryButton and retryBinding.closeButton.
 */
public final class SwipeListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ToolbarBinding header;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final SwipeRefresh swipeRefresh;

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
}
