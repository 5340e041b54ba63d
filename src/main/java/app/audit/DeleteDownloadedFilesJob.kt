/*
 * Clears the stored lock programs, first cancelling the file-removal alarm each one may have
 * scheduled. Program ids are read from the database, each is turned into a broadcast PendingIntent
 * that is cancelled through the shared AlarmManager, and only then is deleteAllLockPrograms
 * called.
 */
package app.audit

import android.app.PendingIntent
import android.content.Intent
import com.telmelin.mobile.installerapp.broadcast.DoorFileRemoveBroadcast
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram
import com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel

class DeleteDownloadedFilesJob(private val model: SchlageLocksViewModel) {
    suspend fun deleteAllDownloadedFile() {
        val programs: List<LockProgram?>? = model.database.getLockPrograms()
        if (!programs.isNullOrEmpty()) {
            // A null program maps to id 0, so its cancel targets request code 0 and action "0".
            val listIds = programs.map { (it?.localDbId ?: 0).toLong() }
            val alarmHelper = model.alarmHelper
            // cancel the pending file-removal alarm of every downloaded program
            for (id in listIds) {
                val intent = Intent(alarmHelper.context, DoorFileRemoveBroadcast::class.java)
                intent.action = id.toString()
                // The alarm is only found if component, action and request code all match the
                // scheduled one; with flags 0 a missing PendingIntent is created just to be
                // cancelled.
                val broadcast = PendingIntent.getBroadcast(alarmHelper.context, id.toInt(), intent, 0)
                alarmHelper.alarmManager.cancel(broadcast)
            }
        }
        // Runs even when the list is null or empty, so the table is cleared either way.
        model.database.deleteAllLockPrograms()
    }
}
