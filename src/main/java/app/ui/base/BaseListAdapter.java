/*
 * Base RecyclerView adapter that keeps its rows in items, the list passed to the constructor, and
 * tells RecyclerView after each edit. appendItems, replaceItems and clearItems change items and
 * then notify; allItems is filled only by appendItems when keepAllItems is set, and emptied by
 * clearItems. A null entry in items shows as a progress row: getItemViewType gives it 101, and
 * onCreateViewHolder here inflates the progress layout, which subclasses fall back to for view
 * types they don't build themselves.
 */
package app.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.android.extensions.AndroidExtensions;
import app.ui.binding.LoadingBinding;

import com.telmelin.mobile.InstallerApp.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Grows only through appendItems with keepAllItems true; replaceItems leaves it unchanged.
     */
    public final ArrayList<T> allItems;
    /**
     * The constructor's list object itself, so outside changes to it alter the rows without any
     * notify call.
     */
    public final ArrayList<T> items;
    public final boolean keepAllItems;

    /**
     * Append list to end
     */
    public final void appendItems(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        if (keepAllItems)
            allItems.addAll(list);
        items.addAll(list);
        // Start is the first new row: with 5 items and 3 appended, last indices are 7 and 2,
        // giving start 5 and count 3; an empty list gives start equal to size and count 0.
        notifyItemRangeInserted(CollectionsKt.getLastIndex(items) - CollectionsKt.getLastIndex(list),
                list.size());
    }

    /**
     * Remove old list items and add new list
     */
    public final void replaceItems(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clear list
     */
    public final void clearItems() {
        allItems.clear();
        items.clear();
        // Releases the spare capacity of the backing array once it is empty.
        items.trimToSize();
        notifyDataSetChanged();
    }

    /**
     * Return number of rows
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * View Types 0 for items and 101 for progress indicator (null or missing entries)
     */
    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions count as null too: with 3 items, position 4 yields 101, while a
        // non-null item yields 0.
        return (position >= 0 && position <= CollectionsKt.getLastIndex(items)
                ? items.get(position) : null) == null ? 101 : 0;
    }

    /**
     * ProgressList ViewHolder
     */
    public final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(LoadingBinding _binding) {
            super(_binding.rootView);
            Intrinsics.checkNotNullParameter(_binding, "_binding");
        }
    }

    /**
     * Inflate progress view
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = AndroidExtensions.inflate(parent, R.layout.list_item_progress, false);
        // A layout lacking loadMoreProgressBar fails here with the resource name in the message.
        ProgressBar progressBar = view.findViewById(R.id.loadMoreProgressBar);
        if (progressBar == null) {
            String message = "Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.loadMoreProgressBar));
            throw new NullPointerException(message);
        }
        // Assumes list_item_progress has a ConstraintLayout root; another root type throws
        // ClassCastException.
        ConstraintLayout layout = (ConstraintLayout) view;
        LoadingBinding bindingProgressItem = new LoadingBinding(layout, progressBar);
        Intrinsics.checkNotNullExpressionValue(bindingProgressItem, "ListItemProgressBinding.…yout.list_item_progress))");

        return new ProgressViewHolder(bindingProgressItem);
    }

    public BaseListAdapter(ArrayList<T> dataList, boolean keepAllItems) {
        super();
        // dataList must be non-null; it becomes items directly.
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.items = dataList;
        this.keepAllItems = keepAllItems;
        this.allItems = new ArrayList<T>();
    }
}
