/*
 * Inflates fragment_download_file and wraps its views in one object. inflate resolves every id
 * with ViewCompat.requireViewById, which throws IllegalArgumentException for an id that is not in
 * the inflated tree. The lookups are written straight into the constructor call, so they run left
 * to right and the first absent id stops the whole call. header, viewNetworkError and
 * viewNoNetwork are converted through their own bind methods before the constructor runs. Only the
 * views the constructor stores stay reachable afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.telmelin.mobile.InstallerApp.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Three of the four buttons passed in are kept. viewNetworkError and viewNoNetwork are nested bindings, so
 * their views are reached through those fields.
 */
public final class FragmentDownloadFileBinding implements ViewBinding {
  /**
   * Always the view inflated from fragment_download_file, cast to ConstraintLayout in inflate.
   */
  public final ConstraintLayout rootView;

  public final MaterialButton btnDownloadDone;

  public final MaterialButton btnDownloadCancel;

  public final MaterialButton btnDownloadClose;

  /**
   * Changing this Group's visibility applies to every view it references.
   */
  public final Group grDownloadDone;

  /**
   * Built from the view with id header through ToolbarBinding.bind, so the toolbar's inner views
   * are reached through this field.
   */
  public final ToolbarBinding header;

  public final AppCompatImageView ivDownloadDone;

  /**
   * Filled from the view with id pbDownloadFile; the field name and the layout id differ, so
   * search for pbDownloadFile when tracing it in the layout.
   */
  public final ProgressBar progressBar;

  public final MaterialTextView tvDownloadTitle;

  public final MaterialTextView tvDownloadDescription;

  public final MaterialTextView tvDownloadStatus;

  public final NetworkErrorBinding viewNetworkError;

  public final RetryStateBinding viewNoNetwork;

  /**
   * btnDownloadRetry, spaceTop, spaceDownloadFile and spaceBottom are taken and dropped. The first
   * four parameters after rootView are all MaterialButton, so they bind to fields purely by
   * position, and swapping two arguments still compiles.
   */
  public FragmentDownloadFileBinding(
          ConstraintLayout rootView,
          MaterialButton btnDownloadDone,
          MaterialButton btnDownloadCancel,
          MaterialButton btnDownloadClose,
          MaterialButton btnDownloadRetry,
          Group grDownloadDone,
          ToolbarBinding header,
          AppCompatImageView ivDownloadDone,
          ProgressBar progressBar,
          Space spaceTop,
          Space spaceDownloadFile,
          Space spaceBottom,
          MaterialTextView tvDownloadTitle,
          MaterialTextView tvDownloadDescription,
          MaterialTextView tvDownloadStatus,
          NetworkErrorBinding viewNetworkError,
          RetryStateBinding viewNoNetwork
  ) {
    this.rootView = rootView;
    this.btnDownloadDone = btnDownloadDone;
    this.btnDownloadCancel = btnDownloadCancel;
    this.btnDownloadClose = btnDownloadClose;
    this.grDownloadDone = grDownloadDone;
    this.header = header;
    this.ivDownloadDone = ivDownloadDone;
    this.progressBar = progressBar;
    this.tvDownloadTitle = tvDownloadTitle;
    this.tvDownloadDescription = tvDownloadDescription;
    this.tvDownloadStatus = tvDownloadStatus;
    this.viewNetworkError = viewNetworkError;
    this.viewNoNetwork = viewNoNetwork;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Inflates fragment_download_file and binds its views. */
  public static FragmentDownloadFileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params and root is the inflated layout
    // itself; the caller is responsible for adding it to a container.
    View root = inflater.inflate(R.layout.fragment_download_file, parent, false);
    // requireViewById is generic and returns whatever type the parameter slot asks for. A view of
    // a different class under an id therefore fails with ClassCastException when this call runs,
    // not at compile time. The argument order must mirror the constructor; for example, the
    // thirteenth lookup, tvDownloadTitle, must stay in the thirteenth slot.
    return new FragmentDownloadFileBinding((ConstraintLayout) root,
        ViewCompat.requireViewById(root, R.id.btnDownloadDone),
        ViewCompat.requireViewById(root, R.id.btnDownloadCancel),
        ViewCompat.requireViewById(root, R.id.btnDownloadClose),
        ViewCompat.requireViewById(root, R.id.btnDownloadRetry),
        ViewCompat.requireViewById(root, R.id.grDownloadDone),
        ToolbarBinding.bind(ViewCompat.requireViewById(root, R.id.header)),
        ViewCompat.requireViewById(root, R.id.ivDownloadDone),
        ViewCompat.requireViewById(root, R.id.pbDownloadFile),
        ViewCompat.requireViewById(root, R.id.spaceTop),
        ViewCompat.requireViewById(root, R.id.spaceDownloadFile),
        ViewCompat.requireViewById(root, R.id.spaceBottom),
        ViewCompat.requireViewById(root, R.id.tvDownloadTitle),
        ViewCompat.requireViewById(root, R.id.tvDownloadDescription),
        ViewCompat.requireViewById(root, R.id.tvDownloadStatus),
        NetworkErrorBinding.bind(ViewCompat.requireViewById(root, R.id.viewNetworkError)),
        RetryStateBinding.bind(ViewCompat.requireViewById(root, R.id.viewNoNetwork)));
  }
}
