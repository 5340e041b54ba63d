package com.telmelin.mobile.installerapp.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayoutUnitRequest
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyUnit
import app.alarm.AlarmScheduler
import app.database.LockProgramDao
import app.network.ApiService
import app.network.Resource
import app.preference.PreferenceStore
import app.ui.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

class UnitsViewModel(
    private val api: ApiService,
    private val preference: PreferenceStore,
    private val database: LockProgramDao,
    private val alarmUtil: AlarmScheduler,

    ) : BaseViewModel() {

    private var job: Job? = null

    private val lockIndex: HashMap<Int, ArrayList<Int>> = HashMap()

    val propertyLayoutState = MutableLiveData<Resource<Any?>?>()
    val resetState = MutableLiveData<Resource<Any?>?>()

    val lockProgramState = MutableLiveData<Resource<LockProgram>>()
    val programState = MutableLiveData<Resource<Any>?>()

    val auditState = MutableLiveData<Resource<Any?>?>()

    /**
     * Parse lock programs using Moshi
     */
    private fun parseLockPrograms(jsonString: String): ArrayList<LockProgram> {
        return try {
            val lockProgramList = ArrayList<LockProgram>()
            val moshi = Moshi.Builder().build()
            val adapter: JsonAdapter<LockProgram> =
                moshi.adapter(LockProgram::class.java)

            val jsonObject = JSONObject(jsonString)
            val lockProgramsArray = jsonObject.optJSONArray("lock_programs")

            // If "lock_programs" is absent, optJSONArray gives null and this call throws. The
            // catch then turns that into an empty list, as it does for malformed JSON.
            for (i in 0 until lockProgramsArray.length()) {
                val programJson = lockProgramsArray.getJSONObject(i)
                // Ensure it has required fields before parsing
                if (programJson.has("lock_id")) {
                    adapter.fromJson(programJson.toString())?.let {
                        lockProgramList.add(it)
                    }
                }
            }

            lockProgramList
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun downloadSingleProgramme(schlageLock: SchlageLock, showProgress: Boolean = false, onCancel: Boolean = true) {
        val flowDownloadProgramme = flow<Resource<LockProgram>> {
            emit(Resource.Loading(showProgress))
            // Reuse the program already attached to the lock unless a refresh is requested
            val savedProgram = schlageLock.lockProgram
            // onCancel defaults to true, so a default call always downloads, even when the lock
            // already carries a program.
            if (!onCancel && savedProgram != null && !savedProgram.program.isNullOrEmpty()) {
                emit(Resource.Success(savedProgram))
                return@flow
            }
            when (val response = api.getLockProgram(schlageLock.lockId.trim())) {
                is Resource.Success -> {
                    val jsonString = (response.data as ResponseBody?)?.string().orEmpty()
                    // Only the first parsed program is used. An empty list, from a null body, a
                    // missing array or a parse failure, turns into the "Invalid program format"
                    // error below.
                    val lockProgram = parseLockPrograms(jsonString).getOrNull(0)
                    if (lockProgram != null) {
                        emit(Resource.Success(lockProgram))
                    } else {
                        emit(Resource.Error("Invalid program format", schlageLock))
                    }
                }

                else -> emit(Resource.Error("Download failed", schlageLock))
            }
        }

        job = viewModelScope.launch {
            flowDownloadProgramme.collect {
                lockProgramState.setValue(it)
            }
        }
    }

    /**
     * @param isRefresh passed to the loading state
     */
    fun getPropertyLayout(isRefresh: Boolean) {
        val flowPropertyLayout = flow<Resource<Any?>> {
            emit(Resource.Loading(isRefresh))
            // Get Data from Database first
            val layoutRoom = database.getPropertyLayouts()
            if (layoutRoom.isNotEmpty()) {
                updateIsFileDownloaded(layoutRoom)
                // Cached rows are emitted first, so observers can get Success twice: cached, then
                // fresh.
                emit(Resource.Success(layoutRoom))
            }

            // Get Data from API
            val segment = preference.getSelectedProperty()?.segment.orEmpty()
            // With no selected property the segment is sent as "".
            val request = PropertyLayoutUnitRequest(0, segment)

            when (val response = api.uploadPropertyLayoutUnit(request)) {
                is Resource.Success -> {
                    (response.data as ResponseBody?)?.let { responseBody ->
                        database.deleteLockPrograms()

                        val jsonString = responseBody.string()
                        val layouts = parsePropertyLayouts(jsonString)

                        database.insertPropertyLayouts(layouts)
                    }
                    // This re-reads the database rather than emitting the parsed list, so
                    // observers get what was stored. With a null body it re-emits the existing
                    // rows.
                    val layout = database.getPropertyLayouts()
                    updateIsFileDownloaded(layout)
                    emit(Resource.Success(layout))
                    return@flow
                }

                else -> {
                    // Failures are forwarded unchanged, and any cached Success already sent stays
                    // on screen.
                    emit(response)
                    return@flow
                }
            }
        }

        viewModelScope.launch {
            flowPropertyLayout.collect {
                propertyLayoutState.setValue(it)
            }
        }
    }

    /**
     * For UI to highlight which file is downloaded
     *
     */
    private suspend fun updateIsFileDownloaded(layout: List<PropertyLayout>) {
        layout.forEach { propertyLayout ->
            val units = propertyLayout.units ?: return@forEach
            for (unit in units) {
                unit.locks?.forEach {
                    // The id is trimmed the same way as in the download request, so stored and
                    // requested ids match.
                    val countByName = database.countByName(it.lockId.trim())
                    it.isDownloaded = countByName > 0
                }
                // A unit is downloaded unless one of its locks is not. Locks [true, false] give
                // false, and null or empty locks give true.
                unit.downloaded = !(unit.locks?.any { it.isDownloaded == false }
                    ?: false)
            }
        }
    }

    /**
     * Parse JSON response into PropertyLayout objects
     */
    private fun parsePropertyLayouts(jsonString: String): ArrayList<PropertyLayout> {
        return try {
            val layoutList = ArrayList<PropertyLayout>()
            val moshi = Moshi.Builder().build()
            val adapter: JsonAdapter<PropertyUnit> = moshi.adapter(
                PropertyUnit::class.java
            )

            val jsonObject = JSONObject(jsonString)
            val layoutObject = jsonObject.optJSONObject("layout")

            val keys = layoutObject.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                val layoutJson = layoutObject.optJSONObject(key)

                val typeChar = layoutJson.optString("type_char")
                // Layouts and units with type_char "V" are left out of the result.
                if (typeChar == "V") {
                    continue
                }

                val layout = layoutJson.optJSONObject("units")

                // Build units list for this layout
                val unitsList = ArrayList<PropertyUnit>()
                val unitKeys = layout.keys()

                while (unitKeys.hasNext()) {
                    val unitKey = unitKeys.next()
                    val unitJson = layout.optString(unitKey, "{}")
                    // Each unit is parsed twice: once here to read type_char, then by Moshi from
                    // the same string.
                    val unit=  JSONObject(unitJson)

                    val typeCharUnit = unit.optString("type_char")

                    // Skip if invalid
                    if (typeCharUnit == "V") {
                        continue
                    }

                    val propertyUnit = adapter.fromJson(unitJson)
                    propertyUnit?.let { unitsList.add(it) }
                }
                if (unitsList.size > 1) {
                    unitsList.sortBy { it.name }
                }
                layoutList.add(
                    PropertyLayout(
                        id = layoutJson.optInt("id", 0),
                        name = layoutJson.optString("name", ""),
                        type = layoutJson.optString("type", ""),
                        units = unitsList
                    )
                )
            }

            // Names are compared as strings, so "Floor 10" sorts before "Floor 2".
            if (layoutList.size > 1) {
                layoutList.sortBy { it.name }
            }
            layoutList
        } catch (e: Exception) {
            // Any error discards every layout parsed so far and yields an empty list.
            e.printStackTrace()
            ArrayList()
        }
    }

    fun uploadAuditData(auditData: JSONObject) {
        val flowUploadProgramingData = flow<Resource<Any?>> {
            emit(Resource.Loading())
            val response = api.submitProgrammingAudit(auditData.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
            emit(response)
        }

        viewModelScope.launch {
            flowUploadProgramingData.collect {
                // postValue is asynchronous. If Loading and the result are posted before the main
                // thread runs, observers may see only the result.
                auditState.postValue(it)
            }
        }
    }

    fun containsEntry(adapterPos: Int, layoutPos: Int): Boolean {
        // Returns false when adapterPos has no entry.
        return lockIndex.get(adapterPos)?.contains(layoutPos) ?: false
    }

    fun resetLockIndex() {
        lockIndex.clear()
        resetState.setValue(null)
    }

    /**
     * lockProgramState, programState and resetState are left as they are here.
     */
    override fun reset() {
        lockIndex.clear()
        propertyLayoutState.setValue(null)
        auditState.setValue(null)
    }
}
