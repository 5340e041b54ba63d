/*
 * View binding for a no-network panel with close and retry buttons, a title and a description. The
 * static bind() checks the required children in a fixed order and throws naming the first ID not
 * found. It uses the root itself as contentLayout. SwipeListBinding binds one of these on its
 * nested viewNoNetwork view.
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

public final class RetryStateBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton closeButton;

  public final MaterialButton retryButton;

  public final ConstraintLayout contentLayout;

  public final MaterialTextView description;

  public final MaterialTextView title;

  public RetryStateBinding(
          ConstraintLayout rootView,
          MaterialButton closeButton,
          MaterialButton retryButton,
          ConstraintLayout contentLayout,
          AppCompatImageView networkErrorIcon,
          Space spaceTop,
          MaterialTextView description,
          MaterialTextView title
  ) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.retryButton = retryButton;
    this.contentLayout = contentLayout;
    this.description = description;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * id always holds the ID being sought, so the break reports the view that failed. For example,
   * if btnClose is found but btnTryAgain is not, id is R.id.btnTryAgain when the block exits, and
   * the exception names it.
   */
  public static RetryStateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      MaterialButton closeButton = rootView.findViewById(R.id.btnClose);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      MaterialButton retryButton = rootView.findViewById(R.id.btnTryAgain);
      if (retryButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise the cast throws ClassCastException, not the
      // missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The icon and spaceTop are required to exist but are not kept as fields.
      id = R.id.ivNetworkError;
      AppCompatImageView networkErrorIcon = rootView.findViewById(R.id.ivNetworkError);
      if (networkErrorIcon == null) {
        break missingId;
      }

      id = R.id.spaceTop;
      Space spaceTop = rootView.findViewById(R.id.spaceTop);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView description = rootView.findViewById(R.id.tvDescription);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView title = rootView.findViewById(R.id.tvTitle);
      if (title == null) {
        break missingId;
      }

      // The root is passed as both rootView and contentLayout, so the two fields refer to the same
      // view.
      return new RetryStateBinding(contentLayout, closeButton, retryButton, contentLayout,
          networkErrorIcon, spaceTop, description, title);
    }
    // Reached only by a break, and it names the ID whose lookup returned null.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
