/*
 * Search callback that accepts a Boolean result and does nothing with it. LockListAdapter
 * substitutes the shared INSTANCE when bit 4 of its defaults argument is set.
 */
package app.lock.ui.filter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Default search callback that ignores the result.
 */
public final class NoOpSearchCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public static final NoOpSearchCallback INSTANCE = new NoOpSearchCallback();

    public NoOpSearchCallback() {
        super(1);
    }

    @Override
    public Unit invoke(Boolean bool) {
            bool.booleanValue();
            return Unit.INSTANCE;
        }
}
