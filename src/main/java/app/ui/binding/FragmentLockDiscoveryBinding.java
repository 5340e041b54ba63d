/*
 * Inflates fragment_lock_discovery and binds its views. inflate looks up thirteen ids one after
 * another, stops at the first that is missing and throws, naming it. Otherwise it wraps header in
 * a ToolbarBinding and viewError in a LinearPanelBinding and passes everything to the constructor.
 * The constructor stores each view as a field except viewDivider. Lookups and constructor
 * parameters follow the same order, so adding a view means changing both in step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;

/**
 * viewError is a LinearPanelBinding, whose own root is a LinearLayout. The other fields are
 * views of this screen.
 */
public final class FragmentLockDiscoveryBinding implements ViewBinding {
    public final AppBarLayout appbar;
    public final MaterialButton btnDownload;
    public final MaterialButton btnFilter;
    public final MaterialButton btnRemoveDownloadedFile;
    public final MaterialButton btnScanLock;
    public final CollapsingToolbarLayout collapsingToolBar;
    public final TextInputEditText etSearch;
    /**
     * Wraps the view found under the header id; the toolbar's inner views are reached through this
     * binding.
     */
    public final ToolbarBinding header;
    /**
     * Holds the progress bar of this screen, found by the pbPropertyAccessPoints id in inflate.
     */
    public final ProgressBar pbPropertyAccessPoints;
    public final RecyclerView rvLocks;
    public final MaterialTextView tvLockStatus;
    public final LinearPanelBinding viewError;
    /**
     * The object inflate got back from LayoutInflater, cast to ConstraintLayout; getRoot returns
     * it.
     */
    public final ConstraintLayout rootView;
    /**
     * The four MaterialButton arguments are stored strictly by position, in the alphabetical
     * order of their ids, so their order decides which field gets which button. viewDivider is
     * accepted and dropped.
     */
    public FragmentLockDiscoveryBinding(ConstraintLayout rootView, AppBarLayout appbar, MaterialButton btnDownload, MaterialButton btnFilter, MaterialButton btnRemoveDownloadedFile, MaterialButton btnScanLock, CollapsingToolbarLayout collapsingToolBar, TextInputEditText etSearch, ToolbarBinding header, ProgressBar pbPropertyAccessPoints, RecyclerView rvLocks, MaterialTextView tvLockStatus, View viewDivider, LinearPanelBinding viewError) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.btnDownload = btnDownload;
        this.btnFilter = btnFilter;
        this.btnRemoveDownloadedFile = btnRemoveDownloadedFile;
        this.btnScanLock = btnScanLock;
        this.collapsingToolBar = collapsingToolBar;
        this.etSearch = etSearch;
        this.header = header;
        this.pbPropertyAccessPoints = pbPropertyAccessPoints;
        this.rvLocks = rvLocks;
        this.tvLockStatus = tvLockStatus;
        this.viewError = viewError;
    }
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, LayoutInflater.inflate returns parent itself rather than the
     * layout's root. In that case root is the parent, the lookups search the parent's whole tree,
     * and the ConstraintLayout cast applies to the parent. With false, root is the inflated
     * layout, and parent only supplies its layout params.
     */
    public static FragmentLockDiscoveryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lock_discovery, parent, attachToParent);
        // id is updated before each lookup, so after a break it still holds the id that was not
        // found.
        int id;
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = root.findViewById(id);
            if (appbar == null) break missingId;
            id = R.id.btnDownload;
            MaterialButton btnDownload = root.findViewById(id);
            if (btnDownload == null) break missingId;
            id = R.id.btnFilter;
            MaterialButton btnFilter = root.findViewById(id);
            if (btnFilter == null) break missingId;
            id = R.id.btnRemoveDownloadedFile;
            MaterialButton btnRemoveDownloadedFile = root.findViewById(id);
            if (btnRemoveDownloadedFile == null) break missingId;
            id = R.id.btnScanLock;
            MaterialButton btnScanLock = root.findViewById(id);
            if (btnScanLock == null) break missingId;
            id = R.id.collapsingToolBar;
            CollapsingToolbarLayout collapsingToolBar = root.findViewById(id);
            if (collapsingToolBar == null) break missingId;
            id = R.id.etSearch;
            TextInputEditText etSearch = root.findViewById(id);
            if (etSearch == null) break missingId;
            id = R.id.header;
            // Fetched as a plain View because it is handed to ToolbarBinding.bind, not stored
            // directly.
            View header = root.findViewById(id);
            if (header == null) break missingId;
            id = R.id.pbPropertyAccessPoints;
            ProgressBar pbPropertyAccessPoints = root.findViewById(id);
            if (pbPropertyAccessPoints == null) break missingId;
            id = R.id.rvLocks;
            RecyclerView rvLocks = root.findViewById(id);
            if (rvLocks == null) break missingId;
            id = R.id.tvLockStatus;
            MaterialTextView tvLockStatus = root.findViewById(id);
            if (tvLockStatus == null) break missingId;
            // viewDivider is required here even though the constructor discards it, so deleting it
            // from the layout makes inflate throw.
            id = R.id.viewDivider;
            View viewDivider = root.findViewById(id);
            if (viewDivider == null) break missingId;
            id = R.id.viewError;
            // Kept as a View and converted with LinearPanelBinding.bind only in the constructor
            // call below.
            View viewError = root.findViewById(id);
            if (viewError == null) break missingId;
            // Reached only when all thirteen lookups returned non-null. The root cast throws
            // ClassCastException if root is not a ConstraintLayout.
            return new FragmentLockDiscoveryBinding((ConstraintLayout) root, appbar, btnDownload, btnFilter, btnRemoveDownloadedFile, btnScanLock,
                    collapsingToolBar, etSearch, ToolbarBinding.bind(header), pbPropertyAccessPoints, rvLocks, tvLockStatus, viewDivider,
                    LinearPanelBinding.bind(viewError));
        }
        // getResourceName gives the full package:type/entry name for the id left by the failing
        // lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
