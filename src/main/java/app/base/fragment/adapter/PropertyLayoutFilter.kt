/*
 * Narrows the units adapter's full layout list to the layouts whose name, or any of whose unit
 * names, equals the typed text, ignoring case. performFiltering builds a new list from
 * unitsAdapter.allItems without changing it, and publishResults hands that list to replaceItems,
 * so allItems stays the source for every later search.
 */
package app.base.fragment.adapter

import android.widget.Filter
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout

class PropertyLayoutFilter(private val unitsAdapter: UnitsAdapter) : Filter() {


    override fun performFiltering(constraint: CharSequence): FilterResults {


        val resultOfMatchingItems = mutableListOf<PropertyLayout?>()
        // Only a truly empty constraint restores the whole list; "  " is trimmed to "" below and
        // then matches only layouts or units with an empty name.
        if (constraint.isEmpty()) {
            resultOfMatchingItems.addAll(unitsAdapter.allItems)
        } else {

            val constraintString = constraint.toString().trim()

            // A layout matches on its own name or on the name of any of its units
            val matchingLayouts = unitsAdapter.allItems.filter { layout ->

                layout?.name?.equals(constraintString,true)==true
                        ||
                        layout?.units?.any { unit ->
                            unit.name?.equals(
                                constraintString,
                                true
                            ) == true

                        } == true
            }

            if (matchingLayouts.isNotEmpty())
                resultOfMatchingItems.addAll(matchingLayouts)


        }

        val searchResults = FilterResults()
        searchResults.values = resultOfMatchingItems
        return searchResults
    }


    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        // A result that is not a list is dropped without touching the adapter.
        val filtered = results.values as? List<PropertyLayout?> ?: return
        unitsAdapter.replaceItems(filtered)
    }

}
