/*
 * Schedules, for each given id, a wake-up alarm that broadcasts to DoorFileRemoveBroadcast at the
 * time in cal.
 */
package app.alarm

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.telmelin.mobile.installerapp.broadcast.DoorFileRemoveBroadcast
import java.util.Calendar

class AlarmScheduler(
    val context: Context
) {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    @SuppressLint("ServiceCast")
    fun scheduleRemoval(listIds: List<Long>, cal: Calendar) {
        for (id in listIds) {
            val intent = Intent(context, DoorFileRemoveBroadcast::class.java)
            // The id as action makes each id's PendingIntent distinct, so alarms for different ids
            // do not replace each other. Scheduling the same id again finds its existing
            // PendingIntent, and AlarmManager.set replaces that earlier alarm instead of adding
            // another.
            intent.action = id.toString()
            val contentIntent = PendingIntent.getBroadcast(
                context,
                id.toInt() /* Request code */,
                intent,
                0
            )
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                cal.timeInMillis,
                contentIntent
            )
        }
    }
}
