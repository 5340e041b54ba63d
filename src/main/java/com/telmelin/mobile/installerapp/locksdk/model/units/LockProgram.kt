/*
 * Holds one lock program record that Moshi reads from and writes to JSON, with each JSON key
 * mapped to a nullable Kotlin property by its @Json name. The generated adapter handles
 * conversion. The local database id and the download date carry no @Json name, and the download
 * date is kept out of JSON entirely.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Calendar

/**
 * Every JSON-backed property is nullable, so a missing key leaves it null. downloadDate is marked
 * transient and has a default, so Moshi skips it and each new instance starts with the time it was
 * created.
 */
@JsonClass(generateAdapter = true)
data class LockProgram(
    @JvmField
    var localDbId: Int?,
    @JvmField
    @Json(name = "access2") var access2: Boolean?,
    @JvmField
    @Json(name = "access_entry_count") var accessEntryCount: Int?,  // Number of access entries in the Lock Program
    @JvmField
    @Json(name = "cached") var cached: Boolean?,
    @JvmField
    @Json(name = "door_program_file") var doorProgramFile: String?,
    @JvmField
    @Json(name = "lock_device_id") var lockDeviceId: Int?,
    @JvmField
    @Json(name = "lock_id") var lockId: String?,
    @JvmField
    @Json(name = "lock_name") var lockName: String?,
    @JvmField
    @Json(name = "lock_program_creation_time") var lockProgramCreationTime: String?,
    @JvmField
    @Json(name = "lock_program_id") var lockProgramId: Int?,
    @JvmField
    @Json(name = "lock_type") var lockType: String?,
    @JvmField
    @Json(name = "site_id") var siteId: Int?,

    @JvmField
    @Transient
    var downloadDate: Calendar = Calendar.getInstance()
)
