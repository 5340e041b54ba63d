/*
 * Base bottom-sheet dialog fragment that owns a ViewBinding only while its view exists.
 * onCreateView stores the subclass's inflateBinding result and returns its root, and onDestroyView
 * drops it.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBindingFragment<B extends ViewBinding> extends BottomSheetDialogFragment {
    public B binding;

    public abstract B inflateBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding =inflateBinding(inflater, container);
        if (binding != null) {
            return binding.getRoot();
        }
        // A null binding returns no view, leaving the fragment without content.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so binding is non-null only between onCreateView and onDestroyView.
        this.binding = null;
    }

}
