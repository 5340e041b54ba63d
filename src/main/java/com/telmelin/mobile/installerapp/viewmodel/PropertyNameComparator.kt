/*
 * Supplies the sort order PropertiesViewModel applies before storing fetched properties.
 */
package com.telmelin.mobile.installerapp.viewmodel

import com.telmelin.mobile.installerapp.locksdk.model.properties.Property
import java.util.Locale

/**
 * Orders properties by their trimmed, lowercased display name.
 */
class PropertyNameComparator : Comparator<Property> {
    override fun compare(o1: Property, o2: Property): Int {
        val name1 = o1.displayName?.trim()?.lowercase(Locale.getDefault())
        val name2 = o2.displayName?.trim()?.lowercase(Locale.getDefault())
        // Null names sort before all others; lowercasing uses the device's default locale, so the
        // order can differ between locales.
        return compareValues(name1, name2)
    }
}
