/*
 * Shows one reminder notification some time after it is scheduled, using WorkManager to run this
 * worker once after a delay. Callers go through the companion functions. Scheduling first cancels
 * any tagged work and then enqueues a fresh delayed request, so repeated calls restart the delay
 * instead of stacking reminders. When the delay ends, doWork creates the notification channel,
 * builds a notification that opens MainActivity when tapped, and posts it.
 */
package com.draledor.mobile.vt.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.draledor.mobile.vt.MainActivity
import com.draledor.mobile.vt.R
import java.util.concurrent.TimeUnit

/**
 * Responsible for scheduling reminder notifications
 */
class ReminderNotificationScheduleWorker(
    val context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    companion object {

        // In this case we use a single time work request, that will be canceled and rescheduled

        private const val REMINDER_NOTIFICATION_WORK_TAG = "REMINDER_NOTIFICATION_WORK_TAG"

        fun cancelReminderNotification(
            context: Context
        ) {
            // Cancels every work request carrying the tag, whether it is still waiting or already
            // running, so nothing tagged is left to fire.
            WorkManager.getInstance(context).cancelAllWorkByTag(REMINDER_NOTIFICATION_WORK_TAG)
        }

        /**
         * Schedules a notification to fire in 20 minutes.
         */
        fun scheduleOneTimeNotification(
            context: Context
        ) {

            // cancel any previous scheduled notifications
            cancelReminderNotification(context)
            // The tag is what lets cancelReminderNotification find this request later. Without it,
            // an earlier request would still fire alongside this one.
            val request = OneTimeWorkRequestBuilder<ReminderNotificationScheduleWorker>()
                .setInitialDelay(20, TimeUnit.MINUTES)
                .addTag(REMINDER_NOTIFICATION_WORK_TAG)
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }

    /**
     * Runs on WorkManager's background thread once the initial delay has passed.
     */
    override fun doWork(): Result {

        val packIntent = Intent(context, MainActivity::class.java)
        // FLAG_UPDATE_CURRENT reuses a matching pending intent (request code 0) but replaces its
        // extras. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        val contentIntent = PendingIntent.getActivity(context, 0, packIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The channel must exist before a notification can be posted to it (Android 8 and later).
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder("10001", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.damage_report_notification_title)).build()
        )
        // The channel id must be the same string as the one used to create the channel above, or
        // the notification is not shown on Android 8 and later.
        val notificationBuilder = NotificationCompat.Builder(context, "10001")
            .setSmallIcon(R.drawable.ic_sixt_logo)
            .setContentTitle(context.getString(R.string.damage_report_notification_title))
            .setContentText(context.getString(R.string.damage_report_notification_subtitle))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)


        // Posting with the same id 101 replaces a reminder that is still showing instead of adding
        // a second one.
        NotificationManagerCompat.from(context).notify(101, notificationBuilder.build())


        // Success is returned unconditionally, so WorkManager never retries this work.
        return Result.success()
    }
}
