/*
 * Binds an error panel. bind checks four child views by ID in order, keeps the button as
 * actionButton next to the root, and throws for the first absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;

public final class NetworkErrorBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final ConstraintLayout rootView;
    public NetworkErrorBinding(ConstraintLayout rootView, MaterialButton actionButton, ConstraintLayout layoutRoot, AppCompatImageView ivNetworkError, Space spaceTop, MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
    public static NetworkErrorBinding bind(View rootView) {
        int id;
        missingId: {
            // The button is looked up under R.id.btnDisconnectLock but stored as actionButton, so
            // callers reach it only by that field name.
            id = R.id.btnDisconnectLock;
            MaterialButton btnDisconnectLock = rootView.findViewById(id);
            if (btnDisconnectLock == null) {
                break missingId;
            }
            // layoutRoot is the root itself cast to ConstraintLayout, not a looked-up child.
            // Because the cast comes after the first lookup, a wrong root type is reported only
            // once the button has been found.
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;
            id = R.id.ivNetworkError;
            AppCompatImageView ivNetworkError = rootView.findViewById(id);
            if (ivNetworkError == null) {
                break missingId;
            }
            id = R.id.spaceTop;
            Space spaceTop = rootView.findViewById(id);
            if (spaceTop == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            MaterialTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            return new NetworkErrorBinding((ConstraintLayout) rootView, btnDisconnectLock, layoutRoot, ivNetworkError, spaceTop, tvTitle);
        }
        // Names the ID of whichever lookup broke out; for example, a missing tvTitle yields a
        // message ending in the resource name for R.id.tvTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
