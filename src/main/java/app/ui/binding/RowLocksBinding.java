/*
 * View binding for a lock list row. It exposes a status icon and text, a title, and a unit ID and
 * name, plus a group for the unit views. Instances are built only through the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The root is a MaterialCardView, not a ConstraintLayout, so getRoot returns the card. The inner
 * layout, guideline, arrow and label views are not kept.
 */
public final class RowLocksBinding implements ViewBinding {
  public final MaterialCardView rootView;

  /**
   * Given separately from rootView. Whether the two are the same card depends on the caller.
   */
  public final MaterialCardView cvLocks;

  /**
   * Shows or hides all the unit views it references at once.
   */
  public final Group groupUnit;

  public final AppCompatImageView ivStatus;

  public final MaterialTextView tvStatus;

  public final MaterialTextView tvTitle;

  public final MaterialTextView tvUnitId;

  public final MaterialTextView tvUnitName;

  /**
   * clLocks, guidLineCenter, ivNext, tvUnitIdLbl and tvUnitLbl are accepted in the constructor but
   * not stored.
   */
  public RowLocksBinding(
          MaterialCardView rootView,
          ConstraintLayout clLocks,
          MaterialCardView cvLocks,
          Group groupUnit,
          Guideline guidLineCenter,
          AppCompatImageView ivNext,
          AppCompatImageView ivStatus,
          MaterialTextView tvStatus,
          MaterialTextView tvTitle,
          MaterialTextView tvUnitId,
          MaterialTextView tvUnitIdLbl,
          MaterialTextView tvUnitLbl,
          MaterialTextView tvUnitName
  ) {
    this.rootView = rootView;
    this.cvLocks = cvLocks;
    this.groupUnit = groupUnit;
    this.ivStatus = ivStatus;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvUnitId = tvUnitId;
    this.tvUnitName = tvUnitName;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
