/*
 * View binding for a loading layout. Only the root is kept; the progress bar passed to the
 * constructor is not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public LoadingBinding(
          ConstraintLayout rootView,
          ProgressBar progressBar
  ) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
