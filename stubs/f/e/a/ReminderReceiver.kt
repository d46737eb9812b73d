// Part of the stand-in for the f.e.a.b reminder library: posts the reminder notification when its alarm fires.
package f.e.a

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class ReminderReceiver : BroadcastReceiver() {
    companion object {
        const val EXTRA_ICON = "f.e.a.icon"
        const val EXTRA_TITLE = "f.e.a.title"
        const val EXTRA_TEXT = "f.e.a.text"
        const val EXTRA_ACTIVITY = "f.e.a.activity"
        private const val CHANNEL_ID = "reminder"
        private const val NOTIFICATION_ID = 7301
    }

    override fun onReceive(context: Context, intent: Intent) {
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.applicationInfo.loadLabel(context.packageManager))
                .build()
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(intent.getIntExtra(EXTRA_ICON, 0))
            .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
            .setContentText(intent.getStringExtra(EXTRA_TEXT))
            .setAutoCancel(true)
        intent.getStringExtra(EXTRA_ACTIVITY)?.let {
            val open = Intent().setClassName(context, it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            builder.setContentIntent(
                PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
        manager.notify(NOTIFICATION_ID, builder.build())
    }
}
