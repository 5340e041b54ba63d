/*
 * View binding for a detail screen with a nested toolbar binding and text views. The constructor
 * accepts many views but keeps only the root, the header, the title, the subtitle, the value and
 * the footer. Instances are built only through the constructor shown here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class DetailBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * A nested binding for the included toolbar, so its views are reached as header fields rather
   * than directly.
   */
  public final ToolbarBinding header;

  public final MaterialTextView titleView;

  public final MaterialTextView subtitleView;

  public final MaterialTextView valueView;

  public final MaterialTextView footerView;

  /**
   * The action button, the group, the spaces and the other text views are accepted but not stored.
   * Code that needs one of them has to find it from the root.
   */
  public DetailBinding(
          ConstraintLayout rootView,
          MaterialButton actionButton,
          Group group,
          ToolbarBinding header,
          Space spaceTop,
          Space spaceMiddle,
          Space spaceBottom,
          Space spaceStart,
          Space spaceEnd,
          Space spaceFooter,
          MaterialTextView statusView,
          MaterialTextView labelView,
          MaterialTextView titleView,
          MaterialTextView lockKeypadLabel,
          MaterialTextView addressView,
          MaterialTextView descriptionView,
          MaterialTextView noteView,
          MaterialTextView subtitleView,
          MaterialTextView stateText,
          MaterialTextView valueView,
          MaterialTextView unitView,
          MaterialTextView footerView,
          MaterialTextView optionsIcon
  ) {
    this.rootView = rootView;
    this.header = header;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.footerView = footerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
