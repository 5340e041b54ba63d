/*
 * inflate builds the layout and hands its root to bind. bind finds ten views by ID in a fixed
 * order, turns two of them into nested bindings and passes everything to the constructor, which
 * keeps eight references besides the root. The first absent ID stops bind and raises
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;

/**
 * Holds two nested bindings of different types, viewNoNetwork and viewNoProperty, each with its own
 * root.
 */
public final class ListScreenBinding implements ViewBinding {
    public final MaterialButton btnChangeProperty;
    public final AppCompatImageButton iBtnSignOut;
    public final AppCompatImageView ivDrawer;
    public final LinearLayoutCompat llLoading;
    public final RecyclerView rvPropertyOptions;
    public final MaterialTextView tvPropertyName;
    /**
     * Built by RetryStateBinding.bind from the view found under R.id.viewNoNetwork, so it wraps
     * that subtree rather than being a view itself.
     */
    public final RetryStateBinding viewNoNetwork;
    public final ErrorStateBinding viewNoProperty;
    public final ConstraintLayout rootView;
    public ListScreenBinding(ConstraintLayout rootView, MaterialButton btnChangeProperty, AppCompatImageButton iBtnSignOut, AppCompatImageView ivDrawer, LinearLayoutCompat llLoading, RecyclerView rvPropertyOptions, Space spaceBottom, Space spaceCenter, MaterialTextView tvPropertyName, RetryStateBinding viewNoNetwork, ErrorStateBinding viewNoProperty) {
        this.rootView = rootView;
        this.btnChangeProperty = btnChangeProperty;
        this.iBtnSignOut = iBtnSignOut;
        this.ivDrawer = ivDrawer;
        this.llLoading = llLoading;
        this.rvPropertyOptions = rvPropertyOptions;
        this.tvPropertyName = tvPropertyName;
        this.viewNoNetwork = viewNoNetwork;
        this.viewNoProperty = viewNoProperty;
    }
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_dash_board and binds its views; a missing view is named in the exception.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dash_board, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null because addView is called on
            // it. The view is attached before bind runs, so a missing-view exception leaves it
            // already added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListScreenBinding bind(View rootView) {
        // Declared outside the labelled block so its last value survives a break and can name the
        // missing view in the exception.
        int id;
        missingId: {
            id = R.id.btnChangeProperty;
            MaterialButton btnChangeProperty = rootView.findViewById(id);
            if (btnChangeProperty == null) {
                break missingId;
            }
            id = R.id.iBtnSignOut;
            AppCompatImageButton iBtnSignOut = rootView.findViewById(id);
            if (iBtnSignOut == null) {
                break missingId;
            }
            id = R.id.ivDrawer;
            AppCompatImageView ivDrawer = rootView.findViewById(id);
            if (ivDrawer == null) {
                break missingId;
            }
            id = R.id.llLoading;
            LinearLayoutCompat llLoading = rootView.findViewById(id);
            if (llLoading == null) {
                break missingId;
            }
            id = R.id.rvPropertyOptions;
            RecyclerView rvPropertyOptions = rootView.findViewById(id);
            if (rvPropertyOptions == null) {
                break missingId;
            }
            // Both spaces must be present for binding to succeed, even though the constructor
            // keeps no field for them.
            id = R.id.spaceBottom;
            Space spaceBottom = rootView.findViewById(id);
            if (spaceBottom == null) {
                break missingId;
            }
            id = R.id.spaceCenter;
            Space spaceCenter = rootView.findViewById(id);
            if (spaceCenter == null) {
                break missingId;
            }
            id = R.id.tvPropertyName;
            MaterialTextView tvPropertyName = rootView.findViewById(id);
            if (tvPropertyName == null) {
                break missingId;
            }
            id = R.id.viewNoNetwork;
            View viewNoNetwork = rootView.findViewById(id);
            if (viewNoNetwork == null) {
                break missingId;
            }
            // The nested binding is created as soon as its view is found, before viewNoProperty is
            // checked; if that later lookup throws, this binding goes with it.
            RetryStateBinding noNetworkBinding = RetryStateBinding.bind(viewNoNetwork);
            id = R.id.viewNoProperty;
            View viewNoProperty = rootView.findViewById(id);
            if (viewNoProperty == null) {
                break missingId;
            }
            ErrorStateBinding noPropertyBinding = ErrorStateBinding.bind(viewNoProperty);
            // The root is cast only here, after every lookup succeeded, so a root that is not a
            // ConstraintLayout gives ClassCastException rather than the missing-view error.
            return new ListScreenBinding((ConstraintLayout) rootView, btnChangeProperty, iBtnSignOut, ivDrawer, llLoading,
                    rvPropertyOptions, spaceBottom, spaceCenter, tvPropertyName, noNetworkBinding, noPropertyBinding);
        }
        // For example, if rvPropertyOptions is absent, bind stops there with id set to
        // R.id.rvPropertyOptions, and the message ends with that resource's full name from
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
