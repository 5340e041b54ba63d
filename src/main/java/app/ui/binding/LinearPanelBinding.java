package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class LinearPanelBinding implements ViewBinding {
    public final LinearLayout linearLayout;
    public final LinearLayout rootView;
    /**
     * rootView and layoutRoot arrive as separate arguments, and both are kept. ivButton, titleText
     * and subtitleText are dropped.
     */
    public LinearPanelBinding(LinearLayout rootView, LinearLayout layoutRoot, AppCompatImageView ivButton, MaterialTextView titleText, MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.linearLayout = layoutRoot;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
