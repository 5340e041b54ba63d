/*
 * Posts one stored record to the API and emits each response to the collector. When lockAudit is
 * present, the audit JSON is posted first, and any non-null response ends the run. Otherwise the
 * legacy JSON, built from the record's name, serial number and door file data, is posted.
 * AuditUploadTask acts only on a Resource.Success.
 */
package app.audit

import app.network.Resource
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData
import com.telmelin.mobile.installerapp.viewmodel.ConfigAuditCachingViewModel
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class ConfigUploadTask(
    private val viewModel: ConfigAuditCachingViewModel,
    private val data: ProgramedData
) {
    suspend fun run(collector : FlowCollector<Resource<Any?>>) {
        data.lockAudit?.let { lockAudit ->
            val mediaTypeJson = "application/json; charset=utf-8".toMediaTypeOrNull()
            val audit =
                createAuditJson(lockAudit).toString()
                    .toRequestBody(mediaTypeJson)
            val auditResponse = viewModel.api.submitProgrammingAudit(audit)
            collector.emit(auditResponse)
            // any audit response ends here; the legacy upload is only used without one
            if(auditResponse != null) {
                return
            }
        }

        // After a null audit response, the collector has already received that null, so it gets
        // two emissions in one run.
        val auditLegacy = createConfigJson(
            data, data.displayName, data.serialNumber,
            data.doorFileData
        ).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val auditResponse = viewModel.api.submitProgrammingAuditLegacy(auditLegacy)
        collector.emit(auditResponse)
    }
}
