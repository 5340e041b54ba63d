/*
 * Shows the terms of service as a web page under a toolbar. inflateBinding builds a
 * PlainWebBinding from the layout and throws if the header, progress bar or web view is missing.
 * initViews and setupListeners then read that binding through the inherited binding field. They
 * set the title, enable JavaScript, load the page, wire the back button and tie the progress bar
 * to page loads. observeData has nothing to do here.
 */
package com.telmelin.mobile.installerapp.ui.termsofservice;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telmelin.mobile.InstallerApp.R;

import app.ui.binding.PlainWebBinding;
import app.ui.binding.ToolbarBinding;
import app.terms.TermsBaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TermsOfServiceFragment extends TermsBaseFragment {
    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // Each required view is looked up in turn, and missingId holds the ID of the current one. The
        // exception below therefore names the first view that is missing.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the returned view is this layout's own root. The binding below
        // casts it to ConstraintLayout, so the layout's root must be one.
        View view = inflater.inflate(R.layout.fragment_terms_of_service, container, false);
        int missingId = R.id.header;
        View header = view.findViewById(R.id.header);
        if (header != null) {
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(header);
            missingId = R.id.pbTerms;
            ProgressBar progressBar = view.findViewById(R.id.pbTerms);
            if (progressBar != null) {
                missingId = R.id.wvTerms;
                WebView webView = view.findViewById(R.id.wvTerms);
                if (webView != null) {
                    PlainWebBinding binding = new PlainWebBinding((ConstraintLayout) view, toolbarBinding, progressBar, webView);
                    Intrinsics.checkNotNullExpressionValue(binding, "FragmentTermsOfServiceBi\u2026flater, container, false)");
                    return binding;
                }
            }
        }
        // Reached only when a lookup returned null. For example, if header exists but pbTerms does
        // not, missingId is still pbTerms and the message names it.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initViews() {
        TextView titleView;
        // Each step re-reads and null-checks this.binding and the child it needs. A missing
        // binding, toolbar or title view skips that step instead of throwing.
        PlainWebBinding plainWebBinding = (PlainWebBinding) this.binding;
        if (!(plainWebBinding == null || plainWebBinding.toolbar == null || (titleView = plainWebBinding.toolbar.titleText) == null)) {
            titleView.setText(getString(R.string.label_terms_of_service));
        }
        WebSettings webSettings = null;
        PlainWebBinding settingsBinding = (PlainWebBinding) this.binding;
        // JavaScript is switched on before loadUrl so the page's scripts run on the first load.
        // webSettings stays null when there is no web view.
        if (!(settingsBinding == null || settingsBinding.webView == null || (webSettings = settingsBinding.webView.getSettings()) == null)) {
            webSettings.setJavaScriptEnabled(true);
        }
        PlainWebBinding loadBinding = (PlainWebBinding) this.binding;
        if (loadBinding != null && loadBinding.webView != null) {
            // The progress bar is toggled only by the WebViewClient set in setupListeners, so its
            // state during a load depends on that client being installed.
            loadBinding.webView.loadUrl("https://www.vendor.example/terms-service/");
        }
    }

    @Override
    public void setupListeners() {
        ImageButton backButton;
        PlainWebBinding plainWebBinding = (PlainWebBinding) this.binding;
        if (!(plainWebBinding == null || plainWebBinding.toolbar == null || (backButton = plainWebBinding.toolbar.backButton) == null)) {
            // The fragment itself is passed as the listener, so the back click goes to its onClick
            // method.
            backButton.setOnClickListener(this);
        }
        PlainWebBinding clientBinding = (PlainWebBinding) this.binding;
        if (clientBinding != null && clientBinding.webView != null) {
            // The callbacks read this.binding when they fire rather than holding a view, so they
            // do nothing once the binding is null.
            clientBinding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    PlainWebBinding pageBinding = (PlainWebBinding) TermsOfServiceFragment.this.binding;
                    if (pageBinding != null && pageBinding.progressBar != null) {
                        // setVisible(false) sets the bar to GONE, so it takes no layout space once
                        // the page has finished.
                        androidx.core.view.ViewKt.setVisible(pageBinding.progressBar, false);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    PlainWebBinding pageBinding = (PlainWebBinding) TermsOfServiceFragment.this.binding;
                    if (pageBinding != null && pageBinding.progressBar != null) {
                        // This runs on every page start, including links followed inside the web
                        // view. Each new load shows the bar again until its onPageFinished.
                        androidx.core.view.ViewKt.setVisible(pageBinding.progressBar, true);
                    }
                }
            });
        }
    }

    /**
     * Nothing is observed; the page is loaded directly in initViews.
     */
    @Override
    public void observeData() {
    }
}
