/*
 * Binds the toolbar layout that several other bindings here hold as a nested field. bind finds the
 * back button and title by ID, stores them as backButton and titleText, and throws naming the
 * first ID it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;

public final class ToolbarBinding implements ViewBinding {
    public final AppCompatImageButton backButton;
    public final MaterialTextView titleText;
    public final ConstraintLayout rootView;
    public ToolbarBinding(ConstraintLayout rootView, AppCompatImageButton iBtnBack, MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.backButton = iBtnBack;
        this.titleText = tvTitle;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
    public static ToolbarBinding bind(View rootView) {
        int id;
        missingId: {
            // findViewById searches the whole subtree of rootView, so these IDs need not be direct
            // children; WebScreenBinding passes the view under R.id.header.
            id = R.id.iBtnBack;
            AppCompatImageButton ivToolbarBack = rootView.findViewById(id);
            if (ivToolbarBack == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            MaterialTextView tvToolbarTitle = rootView.findViewById(id);
            if (tvToolbarTitle == null) {
                break missingId;
            }
            // The cast happens last, so a root that is not a ConstraintLayout gives
            // ClassCastException only after both children are found.
            return new ToolbarBinding((ConstraintLayout) rootView, ivToolbarBack, tvToolbarTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
