/*
 * Holds a toolbar binding, a progress bar and a WebView under one root, storing all four
 * constructor arguments. Unlike WebScreenBinding it has no inflate method, so callers must find
 * the views themselves.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PlainWebBinding implements ViewBinding {
    public final ToolbarBinding toolbar;
    public final ProgressBar progressBar;
    public final WebView webView;
    public final ConstraintLayout rootView;
    public PlainWebBinding(ConstraintLayout rootView, ToolbarBinding toolbar, ProgressBar progressBar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.webView = webView;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
