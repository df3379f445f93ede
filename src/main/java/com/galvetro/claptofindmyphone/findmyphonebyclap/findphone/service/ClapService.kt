/*
 * Keeps clap detection alive as a foreground service and mirrors detector state in one
 * notification. onStartCommand promotes the service with a notification that opens the alert
 * screen or the home screen, depending on the current ClapRecorder state. A main-thread coroutine
 * started in onCreate follows ClapRecorder.stateDetection. A detection re-posts the foreground
 * notification, and a return to NONE stops the service and posts a notification inviting
 * reactivation. Both notifications share one id, so each new post replaces the last, and onDestroy
 * cancels the coroutine.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.ClapRecorder
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.DetectState
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.fullScreenAlert.FullScreenAlertActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home.HomeActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ClapService :Service() {
    private val tag = "Player"
    /**
     * Bound clients receive this binder and call getService to reach the running instance
     * directly.
     */
    private val playerBinder = PlayerBinder()
    inner class PlayerBinder : Binder() {
        fun getService() : ClapService = this@ClapService
    }
    private var job: Job ?=null
    /**
     * Shared by the foreground and reactivation notifications so they replace each other instead
     * of stacking.
     */
    private val notificationID = 12564;
    private var isStartCollected = false
    override fun onCreate() {
        Log.e("Dev---Sevice","onCreate")
        // Keeps a second collector from starting on the same instance.
        if (isStartCollected) return
        isStartCollected = true
        Log.e("Dev---Sevice","StartCollected")
        job =  CoroutineScope(Dispatchers.Main).launch {
            ClapRecorder.stateDetection.collect{
                when (it) {
                    DetectState.NONE -> {
                         // A return to NONE ends the service and leaves an activation notification
                         // in its place.
                         stopSelf()
                         createActiveNotify()
                    }
                    DetectState.DETECTED->{
                       // The argument re-reads the current value instead of using it, so if the
                       // state has already moved on, the notification points at the home screen.
                       startForeground(ClapRecorder.stateDetection.value == DetectState.DETECTED)
                    }
                    else -> {}
                }
            }
        }
    }
    override fun onDestroy() {
        job?.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder {
        return playerBinder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(ClapRecorder.stateDetection.value == DetectState.DETECTED)
        // START_NOT_STICKY means the system will not recreate the service after killing it, so
        // detection resumes only when something starts it again.
        return START_NOT_STICKY
    }

    internal  fun startForeground(isDetected:Boolean) {
        // Tapping the notification opens the alert screen while a clap is detected
        val intent = when(isDetected){
            true ->{
                val intent2 = Intent(this, FullScreenAlertActivity::class.java)
                intent2
            }
            false->{
                val intent2 = Intent(this, HomeActivity::class.java)
                intent2
            }
        }

        // The extra lets the opened activity tell that it was launched from this notification.
        intent.putExtra("from_notify",true)
        // FLAG_MUTABLE supplies the explicit mutability flag that Android 12 and later require for
        // every PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_MUTABLE
        )
        // The channel id is the package name, so on Android 8 and later a channel with that id
        // must already exist for the notification to show.
        val notification = NotificationCompat.Builder(this,packageName)
            .setContentTitle(application.getString(R.string.app_name))
            .setContentText(application.getString(R.string.tap_to_deactivate))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentIntent(pendingIntent)
            .setDefaults(Notification.DEFAULT_ALL)
            .build()
        Log.e("DevService", "startForeground - onstartCommand")
        // From Android 11 the foreground type is declared as microphone so the service may keep
        // capturing audio while in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(notificationID, notification,ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        } else {
            startForeground(notificationID, notification)
        }
     }

    internal  fun createActiveNotify(){
        val intent = Intent(this, HomeActivity::class.java)

        intent.putExtra("from_notify",true)
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_MUTABLE
        )
        val notification = NotificationCompat.Builder(this,packageName)
            .setContentTitle(application.getString(R.string.app_name))
            .setContentText(application.getString(R.string.tap_to_activate))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentIntent(pendingIntent)
            .setDefaults(Notification.DEFAULT_ALL)
            .build()
        // Posted as an ordinary notification, not tied to foreground state.
        NotificationManagerCompat.from(this).notify(notificationID,notification);
    }
   /**
    * Cancels whatever id is passed in, and passing notificationID removes the notification this
    * service posts.
    */
   fun cancelNotification(notificationId: Int){
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }
}
