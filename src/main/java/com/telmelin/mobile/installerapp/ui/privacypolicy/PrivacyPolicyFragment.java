/*
 * Displays a fixed web page in the screen's WebView and sets the toolbar title to the
 * privacy-policy label. The overridden hooks share the inherited binding field and cast it back to
 * WebScreenBinding. Each hook that uses the binding returns early when it is null. setupListeners
 * installs a WebViewClient whose page-start and page-finish callbacks switch the progress bar on
 * and off.
 */
package com.telmelin.mobile.installerapp.ui.privacypolicy;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.view.ViewKt;
import androidx.viewbinding.ViewBinding;

import com.telmelin.mobile.InstallerApp.R;

import app.ui.binding.WebScreenBinding;
import app.ui.privacy.BasePrivacyPolicyFragment;

/**
 * Shows the privacy-policy page in a WebView, with a progress bar that is visible only while a
 * page is loading; the twin of the terms-of-service screen.
 */
public final class PrivacyPolicyFragment extends BasePrivacyPolicyFragment {
    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // The other hooks cast the inherited binding field to WebScreenBinding, so this must
        // return that type; any other binding would make those casts throw ClassCastException.
        return WebScreenBinding.inflate(inflater, container);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initViews() {
        WebScreenBinding webBinding = (WebScreenBinding) this.binding;
        if (webBinding == null) {
            return;
        }
        webBinding.toolbar.titleText.setText(getString(R.string.label_privacy_policy));
        // JavaScript is switched on before loadUrl, so the page's scripts run from the first load;
        // the lint suppression above covers this call.
        webBinding.webView.getSettings().setJavaScriptEnabled(true);
        webBinding.webView.loadUrl("https://www.vendor.example/privacy-policy/");
    }

    @Override
    public void setupListeners() {
        WebScreenBinding webBinding = (WebScreenBinding) this.binding;
        if (webBinding == null) {
            return;
        }
        // The fragment itself handles the back-button click, since the listener passed is this.
        webBinding.toolbar.backButton.setOnClickListener(this);
        // Setting a WebViewClient also keeps link navigation inside this WebView instead of
        // handing it to another app.
        webBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The binding is read again and null-checked at callback time, so a page event
                // that arrives while the field is null does nothing.
                WebScreenBinding pageBinding = (WebScreenBinding) PrivacyPolicyFragment.this.binding;
                if (pageBinding != null) {
                    ViewKt.setVisible(pageBinding.progressBar, false);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebScreenBinding pageBinding = (WebScreenBinding) PrivacyPolicyFragment.this.binding;
                if (pageBinding != null) {
                    ViewKt.setVisible(pageBinding.progressBar, true);
                }
            }
        });
    }

    /**
     * Nothing to observe, because the screen uses no view-model data.
     */
    @Override
    public void observeData() {
    }
}
