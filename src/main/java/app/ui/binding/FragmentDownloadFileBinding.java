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
 * Three of the four buttons passed in are kept. content and retryBinding are nested bindings, so
 * their views are reached through those fields.
 */
public final class FragmentDownloadFileBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final MaterialButton tertiaryButton;

  /**
   * Changing this Group's visibility applies to every view it references.
   */
  public final Group group;

  public final ToolbarBinding header;

  public final AppCompatImageView icon;

  public final ProgressBar progressBar;

  public final MaterialTextView titleView;

  public final MaterialTextView messageView;

  public final MaterialTextView footerView;

  public final NetworkErrorBinding content;

  public final RetryStateBinding retryBinding;

  public FragmentDownloadFileBinding(
          ConstraintLayout rootView,
          MaterialButton primaryButton,
          MaterialButton secondaryButton,
          MaterialButton tertiaryButton,
          MaterialButton quaternaryButton,
          Group group,
          ToolbarBinding header,
          AppCompatImageView icon,
          ProgressBar progressBar,
          Space spaceTop,
          Space spaceMiddle,
          Space spaceBottom,
          MaterialTextView titleView,
          MaterialTextView messageView,
          MaterialTextView footerView,
          NetworkErrorBinding content,
          RetryStateBinding retryBinding
  ) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.group = group;
    this.header = header;
    this.icon = icon;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.messageView = messageView;
    this.footerView = footerView;
    this.content = content;
    this.retryBinding = retryBinding;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Inflates fragment_download_file and binds its views. */
  public static FragmentDownloadFileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.fragment_download_file, parent, false);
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
