/*
 * Adapter that always shows exactly one card row, titled with the program_locks string, whatever
 * list the base holds. getItemCount and getItemViewType are fixed, so holder creation always takes
 * the row_property_options branch, which looks up each required view in turn and builds a
 * CardItemBinding. Each view holder attaches clickListener to its row's contentLayout at creation.
 * The constructor picks the base list and listener from flags: bit 1 gives a new list, and bit 2
 * leaves the listener null.
 */
package app.ui.property;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;

import app.common.android.extensions.AndroidExtensions;
import app.ui.base.BaseListAdapter;
import app.ui.binding.CardItemBinding;
import app.ui.click.DebouncedClickListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter showing a single property option row
 */
public final class PropertyOptionsAdapter extends BaseListAdapter<Object> {
    /**
     * Null when bit 2 of flags is set; setOnClickListener then receives null for the row.
     */
    public final DebouncedClickListener clickListener;

    /**
     * View holder of a property option row; clicks on contentLayout go to the
     * adapter's click listener
     */
    public final class PropertyOptionsViewHolder extends RecyclerView.ViewHolder {
        public final CardItemBinding binding;

        public PropertyOptionsViewHolder(CardItemBinding binding) {
            super(binding.rootView);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            // Reads the adapter's final clickListener, already set by the constructor before any
            // holder exists.
            binding.contentLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * Return number of rows
     */
    @Override
    public int getItemCount() {
        // One row whatever the base list holds, so appendItems or replaceItems change nothing
        // visible here.
        return 1;
    }

    /**
     * Every row uses view type 100
     */
    @Override
    public int getItemViewType(int position) {
        // Never 101, so the base progress row is never created for this adapter.
        return 100;
    }

    /**
     * Inflate view or progress item based on view type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        if (viewType != 101) {
            View view = AndroidExtensions.inflate(parent, R.layout.row_property_options, false
                    );
            // missingId follows the view being looked up, so the message names the first absent
            // one: if ivIcon and ivRightArrow exist but tvDescription doesn't, it names
            // tvDescription.
            int missingId = R.id.ivIcon;
            AppCompatImageView iconView = view.findViewById(R.id.ivIcon);
            if (iconView != null) {
                missingId = R.id.ivRightArrow;
                AppCompatImageView arrowView = view.findViewById(R.id.ivRightArrow);
                if (arrowView != null) {
                    // Assumes row_property_options has a ConstraintLayout root; another root type
                    // throws ClassCastException.
                    ConstraintLayout layout = (ConstraintLayout) view;
                    missingId = R.id.tvDescription;
                    MaterialTextView descriptionView = view.findViewById(R.id.tvDescription);
                    if (descriptionView != null) {
                        missingId = R.id.tvTitle;
                        MaterialTextView titleView = view.findViewById(R.id.tvTitle);
                        if (titleView != null) {
                            missingId = R.id.viewDivider;
                            View dividerView = view.findViewById(R.id.viewDivider);
                            if (dividerView != null) {
                                CardItemBinding binding = new CardItemBinding(layout, iconView,
                                        arrowView, layout, descriptionView, titleView, dividerView);
                                Intrinsics.checkNotNullExpressionValue(binding, "RowPropertyOptionsBindin…ut.row_property_options))");
                                return new PropertyOptionsViewHolder(binding);
                            }
                        }
                    }
                }
            }
            String message = "Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Bind data as per view type
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Other holder types are left unbound.
        if (holder instanceof PropertyOptionsViewHolder) {
            PropertyOptionsViewHolder vh = (PropertyOptionsViewHolder) holder;
            // Position is ignored since there is one row; titleText serves both as the target and
            // as the source of the Context that resolves R.string.program_locks. Icon, arrow and
            // description keep their layout values.
            TextView titleView = vh.binding.titleText;
            Intrinsics.checkNotNullExpressionValue(titleView, "binding.tvTitle");
            TextView contextView = vh.binding.titleText;
            Intrinsics.checkNotNullExpressionValue(contextView, "binding.tvTitle");
            titleView.setText(contextView.getContext().getString(R.string.program_locks));
        }
    }

    public PropertyOptionsAdapter(ArrayList dataList, DebouncedClickListener clickListener,
                                   int flags) {
        // Without bit 1 of flags, dataList is used, and a null one makes defaultList throw.
        super(defaultList(dataList, flags), false);
        // Example: flags 3 gives a new empty list and a null listener, while flags 1 gives a new
        // list and keeps the passed listener.
        this.clickListener = (flags & 2) != 0 ? null : clickListener;
    }

    /**
     * Bit 1 of flags gives a new list. Otherwise dataList is used, and a null one makes
     * checkNotNullParameter throw.
     */
    private static ArrayList defaultList(ArrayList dataList, int flags) {
        ArrayList list;
        // Example: flags 1 replaces even a non-null dataList with a new empty list.
        if ((flags & 1) != 0) {
            list = new ArrayList();
        } else {
            list = dataList;
        }
        Intrinsics.checkNotNullParameter(list, "list");
        return list;
    }
}
