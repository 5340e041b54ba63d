package com.telmelin.mobile.installerapp.locksdk.model.programming

import com.squareup.moshi.JsonClass
import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram

/**
 * The boot and removal receivers use localDbId as the row id and fall back to 0 when it is null.
 */
@JsonClass(generateAdapter = true)
data class ProgramedData(
    val lockProgram: LockProgram,
    var configData: String,
    var doorFileData: String,
    var lockAudit: AuditData? = null,
    var localDbId: Int? = null,
    var displayName: String? = null,
    var serialNumber: String? = null
)
