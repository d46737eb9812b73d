// Stands in for the reminder-notification library the splash screen calls as f.e.a.b: schedules a notification
// (m days from now at j:p, every m days when l) through AlarmManager; ReminderReceiver posts it.
package f.e.a

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar

class b private constructor(private val context: Context) {
    companion object q {
        fun a(context: Context) = b(context.applicationContext)
    }

    private val intent = Intent(context, ReminderReceiver::class.java)
    private var days = 0
    private var hour = 0
    private var minute = 0
    private var repeat = false

    fun m(days: Int) = apply { this.days = days }
    fun j(hour: Int) = apply { this.hour = hour }
    fun p(minute: Int) = apply { this.minute = minute }
    fun l(repeat: Boolean) = apply { this.repeat = repeat }
    fun k(icon: Int) = apply { intent.putExtra(ReminderReceiver.EXTRA_ICON, icon) }
    fun u(title: String) = apply { intent.putExtra(ReminderReceiver.EXTRA_TITLE, title) }
    fun o(text: String) = apply { intent.putExtra(ReminderReceiver.EXTRA_TEXT, text) }
    fun s(activity: Class<*>) = apply { intent.putExtra(ReminderReceiver.EXTRA_ACTIVITY, activity.name) }

    fun e() {
        val time = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, days)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val pending = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (repeat)
            alarms.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY * days.coerceAtLeast(1), pending)
        else
            alarms.set(AlarmManager.RTC_WAKEUP, time, pending)
    }
}
