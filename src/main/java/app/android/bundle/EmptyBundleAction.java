package app.android.bundle;

import android.os.Bundle;

import k.r.a.l_2;
import k.r.b.i_2;
import k.r.b.j_2;

/**
 * A single shared instance; h does nothing with the bundle beyond i_2.e.
 */
public final class EmptyBundleAction extends j_2 implements l_2 {
    public static final EmptyBundleAction instance = new EmptyBundleAction();

    @Override
    public Object h(Object bundle) {
        i_2.e((Bundle) bundle, "$receiver");
        return k.l_2.a;
    }

    public EmptyBundleAction() {
        super(1);
    }
}
