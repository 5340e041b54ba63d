/*
 * Moshi-serialized result of programming a lock. It holds the program with its config and
 * door-file payloads as strings, plus optional audit data, local database row id, display name and
 * serial number.
 */
package com.telmelin.mobile.installerapp.locksdk.model.programming

import com.squareup.moshi.JsonClass
import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram

@JsonClass(generateAdapter = true)
data class ProgramedData(
    @JvmField
    val lockProgram: LockProgram,
    @JvmField
    var configData: String,
    @JvmField
    var doorFileData: String,
    @JvmField
    var lockAudit: AuditData? = null,
    @JvmField
    var localDbId: Int? = null,
    @JvmField
    var displayName: String? = null,
    @JvmField
    var serialNumber: String? = null
)
