/*
 * Shows a fixed list of ten audit rows in a RecyclerView, each with one description text.
 * getItemCount and getItemViewType override the base adapter, so the base items list never affects
 * how many rows show or their type, and every row is built by the row_audit_details branch of
 * onCreateViewHolder. onBindViewHolder picks the text by position: positions 0 to 2 each get their
 * own line, and positions 3 to 9 share the default line. The base list comes only from flags.
 */
package app.ui.audit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.android.extensions.AndroidExtensions;
import app.ui.base.BaseListAdapter;
import app.ui.binding.TitleBinding;
import app.ui.click.DebouncedClickListener;

import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AuditDetailsAdapter extends BaseListAdapter<Object> {

    /**
     * AuditDetails ViewHolder
     */
    public final class AuditDetailsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row's tvDescription view; it is set once per holder and reused each time
         * RecyclerView rebinds that holder to a new position.
         */
        public final TitleBinding binding;

        public AuditDetailsViewHolder(TitleBinding binding) {
            super(binding.rootView);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;

        }
    }

    /**
     * Return number of rows
     */
    @Override
    public int getItemCount() {
        // Fixed at 10 whatever the base list holds, so appendItems or replaceItems on the base
        // change no row count here.
        return 10;
    }

    /**
     * Every row uses view type 100
     */
    @Override
    public int getItemViewType(int position) {
        // Since this is never 101, the base progress-row type from BaseListAdapter.getItemViewType
        // never reaches onCreateViewHolder.
        return 100;
    }

    /**
     * Inflate view or progress item based on view type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Only view type 101 goes to the base progress row; with getItemViewType fixed at 100,
        // this branch runs for every row.
        if (viewType != 101) {
            View view = AndroidExtensions.inflate(parent, R.layout.row_audit_details, false);
            MaterialTextView descriptionView = view.findViewById(R.id.tvDescription);
            // A layout lacking tvDescription fails here, at holder creation, with the resource
            // name in the message rather than later in binding.
            if (descriptionView == null) {
                String message = "Missing required view with ID: "
                        .concat(view.getResources().getResourceName(R.id.tvDescription));
                throw new NullPointerException(message);
            }
            // Assumes row_audit_details has a ConstraintLayout root; any other root type throws
            // ClassCastException.
            ConstraintLayout layout = (ConstraintLayout) view;
            TitleBinding binding = new TitleBinding(layout, descriptionView);
            Intrinsics.checkNotNullExpressionValue(binding, "RowAuditDetailsBinding.b…ayout.row_audit_details))");
            return new AuditDetailsViewHolder(binding);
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
        // Holders of other types, such as the base ProgressViewHolder, are left as they are.
        if (holder instanceof AuditDetailsViewHolder) {
            AuditDetailsViewHolder vh = (AuditDetailsViewHolder) holder;
            // Example: position 1 gets the second fixed line, while positions 3 through 9 all fall
            // to default and show the same text.
            switch (position) {
                case 0:
                    TextView firstRowView = vh.binding.tvDescription;
                    Intrinsics.checkNotNullExpressionValue(firstRowView, "binding.tvDescription");
                    firstRowView.setText("2019-12-31 11:41:45   Configurations Updated");
                    break;
                case 1:
                    TextView secondRowView = vh.binding.tvDescription;
                    Intrinsics.checkNotNullExpressionValue(secondRowView, "binding.tvDescription");
                    secondRowView.setText("2019-12-31 11:43:12   Data Parse Event JSON Framing Error");
                    break;
                case 2:
                    TextView thirdRowView = vh.binding.tvDescription;
                    Intrinsics.checkNotNullExpressionValue(thirdRowView, "binding.tvDescription");
                    thirdRowView.setText("2020-05-27 02:58:43 Real Time Clock Value Changed");
                    break;
                default:
                    TextView laterRowView = vh.binding.tvDescription;
                    Intrinsics.checkNotNullExpressionValue(laterRowView, "binding.tvDescription");
                    laterRowView.setText("2020-05-27 02:58:43   Connected to App ");
                    break;
            }
        }
    }

    public AuditDetailsAdapter(ArrayList dataList, DebouncedClickListener clickListener,
                                int flags) {
        super(defaultList(flags), false);
    }

    private static ArrayList defaultList(int flags) {
        ArrayList list;
        // Bit 1 set (flags 1 or 3) gives a new empty list; flags 0 or 2 leave list null, so
        // checkNotNullParameter throws and callers must set bit 1.
        if ((flags & 1) != 0) {
            list = new ArrayList();
        } else {
            list = null;
        }
        Intrinsics.checkNotNullParameter(list, "list");
        return list;
    }
}
