/*
 * Keeps final references to three buttons, a logo image and a progress bar beside the root layout.
 * Nothing is looked up here, so whoever constructs it must already have found every view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowBinding implements ViewBinding {
    public final MaterialButton btnPrivacyPolicy;
    public final MaterialButton btnSignIn;
    public final MaterialButton btnTermsOfService;
    public final AppCompatImageView ivTelmelinLogo;
    /**
     * Kept as passed; the constructor neither shows nor hides it.
     */
    public final ProgressBar progressBar;
    public final ConstraintLayout rootView;
    /**
     * spaceTop is dropped. The three buttons map to their fields by position.
     */
    public ButtonRowBinding(ConstraintLayout rootView, MaterialButton btnPrivacyPolicy, MaterialButton btnSignIn, MaterialButton btnTermsOfService, AppCompatImageView ivTelmelinLogo, ProgressBar progressBar, Space spaceTop) {
        this.rootView = rootView;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnSignIn = btnSignIn;
        this.btnTermsOfService = btnTermsOfService;
        this.ivTelmelinLogo = ivTelmelinLogo;
        this.progressBar = progressBar;
    }
    /**
     * Returns rootView unchanged, so repeated calls yield the same instance.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
