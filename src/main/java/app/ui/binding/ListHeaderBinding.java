/*
 * View binding for a list screen with a toolbar header and a RecyclerView. It keeps only those two
 * views and the root. The filter button, the spaces and the title are accepted but not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ListHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * A nested binding, so the toolbar's own views are reached through header.
   */
  public final ToolbarBinding header;

  public final RecyclerView recyclerView;

  public ListHeaderBinding(
          ConstraintLayout rootView,
          MaterialButton btnFilter,
          ToolbarBinding header,
          RecyclerView recyclerView,
          Space spaceTop,
          Space spaceBottom,
          MaterialTextView tvTitle
  ) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
