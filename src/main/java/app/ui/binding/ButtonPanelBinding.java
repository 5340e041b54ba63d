/*
 * Holds typed references to one layout's views so callers reach them without lookups. The
 * constructor copies seven of its fifteen arguments into final fields, and getRoot hands back the
 * top-level layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ButtonPanelBinding implements ViewBinding {
    /**
     * The three buttons are stored exactly as passed, so a null argument stays null because no
     * check is made.
     */
    public final MaterialButton btnCancelDelete;
    public final MaterialButton btnConfirm;
    public final MaterialButton btnRemoveFileClose;
    public final ConstraintLayout clRemoveDownloadedFile;
    public final ConstraintLayout clRemoveSuccess;
    /**
     * A nested binding, so the toolbar's own views are reached through toolbar's fields rather
     * than as fields here.
     */
    public final ToolbarBinding toolbar;
    public final ConstraintLayout rootView;
    /**
     * The panel icons, spaces and panel texts are reachable only through clRemoveDownloadedFile,
     * clRemoveSuccess or rootView.
     */
    public ButtonPanelBinding(ConstraintLayout rootView, MaterialButton btnCancelDelete, MaterialButton btnConfirm, MaterialButton btnRemoveFileClose, ConstraintLayout clRemoveDownloadedFile, ConstraintLayout clRemoveSuccess, ToolbarBinding toolbar, AppCompatImageView ivDone, AppCompatImageView ivNetworkError, Space spaceDownloadFile, Space spaceTop, Space spaceTops, MaterialTextView tvDescription, MaterialTextView tvLockStatus, MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.btnCancelDelete = btnCancelDelete;
        this.btnConfirm = btnConfirm;
        this.btnRemoveFileClose = btnRemoveFileClose;
        this.clRemoveDownloadedFile = clRemoveDownloadedFile;
        this.clRemoveSuccess = clRemoveSuccess;
        this.toolbar = toolbar;
    }
    /**
     * Satisfies the ViewBinding contract by returning the constructor's rootView; no other field
     * is consulted.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
