package app.ui.binding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A CheckedTextView holds a checked state but does not toggle on click by itself, so a click
 * handler must call toggle() or setChecked().
 */
public final class DialogEnvironmentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final CheckedTextView optionOne;

  public final CheckedTextView optionTwo;

  public final CheckedTextView optionThree;

  public final CheckedTextView optionFour;

  public DialogEnvironmentBinding(
          ConstraintLayout rootView,
          CheckedTextView optionOne,
          CheckedTextView optionTwo,
          CheckedTextView optionThree,
          CheckedTextView optionFour
  ) {
    this.rootView = rootView;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
