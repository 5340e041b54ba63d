package app.audit

import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Body of the audit upload (ApiService.submitProgrammingAudit): the audit text read from the lock,
 * when it was read, and the lock program it belongs to.
 */
fun createAuditJson(audit: AuditData): JSONObject = JSONObject()
    .put("site_id", audit.lockProgram.siteId)
    .put("lock_id", audit.lockProgram.lockId)
    .put("lock_program_id", audit.lockProgram.lockProgramId)
    .put("audit_data", audit.auditData)
    .put("audit_time", audit.auditTime)

/**
 * Body of the programming upload (ApiService.submitProgrammingAuditLegacy): the lock that was
 * programmed, its program, the config data it answered with and the door file sent to it.
 */
fun createConfigJson(
    data: ProgramedData, displayName: String?, serialNumber: String?, doorFileData: String
): JSONObject = JSONObject()
    .put("site_id", data.lockProgram.siteId)
    .put("lock_id", data.lockProgram.lockId)
    .put("lock_program_id", data.lockProgram.lockProgramId)
    .put("display_name", displayName)
    .put("serial_number", serialNumber)
    .put("config_data", data.configData)
    .put("door_file_data", doorFileData)

/**
 * The time an audit is read, as stored in AuditData.auditTime.
 */
fun auditTime(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(Date())
