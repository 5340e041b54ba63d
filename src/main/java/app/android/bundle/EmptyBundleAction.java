package app.android.bundle;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A single shared instance; invoke does nothing with the bundle beyond checkNotNullParameter.
 */
public final class EmptyBundleAction extends Lambda implements Function1 {
    public static final EmptyBundleAction instance = new EmptyBundleAction();

    @Override
    public Object invoke(Object bundle) {
        Intrinsics.checkNotNullParameter((Bundle) bundle, "$receiver");
        return kotlin.Unit.INSTANCE;
    }

    public EmptyBundleAction() {
        super(1);
    }
}
