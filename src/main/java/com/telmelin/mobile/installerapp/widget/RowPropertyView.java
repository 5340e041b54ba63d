package com.telmelin.mobile.installerapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textview.MaterialTextView;
import com.telmelin.mobile.InstallerApp.R;

import app.ui.binding.ViewPropertyItemBinding;

import app.common.android.extensions.AndroidExtensions;

import kotlin.jvm.internal.Intrinsics;

/**
 * A property row inflated from view_property_item: name text, right arrow, right sign and divider.
 */
public final class RowPropertyView extends ConstraintLayout {
    public ViewPropertyItemBinding binding;
    public RowPropertyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        View template = AndroidExtensions.inflate(this, R.layout.view_property_item, true);
        // i always holds the ID being looked up, so the exception below names the first view that
        // is missing.
        int i = R.id.groupRightSignAndDivider;
        Group group = (Group) template.findViewById(R.id.groupRightSignAndDivider);
        if (group != null) {
            i = R.id.ivRightArrow;
            AppCompatImageView appCompatImageView = (AppCompatImageView) template.findViewById(R.id.ivRightArrow);
            if (appCompatImageView != null) {
                i = R.id.ivRightSign;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) template.findViewById(R.id.ivRightSign);
                if (appCompatImageView2 != null) {
                    i = R.id.tvPropertyName;
                    MaterialTextView materialTextView = (MaterialTextView) template.findViewById(R.id.tvPropertyName);
                    if (materialTextView != null) {
                        i = R.id.viewDivider;
                        View findViewById = template.findViewById(R.id.viewDivider);
                        if (findViewById != null) {
                            // binding is set only when all five views are found; otherwise the
                            // constructor throws.
                            this.binding = new ViewPropertyItemBinding(template, group, appCompatImageView, appCompatImageView2, materialTextView, findViewById);
                            return;
                        }
                    }
                }
            }
        }
        // Construction fails with the resource name of the missing ID. For example, a layout
        // without tvPropertyName reports that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(template.getResources().getResourceName(i)));
    }

    public final void setPropertyName(String propertyName) {
        Intrinsics.checkNotNullParameter(propertyName, "propertyName");
        // If there is no bound title, the name is dropped silently.
        if (binding != null && binding.titleText != null) {
            binding.titleText.setText(propertyName);
        }
    }
}
