package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike most bindings here, every constructor argument is stored. It has the same shape as
 * PlainWebBinding, but the two classes are independent.
 */
public final class WebScreenBinding implements ViewBinding {
    public final ToolbarBinding toolbar;
    public final ProgressBar progressBar;
    public final WebView webView;
    public final ConstraintLayout rootView;
    public WebScreenBinding(ConstraintLayout rootView, ToolbarBinding toolbar, ProgressBar progressBar, WebView webView) {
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
