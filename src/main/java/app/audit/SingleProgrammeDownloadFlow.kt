/*
 * Requests the program file for one lock's unit within its property, may store the parsed
 * programs, and emits Loading followed by one further resource. Unlike the multi-unit download, it
 * schedules no removal. When the body is null, let yields null and the elvis branch emits the
 * response instead.
 */
package app.audit

import app.network.Resource
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock
import com.telmelin.mobile.installerapp.locksdk.model.units.SingleLockProgramFileRequest
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Emits Loading, then on success the first parsed program, or otherwise the response itself.
 */
class SingleProgrammeDownloadFlow(
    private val viewModel: UnitsViewModel,
    private val forceRefresh: Boolean,
    private val lock: SchlageLock,
    private val loadToCache: Boolean
) {

    suspend fun emitTo(collector: FlowCollector<Resource<Any?>>) {

        collector.emit(
            Resource.Loading(data = forceRefresh)
        )

        // A null unit id is sent as an empty string in a one-element list.
        val requestBody = SingleLockProgramFileRequest(
            lock.propertyId,
            arrayListOf(lock.unitId ?: "")
        )

        when (
            val response =
                viewModel.api.uploadSingleLockProgram(requestBody)
        ) {

            is Resource.Success -> {

                (response.data as ResponseBody?)?.let { responseBody ->

                    val result = responseBody.string()

                    // optString yields an empty string when status_msg is absent; the message is
                    // set before either branch can emit the response.
                    val statusMsg = JSONObject(result).optString("status_msg")

                    response.message = statusMsg

                    val lockPrograms =
                        viewModel.parseLockPrograms(result)

                    // The parsed list is emitted whether or not it was stored
                    if (loadToCache) {
                        // The insert result is not used here.
                        viewModel.database.insertLockPrograms(
                            lockPrograms
                        )
                    }

                    // An empty list or a null body emits the response itself, with its status
                    // message.
                    if (lockPrograms.isNotEmpty()) {

                        // Only the first parsed program is emitted; for example, a response with
                        // three programs emits lockPrograms[0] and leaves out the other two.
                        collector.emit(
                            Resource.Success(lockPrograms[0])
                        )
                    } else {
                        collector.emit(response)
                    }
                } ?: collector.emit(response)
            }

            else -> {
                // Any response that is not a success is passed through unchanged.
                collector.emit(response)
            }
        }
    }
}
