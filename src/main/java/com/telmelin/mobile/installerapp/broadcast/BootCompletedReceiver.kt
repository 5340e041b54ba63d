/*
 * After device boot, reloads stored lock programs on a background coroutine. For each one it
 * either re-arms an alarm to remove it when it expires, or deletes it at once if that time has
 * passed.
 */
package com.telmelin.mobile.installerapp.broadcast

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import app.alarm.AlarmScheduler
import app.database.LockProgramDao
import app.receiver.BootCompletedInjectingReceiver
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BootCompletedReceiver : BootCompletedInjectingReceiver() {

    lateinit var database: LockProgramDao
    lateinit var alarmUtil: AlarmScheduler

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        GlobalScope.launch {
            // A null or empty list ends the work without scheduling or deleting anything.
            val programs = database.getLockPrograms() ?: return@launch
            if (programs.isEmpty()) return@launch
            val calendar = Calendar.getInstance()
            for (program in programs) {
                program?.let {
                    // Downloaded files expire 8 hours after download
                    program.downloadDate.add(Calendar.HOUR, 8)
                    // E.g. a download at 10:00 gives an expiry of 18:00: a boot at 12:00 schedules
                    // removal for 18:00, while a boot at 19:00 deletes the row now.
                    if (calendar.before(program.downloadDate)) {
                        alarmUtil.scheduleRemoval(
                            listOf(program.localDbId?.toLong() ?: 0),
                            program.downloadDate
                        )
                    } else {
                        database.deleteLockProgramById(program.localDbId ?: 0)
                    }
                }
            }
        }
    }
}
