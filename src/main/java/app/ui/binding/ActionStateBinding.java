/*
 * View binding for a state panel with an icon, a progress bar, a title, a message and action
 * buttons. No bind or inflate method is defined here, so callers build it with the constructor
 * from views they have already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActionStateBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  /**
   * A ConstraintLayout Group shows or hides all the views it references together.
   */
  public final Group group;

  public final AppCompatImageView icon;

  public final ProgressBar progressBar;

  public final MaterialTextView title;

  public final MaterialTextView message;

  /**
   * Takes the layout's views in order, but tertiaryButton, spaceTop and spaceBottom are not
   * stored, so they cannot be reached through this binding.
   */
  public ActionStateBinding(
          ConstraintLayout rootView,
          MaterialButton primaryButton,
          MaterialButton secondaryButton,
          MaterialButton tertiaryButton,
          Group group,
          AppCompatImageView icon,
          ProgressBar progressBar,
          Space spaceTop,
          Space spaceBottom,
          MaterialTextView title,
          MaterialTextView message
  ) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.group = group;
    this.icon = icon;
    this.progressBar = progressBar;
    this.title = title;
    this.message = message;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
