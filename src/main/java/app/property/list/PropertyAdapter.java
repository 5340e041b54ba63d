/*
 * Binds a list of Property objects to RecyclerView rows, inflating a RowPropertyView for each row
 * except view type 101, which the base adapter builds. Each PropertyViewHolder attaches the shared
 * click listener once when it is created. On every bind it writes the display name, stores the
 * property as the row's tag and, when a PreferenceStore is present, compares the property's name
 * with the store's selected property to set the font and the selection group. The adapter keeps
 * the same list instance it hands to the base adapter, so binding positions index that list
 * directly.
 */
package app.property.list;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.preference.PreferenceStore;
import app.ui.base.BaseListAdapter;
import app.ui.binding.RowPropertyBinding;
import app.ui.binding.ViewPropertyItemBinding;
import app.common.android.extensions.AndroidExtensions;
import app.ui.click.DebouncedClickListener;

import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;
import com.telmelin.mobile.installerapp.widget.RowPropertyView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter that shows the user's properties in a RecyclerView and highlights the property that is
 * currently selected.
 */
public final class PropertyAdapter extends BaseListAdapter<Property> {

    public final ArrayList<Property> properties;
    /**
     * May be null when bit 2 of the defaults mask is set; the value is attached to every row's
     * value view.
     */
    public final DebouncedClickListener clickListener;
    /**
     * May be null; bind then sets only the name and tag, leaving font and selection group as the
     * layout or an earlier binding left them.
     */
    public final PreferenceStore selectionHolder;

    /**
     * @param defaultsMask bit 1 replaces the list with a new empty one, bit 2 drops the click
     *                     listener.
     */
    public PropertyAdapter(
        ArrayList<Property> propertyList,
        DebouncedClickListener clickListener,
        PreferenceStore selectionHolder,
        int defaultsMask
    ) {
        // Example: a mask of 3 gives an empty list and no listener, while 0 keeps both arguments.
        this(
            (defaultsMask & 1) != 0 ? new ArrayList<>() : propertyList,
            (defaultsMask & 2) != 0 ? null : clickListener,
            selectionHolder
        );
    }

    private PropertyAdapter(
        ArrayList<Property> propertyList,
        DebouncedClickListener clickListener,
        PreferenceStore selectionHolder
    ) {
        super(propertyList, false);
        properties = propertyList;
        this.clickListener = clickListener;
        this.selectionHolder = selectionHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // View type 101 is created by the base adapter.
        if (viewType == 101) {
            return super.onCreateViewHolder(parent, viewType);
        }
        // Inflated without attaching to the parent; the root view serves as both the binding root
        // and its value row.
        RowPropertyView view = (RowPropertyView) AndroidExtensions.inflate(parent, R.layout.row_property, false);
        RowPropertyBinding binding = new RowPropertyBinding(view, view);
        Intrinsics.checkNotNullExpressionValue(binding, "RowPropertyBinding.bind(\u2026e(R.layout.row_property))");
        return new PropertyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders of other types, such as those built for view type 101, are left unbound here.
        if(holder instanceof PropertyViewHolder) {
            Property property = properties.get(position);
            // A null entry is skipped, so a recycled row keeps whatever the previous binding
            // showed.
            if(property != null)  {
                ((PropertyViewHolder)holder).bind(property);
            }
        }
    }

    public final class PropertyViewHolder extends RecyclerView.ViewHolder {

        public final RowPropertyBinding binding;

        /**
         * Viewholder constructor for binding data to the view built from inflating the binding.
         *
         * @param binding The view's binding to the view.
         */
        public PropertyViewHolder(RowPropertyBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            // Set once per holder rather than on every bind, so recycled rows keep the same
            // listener.
            binding.valueRow.setOnClickListener(clickListener);
        }

        /**
         * Allows each view to have its property data set for itself when it is created/bound via
         * Recycler.
         *
         * @param property The property object.
         */
        public final void bind(Property property) {
            Intrinsics.checkNotNullParameter(property, "property");
            RowPropertyView rowView = binding.valueRow;
            String displayName = property.displayName;
            if(displayName == null) {
                // A missing display name shows as empty text.
                displayName = "";
            }
            rowView.setPropertyName(displayName);
            // Replaced on every bind, so a row's tag always matches the property it currently
            // shows.
            rowView.setTag(property);
            if(selectionHolder != null) {
                String name = property.name;
                Property selectedProperty = selectionHolder.getSelectedProperty();
                // Compared by name with a null-safe check: with no selected property, only a
                // property whose name is also null counts as selected.
                boolean isSelected = Intrinsics.areEqual(name, selectedProperty != null ? selectedProperty.name : null);
                // The selected row gets a bold name and shows its selection group.
                ViewPropertyItemBinding rowBinding = rowView.binding;
                if (rowBinding != null) {
                    TextView nameText = rowBinding.titleText;
                    if (nameText != null) {
                        nameText.setSelected(isSelected);
                        // Both branches set a typeface because rows are recycled, so a row left
                        // bold by an earlier selected property must be reset.
                        if(isSelected) {
                            nameText.setTypeface(ResourcesCompat.getFont(rowView.getContext(), R.font.lato_bold));
                        } else {
                            nameText.setTypeface(ResourcesCompat.getFont(rowView.getContext(), R.font.lato_regular));
                        }
                    }
                    Group selectionGroup = rowBinding.group;
                    if (selectionGroup != null) {
                        // Shown when selected and hidden otherwise, for the same recycling reason.
                        ViewKt.setVisible(selectionGroup, isSelected);
                    }
                }
            }
        }
    }
}
