/*
 * View binding whose root is a custom RowPropertyView, and which keeps a second RowPropertyView
 * reference as valueRow.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.telmelin.mobile.installerapp.widget.RowPropertyView;

public final class RowPropertyBinding implements ViewBinding {
  public final RowPropertyView rootView;

  /**
   * Given separately from rootView, so it may be the same view or a different one, depending on
   * the caller.
   */
  public final RowPropertyView valueRow;

  public RowPropertyBinding(
          RowPropertyView rootView,
          RowPropertyView valueRow
  ) {
    this.rootView = rootView;
    this.valueRow = valueRow;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
