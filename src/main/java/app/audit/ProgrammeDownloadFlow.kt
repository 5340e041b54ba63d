/*
 * Requests lock program files for the given units in the selected property's segment, stores the
 * parsed programs, and schedules their removal. It emits Loading first, carrying the force-refresh
 * flag, and always emits the API response last, whatever its type.
 */
package app.audit

import app.network.Resource
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgramFileRequest
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar
import okhttp3.ResponseBody
import org.json.JSONObject

class ProgrammeDownloadFlow(
    private val viewModel: UnitsViewModel,
    private val forceRefresh: Boolean,
    private val unitIds: java.util.ArrayList<Int>
) {

    suspend fun emitTo(collector: FlowCollector<Resource<Any?>>) {

        collector.emit(
            Resource.Loading(data = forceRefresh)
        )

        val selectedProperty = viewModel.preference.getSelectedProperty()

        // If there is no selected property or segment, an empty segment is sent.
        val request = LockProgramFileRequest(selectedProperty?.segment?:"", unitIds)

        val response = viewModel.api.uploadLockProgram(request)
        when (
            response
        ) {

            is Resource.Success -> {

                (response.data as ResponseBody?)?.let { responseBody ->

                    val result = responseBody.string()

                    // optString yields an empty string when status_msg is absent; the message is
                    // set on the response so the later emit carries it.
                    val statusMsg = JSONObject(result).optString("status_msg")

                    response.message = statusMsg

                    val programs =
                        viewModel.parseLockPrograms(result)

                    // scheduleRemoval receives what the insert returns, not the parsed list.
                    val inserted =
                        viewModel.database.insertLockPrograms(programs)

                    // Scheduled eight hours from now
                    val runtime = Calendar.getInstance()
                    runtime.add(Calendar.HOUR, 8)

                    viewModel.alarmUtil.scheduleRemoval(
                        inserted,
                        runtime
                    )
                }
            }

            else -> {}
        }

        // A success with a null body is emitted as it is, with nothing stored or scheduled.
        collector.emit(response)
    }
}
