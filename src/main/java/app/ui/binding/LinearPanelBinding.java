/*
 * Binds an error panel whose root is a LinearLayout. bind looks up the icon, title and description
 * in order, and it either builds the binding or throws for the first absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;

public final class LinearPanelBinding implements ViewBinding {
    public final LinearLayout linearLayout;
    public final LinearLayout rootView;
    /**
     * rootView and linearLayout arrive as separate arguments, and both are kept. ivError, tvErrorTitle
     * and tvErrorDescription are dropped.
     */
    public LinearPanelBinding(LinearLayout rootView, LinearLayout linearLayout, AppCompatImageView ivError, MaterialTextView tvErrorTitle, MaterialTextView tvErrorDescription) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
    }
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout's root LinearLayout is itself the linearLayout view, so it is passed twice.
     */
    public static LinearPanelBinding bind(View rootView) {
        // Holds the ID being looked up, so after a break it names the missing view.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException instead of the missing-view error.
            LinearLayout linearLayout = (LinearLayout) rootView;
            id = R.id.ivError;
            AppCompatImageView ivError = rootView.findViewById(id);
            if (ivError == null) break missingId;
            id = R.id.tvErrorTitle;
            MaterialTextView tvErrorTitle = rootView.findViewById(id);
            if (tvErrorTitle == null) break missingId;
            id = R.id.tvErrorDescription;
            MaterialTextView tvErrorDescription = rootView.findViewById(id);
            if (tvErrorDescription == null) break missingId;
            return new LinearPanelBinding((LinearLayout) rootView, linearLayout, ivError, tvErrorTitle, tvErrorDescription);
        }
        // Reached only by a break out of missingId. For example, if tvErrorTitle is absent, id
        // still holds R.id.tvErrorTitle and its resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
