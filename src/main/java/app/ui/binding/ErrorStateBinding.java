/*
 * View binding for an error panel with a close button, a title and a description. The static
 * bind() looks up each required child by ID and fails on the first one missing. It uses the root
 * itself as the clRootError layout.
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

public final class ErrorStateBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton closeButton;

  public final ConstraintLayout clRootError;

  public final MaterialTextView tvDescription;

  public final MaterialTextView tvTitle;

  public ErrorStateBinding(
          ConstraintLayout rootView,
          MaterialButton closeButton,
          ConstraintLayout clRootError,
          AppCompatImageView ivNetworkError,
          Space spaceTop,
          MaterialTextView tvDescription,
          MaterialTextView tvTitle
  ) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.clRootError = clRootError;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Each ID is written to id before its lookup, so when a view is missing, the break leaves the ID
   * of that view in id. For example, if tvDescription is absent, the lookup of tvTitle is never
   * reached, and the exception names tvDescription.
   */
  public static ErrorStateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      MaterialButton closeButton = rootView.findViewById(R.id.btnClose);
      if (closeButton == null) {
        break missingId;
      }

      // The root itself serves as clRootError, so rootView must be a ConstraintLayout, and both
      // fields end up as the same object.
      ConstraintLayout clRootError = (ConstraintLayout) rootView;

      // ivNetworkError and spaceTop must exist even though they are not kept as fields. If the
      // cast above fails, a ClassCastException is thrown instead of the missing-view error.
      id = R.id.ivNetworkError;
      AppCompatImageView ivNetworkError = rootView.findViewById(R.id.ivNetworkError);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.spaceTop;
      Space spaceTop = rootView.findViewById(R.id.spaceTop);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView tvDescription = rootView.findViewById(R.id.tvDescription);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      return new ErrorStateBinding(clRootError, closeButton, clRootError, ivNetworkError,
          spaceTop, tvDescription, tvTitle);
    }
    // getResourceName gives the full "package:type/entry" name, so the message identifies the
    // exact missing view.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
