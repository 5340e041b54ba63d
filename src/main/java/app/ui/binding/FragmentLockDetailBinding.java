/*
 * Binds a screen of five cards with a toolbar and three text views. The constructor takes
 * twenty-four views and stores ten: the root, the five cards, the toolbar, titleText, subtitleText
 * and valueText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentLockDetailBinding implements ViewBinding {
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final MaterialCardView cardThree;
    public final MaterialCardView cardFour;
    public final MaterialCardView cardFive;
    public final ToolbarBinding toolbar;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView valueText;
    public final ConstraintLayout rootView;
    /**
     * Parameters are positional and many share a type. titleText sits between titleCardTwo and
     * titleCardFour, and titleCardThree comes after titleCardFive, so a caller ordering by card
     * number would hand a card title to titleText without any compile error.
     */
    public FragmentLockDetailBinding(ConstraintLayout rootView, MaterialCardView cardOne, MaterialCardView cardTwo, MaterialCardView cardThree, MaterialCardView cardFour, MaterialCardView cardFive, ToolbarBinding toolbar, AppCompatImageView imageCardOne, AppCompatImageView imageCardTwo, AppCompatImageView imageCardThree, AppCompatImageView imageCardFour, AppCompatImageView imageCardFive, Space spaceCardOne, Space spaceCardTwo, Space spaceCenter, MaterialTextView titleCardOne, MaterialTextView titleCardTwo, MaterialTextView titleText, MaterialTextView titleCardFour, MaterialTextView titleCardFive, MaterialTextView titleCardThree, MaterialTextView subtitleText, MaterialTextView valueText, View dividerCenter) {
        this.rootView = rootView;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.cardFive = cardFive;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }
    /**
     * Returns rootView, the same instance on every call.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
