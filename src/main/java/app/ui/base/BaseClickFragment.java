package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.telmelin.mobile.InstallerApp.R;

import common.extensions.FragmentExtensions;

import kotlin.jvm.internal.Intrinsics;

/**
 * The type Base fragment.
 *
 * @param <B> the type parameter - Binding class of view
 */
public abstract class BaseClickFragment<B extends ViewBinding> extends Fragment
        implements View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView, so read it only in that window.
     */
    public B binding;

    /**
     * Function to bind the inflated layout
     * The implementation of this function must inflate and return a ViewBinding object.
     *
     * @param inflater  The inflater.
     * @param container The container.
     * @return The binding.
     */
    public abstract B inflateBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = inflateBinding(inflater, container);
        if (binding != null) {
            return binding.getRoot();
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Order matters: views are set up before listeners refer to them, and listeners are set
        // before observed data starts arriving.
        initViews();
        setupListeners();
        observeData();
    }

    /**
     * Initialize your views
     */
    public abstract void initViews();

    /**
     * Observe data used in this fragment
     */
    public abstract void observeData();

    /**
     * Set click listeners here
     */
    public abstract void setupListeners();

    @Override
    public void onClick(View view) {
        FragmentExtensions.hideKeyboard(this, view);
        // Only the back button is handled here. A subclass that overrides onClick must call super
        // to keep this behaviour.
        if (view != null && view.getId() == R.id.iBtnBack) {
            requireActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Release the binding together with the view so it does not outlive it.
        this.binding = null;
    }

}
