/*
 * Adapts an untyped two-argument call into a call to the target function, then returns Unit. The
 * first argument is cast to a process step and must be non-null. The second is cast to a checked
 * BLE exception and passed on even when null.
 */
package app.ble.listener;

import app.ble.callback.ProcessStep;
import app.ble.error.BleCheckedException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventForwarder extends Lambda implements Function2 {
    public final Function2 target;

    @Override
    public Object invoke(Object rawEvent, Object rawError) {
        ProcessStep event = (ProcessStep) rawEvent;
        BleCheckedException error = (BleCheckedException) rawError;
        // Only event is null-checked; error is forwarded as given.
        Intrinsics.checkNotNullParameter(event, "event");
        target.invoke(event, error);
        return Unit.INSTANCE;
    }

    /**
     * The arity of 2 passed to Lambda matches the two parameters of invoke.
     */
    public EventForwarder(Function2 target) {
        super(2);
        this.target = target;
    }
}
