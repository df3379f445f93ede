/*
 * Gathers extension and top-level helpers that screens call directly: lifecycle-bound collection
 * of flows and LiveData, network and keyboard helpers, share and camera intents, runtime
 * permissions, and date handling on epoch milliseconds. The permission helpers build on one
 * another. The three has-checks back isGrantAllPermissions, which decides whether
 * showDialogRequestPermissionsIfNeed opens PermissionsDialog. Each request function reports true
 * at once when its has-check already passes. Time values are read in the device's default time
 * zone, and startOfTheDay and endOfTheDay feed isSampleDay.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.fullhd.adssdk.admob.open_resume_ad.AdmobOpenResume
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.dialogs.PermissionsDialog
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collection starts each time the activity reaches STARTED and is cancelled when it stops. The
 * next start runs a fresh collect, so a cold flow emits again from its beginning.
 */
fun <T> AppCompatActivity.watch(targetFlow: Flow<T>, collectBlock: (T) -> Unit) {
    this.lifecycleScope.launch {
        this@watch.repeatOnLifecycle(Lifecycle.State.STARTED) {
            targetFlow.collect { collectBlock(it) }
        }
    }
}

/**
 * The launch uses the view lifecycle's scope, so the whole loop ends when the view is destroyed.
 * repeatOnLifecycle, however, follows the fragment's own lifecycle. viewLifecycleOwner throws if
 * no view exists yet, so call this after the view is created.
 */
fun <T> Fragment.watch(targetFlow: Flow<T>, collectBlock: (T) -> Unit) {
    this.viewLifecycleOwner.lifecycleScope.launch {
        this@watch.repeatOnLifecycle(Lifecycle.State.STARTED) {
            targetFlow.collect { collectBlock(it) }
        }
    }
}

/**
 * Same as watch, but values are collected only while the fragment is RESUMED. Emissions during a
 * pause are not delivered, and collection restarts on each resume.
 */
fun <T> Fragment.watchOnResume(targetFlow: Flow<T>, collectBlock: (T) -> Unit) {
    this.viewLifecycleOwner.lifecycleScope.launch {
        this@watchOnResume.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            targetFlow.collect { collectBlock(it) }
        }
    }
}

/**
 * The observer is bound to the view lifecycle, so it is removed when the view is destroyed. The
 * block runs only once the LiveData reports isInitialized.
 */
fun <T> Fragment.observer(liveData: LiveData<T>, observerBlock: (T) -> Unit) {
    liveData.observe(this.viewLifecycleOwner) {
        if (liveData.isInitialized) observerBlock.invoke(it)
    }
}

/**
 * Uses the activity itself as owner, so observation lasts until the activity is destroyed.
 */
fun <T> AppCompatActivity.observer(liveData: LiveData<T>, observerBlock: (T) -> Unit) {
    liveData.observe(this) {
        if (liveData.isInitialized) observerBlock.invoke(it)
    }
}

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From Q onward only the active network is checked for the internet capability. A null active
    // network yields null capabilities, and so false.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    } else {
        // Below Q every known network is scanned, and the first connected one returns true.
        connectivityManager.allNetworks.forEach { network ->
            connectivityManager.getNetworkInfo(network)?.apply {
                if (isConnected) return true
            }
        }
    }
    return false
}

@SuppressLint("QueryPermissionsNeeded")
fun Context.sendShareApp() {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        var shareMessage = "Download app ${getString(R.string.app_name)}"
        shareMessage =
            """${shareMessage} https://play.google.com/store/apps/details?id=com.galvetro.claptofindmyphone.findmyphonebyclap.findphone""".trimIndent()
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        startActivity(Intent.createChooser(intent, "choose one"))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@SuppressLint("ObsoleteSdkInt")
fun Fragment.openCameraPhoto(resultPhotoEx: ActivityResultLauncher<Intent>): Uri? {
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    val context = context
    val cr: ContentResolver? = context?.contentResolver
    val contentValues = ContentValues()
    // The display name is the current time in milliseconds.
    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis())
    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") //jpeg is MIME type for jpg image format
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // RELATIVE_PATH exists only from Q, so older versions insert the row without it.
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
    }
    val tempFile = File(Environment.getExternalStorageDirectory(), "${System.currentTimeMillis()}temp.jpg")
    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val file = cr?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, file)
    resultPhotoEx.launch(takePictureIntent)
    return file
}

/**
 * toggleSoftInput toggles, so calling this while the keyboard is showing hides it.
 */
fun View.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
        InputMethodManager.SHOW_FORCED, 1
    )
}

fun View.hideKeyboard() {
    val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(windowToken, 0)
}

fun TextView.strikeThru() {
    // OR keeps the existing paint flags; calling it twice leaves the same flags.
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun Context.hasNotifycationPermission() : Boolean {
    return XXPermissions.isGranted(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS))
}

fun Context.hasAudioPermission() : Boolean {
    return XXPermissions.isGranted(this, arrayOf(Manifest.permission.RECORD_AUDIO))
}

fun Context.hasOverlayPermission() : Boolean {
    return XXPermissions.isGranted(this, arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW))
}

/**
 * The interceptor object overrides nothing, so XXPermissions' default interceptor behaviour
 * applies. The callback gets true only when every requested permission was granted.
 */
fun Context.requestNotifycationPermission(callback : (Boolean)->Unit) {
    if(hasNotifycationPermission().not()) {
        XXPermissions.with(this)
            .permission(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            .interceptor(object : IPermissionInterceptor{})
            .request(object : OnPermissionCallback{
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    // A partial grant is reported as a refusal.
                    if (allGranted.not()) {
                        callback(false)
                        return
                    }
                    callback(true)
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    // The callback runs before the settings screen is opened for a permanently
                    // denied permission.
                    callback(false)
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(this@requestNotifycationPermission, permissions)
                    }
                }

            })
    } else callback(true)
}

/**
 * Same flow as requestNotifycationPermission, applied to RECORD_AUDIO.
 */
fun Context.requestAudioPermission(callback : (Boolean)->Unit) {
    if(hasAudioPermission().not()) {
        XXPermissions.with(this)
            .permission(arrayOf(Manifest.permission.RECORD_AUDIO))
            .interceptor(object : IPermissionInterceptor{})
            .request(object : OnPermissionCallback{
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    if (allGranted.not()) {
                        callback(false)
                        return
                    }
                    callback(true)
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    callback(false)
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(this@requestAudioPermission, permissions)
                    }
                }

            })
    } else callback(true)
}

fun Context.requestOverlayPermission(callback : (Boolean)->Unit) {
    if(hasOverlayPermission().not()) {
        // Called with true before the overlay request and with false once the outcome is known in
        // the paths below.
        AdmobOpenResume.preventPreventShowNextSession(true)
        XXPermissions.with(this)
            .permission(arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW))
            .interceptor(object : IPermissionInterceptor{})
            .request(object : OnPermissionCallback{
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    if (allGranted.not()) {
                        callback(false)
                        return
                    }
                    callback(true)
                    AdmobOpenResume.preventPreventShowNextSession(false)
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    // Unlike the other two request functions, a denial here never opens the
                    // permission settings page, whatever doNotAskAgain is.
                    callback(false)
                    AdmobOpenResume.preventPreventShowNextSession(false)
                }

            })
    } else {
        callback(true)
        AdmobOpenResume.preventPreventShowNextSession(false)
    }
}

fun Context.isGrantAllPermissions(): Boolean {
    // The checks run in order audio, overlay, notification and stop at the first false.
    return hasAudioPermission() && hasOverlayPermission() && hasNotifycationPermission()
}

/**
 * When everything is already granted, onGrant runs at once and onClose is never called. Otherwise
 * the dialog receives onGrant as its use action.
 */
fun Activity.showDialogRequestPermissionsIfNeed(onClose : ()->Unit = {}, onGrant : ()->Unit = {}) {
    if (this.isGrantAllPermissions().not()) {
        PermissionsDialog(this, onClose = onClose , use = {
            onGrant.invoke()
        }).show()
    } else {
        onGrant.invoke()
    }
}

fun dateTimeFormat(timeMili: Long): String {
    // Uses the default locale and zone. With the zone at UTC, 0 gives "01/01/1970 - 00:00 AM".
    val sdf = SimpleDateFormat("dd/MM/yyyy - HH:mm a")
    val netDate = Date(timeMili)
    return sdf.format(netDate)
}

fun dateFormat(timeMili: Long): String {
    // Day plus full month name in the default locale. For example, 0 at UTC in an English locale
    // gives "01 January".
    val sdf = SimpleDateFormat("dd MMMM")
    val netDate = Date(timeMili)
    return sdf.format(netDate)
}

fun timeFormat(timeMili: Long): String {
    // The hour is 24-hour with an AM/PM marker appended. At UTC, 47100000 gives "13:05 PM".
    val sdf = SimpleDateFormat("HH:mm a")
    val netDate = Date(timeMili)
    return sdf.format(netDate)
}

/**
 * Clears the time-of-day fields in the default zone. At UTC, 90000000 (day one, 01:00) returns
 * 86400000.
 */
fun Long.startOfTheDay() : Long {
    val c = Calendar.getInstance()
    c.timeInMillis = this
    c[Calendar.HOUR_OF_DAY] = 0
    c[Calendar.MINUTE] = 0
    c[Calendar.SECOND] = 0
    c[Calendar.MILLISECOND] = 0
    return c.timeInMillis
}



/**
 * Returns the last millisecond of the same day. At UTC, 90000000 returns 172799999.
 */
fun Long.endOfTheDay() : Long {
    val c = Calendar.getInstance()
    c.timeInMillis = this
    c[Calendar.HOUR_OF_DAY] = 23
    c[Calendar.MINUTE] = 59
    c[Calendar.SECOND] = 59
    c[Calendar.MILLISECOND] = 999
    return c.timeInMillis
}

fun Long.isSampleDay(targetTime: Long): Boolean {
    // The start bound is inclusive and the end bound exclusive of endOfTheDay's value. At UTC with
    // target 90000000, 86400000 gives true and 172800000 gives false.
    return this < targetTime.endOfTheDay() && this >= targetTime.startOfTheDay()
}

/**
 * The channel id is the package name. Repeated calls with the same id do not raise or lower an
 * existing channel's importance.
 */
fun Context.createNotificationChannel() {
    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val name = getString(R.string.app_name)
        val importance: Int = NotificationManager.IMPORTANCE_HIGH
        val channel =  NotificationChannel(packageName, name, importance)
        // Register the channel with the system
        val notificationManager: NotificationManager? =
            getSystemService<NotificationManager>(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }
}

fun delay(duration : Long, block : ()->Unit) {
    // A zero or negative duration runs the block at once on the calling thread.
    if (duration <= 0) {
        block.invoke()
    } else {
        // Otherwise the block is posted to the main looper. No handle is returned, so it cannot be
        // cancelled.
        Handler(Looper.getMainLooper()).postDelayed({
            block.invoke()
        }, duration)
    }
}

fun Context.getRealNameWithLanguage(labelName : String) : Int{
    // Resolves a string resource id from its name in this package, returning 0 when no such string
    // exists.
    return resources
        .getIdentifier(labelName, "string", packageName);
}

fun ImageView.loadImageFromAssert(fileName : String) {
    try {
        // The path is relative to the assets root. A missing file throws IOException, which is
        // printed and leaves the image unchanged.
        val ims: InputStream = context.assets.open(fileName)
        // If decoding fails, the drawable is null and the view's image is cleared.
        val d = Drawable.createFromStream(ims, null)
        setImageDrawable(d)
        ims.close()
    } catch (ex: IOException) {
        ex.printStackTrace()
    }
}

fun ConfigModel.getThumb() : String {
    // Prefixes thumbAssert with the asset scheme path so a URL-based image loader can read it from
    // assets.
    return "file:///android_asset/" + thumbAssert
}


fun Activity.hideNavigationBar() {
    // runCatching swallows any failure and discards the returned controller.
    runCatching {

        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.navigationBars())
        // Hidden bars reappear briefly when the user swipes from the edge.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller
    }
}
