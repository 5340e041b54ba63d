/*
 * Gives typed access to a screen with two cards, a toolbar and heading texts. The constructor
 * takes sixteen views and keeps six of them as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardPairBinding implements ViewBinding {
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final ToolbarBinding toolbar;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final ConstraintLayout rootView;
    /**
     * Arguments are matched by position. Swapping the adapterCard pair with the MaterialCardView
     * pair would not compile because the types differ, but swapping cardOne and cardTwo would
     * compile and mix them up.
     */
    public CardPairBinding(ConstraintLayout rootView, ConstraintLayout adapterCardOne, ConstraintLayout adapterCardTwo, MaterialCardView cardOne, MaterialCardView cardTwo, ToolbarBinding toolbar, AppCompatImageView icCheckCardOne, AppCompatImageView icCheckCardTwo, Space spaceTextCardOne, Space spaceTextCardTwo, Space spaceCenter, MaterialTextView titleCardOne, MaterialTextView titleCardTwo, MaterialTextView titleText, MaterialTextView subtitleText, View dividerBottom) {
        this.rootView = rootView;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
