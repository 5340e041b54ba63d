/*
 * View binding for a dialog with four checkable options, all of which are stored, along with the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogEnvironmentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final CheckedTextView cTvDev;

  public final CheckedTextView cTvProd;

  public final CheckedTextView cTvSandbox;

  public final CheckedTextView cTvTest;

  /**
   * Stores each CheckedTextView exactly as passed, so checking one option does not uncheck the
   * others here.
   */
  public DialogEnvironmentBinding(
          ConstraintLayout rootView,
          CheckedTextView cTvDev,
          CheckedTextView cTvProd,
          CheckedTextView cTvSandbox,
          CheckedTextView cTvTest
  ) {
    this.rootView = rootView;
    this.cTvDev = cTvDev;
    this.cTvProd = cTvProd;
    this.cTvSandbox = cTvSandbox;
    this.cTvTest = cTvTest;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
