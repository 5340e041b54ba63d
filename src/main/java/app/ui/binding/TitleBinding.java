/*
 * View binding that keeps the root layout and a single description text view, and is built only
 * through its constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TitleBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialTextView tvDescription;

  public TitleBinding(
          ConstraintLayout rootView,
          MaterialTextView tvDescription
  ) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
