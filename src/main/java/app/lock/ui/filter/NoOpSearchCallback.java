package app.lock.ui.filter;

import k.r.a.l_2;
import k.r.b.j_2;

/**
 * Default search callback that ignores the result.
 */
public final class NoOpSearchCallback extends j_2 implements l_2<Boolean, k.l_2> {
    /**
     * Holds no state, so one shared instance serves every adapter.
     */
    public static final NoOpSearchCallback INSTANCE = new NoOpSearchCallback();

    public NoOpSearchCallback() {
        super(1);
    }

    @Override
    public k.l_2 h(Boolean bool) {
            // Unboxing throws on a null argument; any non-null result is ignored.
            bool.booleanValue();
            return k.l_2.a;
        }
}
