package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds two nested bindings of different types, innerBinding and footerBinding, each with its own
 * root.
 */
public final class ListScreenBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final AppCompatImageButton backButton;
    public final AppCompatImageView imageView;
    public final LinearLayoutCompat listContainer;
    public final RecyclerView recyclerView;
    public final MaterialTextView titleText;
    public final RetryStateBinding innerBinding;
    public final ErrorStateBinding footerBinding;
    public final ConstraintLayout rootView;
    /**
     * Most positions are typed only by view class, and spaceBottom and spaceCenter share a type,
     * so a swapped argument still compiles. Neither Space is stored.
     */
    public ListScreenBinding(ConstraintLayout rootView, MaterialButton actionButton, AppCompatImageButton backButton, AppCompatImageView imageView, LinearLayoutCompat listContainer, RecyclerView recyclerView, Space spaceBottom, Space spaceCenter, MaterialTextView titleText, RetryStateBinding innerBinding, ErrorStateBinding footerBinding) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.imageView = imageView;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.innerBinding = innerBinding;
        this.footerBinding = footerBinding;
    }
    @Override
    public View getRoot() {
        return rootView;
    }
}
