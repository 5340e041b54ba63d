/*
 * Wraps the lock collection given at construction. The collection is stored as is after a non-null
 * check.
 */
package app.unlock.model;

import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class LockCollection {

    public final Collection<SchlageLock> locks;

    public LockCollection(Collection<? extends SchlageLock> locks) {
        Intrinsics.checkNotNullParameter(locks, "locks");
        this.locks = (Collection<SchlageLock>) locks;
    }

    /**
     * Copies into a new ArrayList, in iteration order, each element that is a SchlageLock. Null
     * elements fail instanceof and are dropped, and an empty collection gives an empty list.
     */
    public final Collection<SchlageLock> getSchlageLocks() {
        Iterable locks = this.locks;
        Collection schlageLocks = new ArrayList();
        for (Object lock : locks) {
            if (lock instanceof SchlageLock) {
                schlageLocks.add(lock);
            }
        }
        return schlageLocks;
    }
}
