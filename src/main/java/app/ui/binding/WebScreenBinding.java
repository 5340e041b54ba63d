/*
 * Inflates a web content screen and binds its toolbar, progress bar and WebView. inflate looks up
 * each child with ViewCompat.requireViewById and builds the nested toolbar binding from the view
 * under R.id.header before constructing this one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.telmelin.mobile.InstallerApp.R;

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

    /** Inflates fragment_privacy_policy and binds its views. */
    public static WebScreenBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Never attaches to parent; the caller adds the returned root, and parent may be null.
        View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
        // An absent ID here throws IllegalArgumentException from requireViewById, while an absent
        // toolbar child throws NullPointerException from ToolbarBinding.bind.
        return new WebScreenBinding((ConstraintLayout) root,
                ToolbarBinding.bind(ViewCompat.requireViewById(root, R.id.header)),
                ViewCompat.requireViewById(root, R.id.pbPrivacy),
                ViewCompat.requireViewById(root, R.id.wvPrivacy));
    }
}
