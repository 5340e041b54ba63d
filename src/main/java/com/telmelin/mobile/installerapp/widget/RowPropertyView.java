/*
 * A row view that inflates its property-item layout into itself and binds the child views. The
 * constructor looks up each required child in turn and builds the binding only when all of them
 * are found; otherwise it throws, naming the missing ID. setPropertyName then writes the name
 * through that binding.
 */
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

public final class RowPropertyView extends ConstraintLayout {
    public ViewPropertyItemBinding binding;
    public RowPropertyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        View template = AndroidExtensions.inflate(this, R.layout.view_property_item, true);
        // missingId always holds the ID being looked up, so the exception below names the first view that
        // is missing.
        int missingId = R.id.groupRightSignAndDivider;
        // Each lookup is nested inside the previous null check, so the first missing view stops
        // the chain; for example, if ivRightSign is missing, missingId is left at
        // R.id.ivRightSign.
        Group groupRightSignAndDivider = template.findViewById(R.id.groupRightSignAndDivider);
        if (groupRightSignAndDivider != null) {
            missingId = R.id.ivRightArrow;
            AppCompatImageView ivRightArrow = template.findViewById(R.id.ivRightArrow);
            if (ivRightArrow != null) {
                missingId = R.id.ivRightSign;
                AppCompatImageView ivRightSign = template.findViewById(R.id.ivRightSign);
                if (ivRightSign != null) {
                    missingId = R.id.tvPropertyName;
                    MaterialTextView tvPropertyName = template.findViewById(R.id.tvPropertyName);
                    if (tvPropertyName != null) {
                        missingId = R.id.viewDivider;
                        View viewDivider = template.findViewById(R.id.viewDivider);
                        if (viewDivider != null) {
                            // The return skips the throw below, which is reached only when some
                            // lookup returned null.
                            this.binding = new ViewPropertyItemBinding(template, groupRightSignAndDivider, ivRightArrow, ivRightSign, tvPropertyName, viewDivider);
                            return;
                        }
                    }
                }
            }
        }
        // getResourceName gives the ID's full resource name for the message, and throwing aborts
        // construction, so no row exists with a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(template.getResources().getResourceName(missingId)));
    }

    public final void setPropertyName(String propertyName) {
        Intrinsics.checkNotNullParameter(propertyName, "propertyName");
        // The null checks turn this into a no-op, rather than a crash, when binding or its
        // titleText is absent.
        if (binding != null && binding.titleText != null) {
            binding.titleText.setText(propertyName);
        }
    }
}
