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
 * layout, guideline, badge, type and release views are not kept.
 */
public final class CardListBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public final MaterialCardView secondaryCard;

  /**
   * Setting this Group's visibility applies it to all the views the Group references.
   */
  public final Group group;

  public final AppCompatImageView icon;

  public final MaterialTextView titleView;

  public final MaterialTextView subtitleView;

  public final MaterialTextView valueView;

  public final MaterialTextView footerView;

  public CardListBinding(
          MaterialCardView rootView,
          ConstraintLayout llMain,
          MaterialCardView secondaryCard,
          Group group,
          Guideline centerLine,
          AppCompatImageView tvEmergencyBadge,
          AppCompatImageView icon,
          MaterialTextView titleView,
          MaterialTextView subtitleView,
          MaterialTextView valueView,
          MaterialTextView typeView,
          MaterialTextView releaseView,
          MaterialTextView footerView
  ) {
    this.rootView = rootView;
    this.secondaryCard = secondaryCard;
    this.group = group;
    this.icon = icon;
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
