package app.ble.listener;

import app.ble.callback.ProcessStep;
import app.ble.error.BleCheckedException;

import k.l_2;
import k.r.a.p_2;
import k.r.b.i_2;
import k.r.b.j_2;

/**
 * Passes each event and error pair straight on to target and adds nothing of its own.
 */
public final class EventForwarder extends j_2 implements p_2 {
    public final p_2 target;

    @Override
    public Object f(Object o, Object o1) {
        // Casts fail with ClassCastException when callers pass other argument types.
        ProcessStep event = (ProcessStep) o;
        BleCheckedException error = (BleCheckedException) o1;
        // Only event goes through i_2.e; error is forwarded as given.
        i_2.e(event, "event");
        target.f(event, error);
        return l_2.a;
    }

    public EventForwarder(p_2 target) {
        super(2);
        this.target = target;
    }
}
