package com.telmelin.mobile.installerapp.locksdk.model.units

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Calendar

@JsonClass(generateAdapter = true)
data class LockProgram(
    var localDbId: Int?,
    @Json(name = "access2") var access2: Boolean?,
    @Json(name = "access_entry_count") var accessEntryCount: Int?,  // Number of access entries in the Lock Program
    @Json(name = "cached") var cached: Boolean?,
    @Json(name = "door_program_file") var doorProgramFile: String?,
    @Json(name = "lock_device_id") var lockDeviceId: Int?,
    @Json(name = "lock_id") var lockId: String?,
    @Json(name = "lock_name") var lockName: String?,
    @Json(name = "lock_program_creation_time") var lockProgramCreationTime: String?,
    @Json(name = "lock_program_id") var lockProgramId: Int?,
    @Json(name = "lock_type") var lockType: String?,
    @Json(name = "site_id") var siteId: Int?,

    @Transient
    var downloadDate: Calendar = Calendar.getInstance()
)
