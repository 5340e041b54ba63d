/*
 * Filters, sorts and status-filters locks for LockListAdapter. performFiltering keeps the locks
 * from adapter.allItems whose display name or point type name equals the trimmed text, ignoring
 * case. publishResults then copies that result, sorts it by the adapter's sortMode and keeps the
 * entries that match statusFilter. It passes them to replaceItems and reports through
 * searchCallback whether adapter.locks ended up empty.
 */
package app.lock.ui.filter

import android.widget.Filter
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock
import java.util.Locale

class LockFilter(private val adapter: LockListAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence): FilterResults {


        val resultOfMatchingItems = mutableListOf<SchlageLock?>()
        // Only a truly empty constraint returns every lock; blank text is trimmed to "" and
        // compared as is.
        if (constraint.isEmpty()) {
            resultOfMatchingItems.addAll(adapter.allItems)
        } else {

            val constraintString = constraint.toString().trim()

            val matchingLocks = adapter.allItems.filter { lock ->

                lock?.displayName?.equals(constraintString, true) == true
                        ||
                        lock?.pointType?.name?.equals(constraintString, true) == true
            }

            if (matchingLocks.isNotEmpty())
                resultOfMatchingItems.addAll(matchingLocks)


        }

        val searchResults = FilterResults()
        searchResults.values = resultOfMatchingItems
        return searchResults
    }


    override fun publishResults(constraint: CharSequence, results: FilterResults) {

        // The result is copied into a mutable list because sortWith sorts in place; any sortMode
        // other than NameWise or DistanceWise leaves the order unchanged.
        val list = (results.values as? List<SchlageLock?>)?.toMutableList() ?: return

        //Sort to Follow Filter wise
        if (adapter.sortMode == LockFilterMode.NameWise) {
            //sort as per name wise

            if (list.size > 1) {
                list.sortWith(LockComparator(0))
            }

        } else if (adapter.sortMode == LockFilterMode.DistanceWise) {
            //sort as per signal strength wise

            if (list.size > 1) {
                list.sortWith(LockComparator(1))
            }
        }

        //Filter the Status wise LOCK List
        if (adapter.statusFilter == LockFilterMode.All) {
            adapter.replaceItems(list)
        } else {
            // Only Programmed keeps locks that already have a serial number
            adapter.replaceItems(list.filter {
                // Example: with Programmed, a lock with serial "A1" is kept and a lock with a null
                // serial is dropped; every other non-All filter keeps the reverse.
                it?.attributes?.serialNumber
                    .isNullOrEmpty() == (adapter.statusFilter != LockFilterMode.Programmed)
            })
        }

        // Called after replaceItems, so the flag describes the list just set.
        adapter.searchCallback.invoke(adapter.locks.isEmpty())
    }

    /**
     * Mode 0 orders locks by lowercased displayName; any other value orders them by signalStrength
     * converted with toInt. Both are ascending, and compareValues puts a null lock or null value
     * before any non-null one.
     */
    class LockComparator<T>(private val mode: Int) : Comparator<T> {

        override fun compare(o1: T, o2: T): Int {

            return if (mode == 0) {

                //Sort as per Lock Name wise
                val name1 = (o1 as SchlageLock?)?.displayName?.lowercase(Locale.getDefault())
                val name2 = (o2 as SchlageLock?)?.displayName?.lowercase(Locale.getDefault())

                compareValues(name1, name2)
            } else {

                //Sort as per Signal Strength wise
                val signalStrength1 = (o1 as SchlageLock?)?.signalStrength?.toInt()
                val signalStrength2 = (o2 as SchlageLock?)?.signalStrength?.toInt()

                compareValues(signalStrength1, signalStrength2)
            }

        }

    }
}
