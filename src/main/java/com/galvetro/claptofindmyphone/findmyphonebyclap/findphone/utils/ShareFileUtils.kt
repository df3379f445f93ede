/*
 * Builds Android intents that share or open local files, turning filesystem paths into content
 * URIs through a FileProvider under the app's authority so that other apps can read them. Sharing
 * one file prefers a URI passed in by the caller and falls back to the path. Sharing several files
 * collects URIs only for paths that exist. Opening a file asks the content resolver for a MIME
 * type. Each method grants read permission on its URIs, starts the target activity, and prints and
 * swallows any exception; both branches of the SDK check run the same steps.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object ShareFileUtils {
  /**
   * A non-null uri always wins and path is then ignored; path is used only when uri is null and
   * the file exists. For example, a null uri with a missing path ends in the early return and
   * nothing is shown.
   */
  fun shareFile(activity: Activity, path: String?, uri: Uri?) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
      try {
        // Shadows the parameter so the path fallback can reassign it.
        var uri = uri
        if (uri == null && path != null && File(path).exists()) {
          uri =
            FileProvider.getUriForFile(
              activity,
              "com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.fileprovider",
              File(path),
            )
        }
        // Returns without feedback when neither input yields a URI, so no chooser opens.
        if (uri == null) {
          return
        }
        val share = Intent(Intent.ACTION_SEND)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The wildcard type lets any app that accepts a stream appear in the chooser, whatever the
        // file's real format.
        share.type = "*/*"
        share.putExtra(Intent.EXTRA_STREAM, uri)
        activity.startActivity(Intent.createChooser(share, "Share File"))
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else {
      try {
        var uri = uri
        if (uri == null && path != null && File(path).exists()) {
          uri =
            FileProvider.getUriForFile(
              activity,
              "com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.fileprovider",
              File(path),
            )
        }
        if (uri == null) {
          return
        }
        val share = Intent(Intent.ACTION_SEND)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.type = "*/*"
        share.putExtra(Intent.EXTRA_STREAM, uri)
        activity.startActivity(Intent.createChooser(share, "Share File"))
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Paths whose files do not exist are skipped silently; if none exist, the chooser still opens
   * with an empty stream list.
   */
  fun shareFile(activity: Activity, paths: List<String>) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
      try {
        val uris = ArrayList<Uri>()
        for (path in paths) {
          val file = File(path)
          if (file.exists()) {
            // getUriForFile throws when the file lies outside the provider's configured paths, and
            // the catch then abandons the whole share rather than just that file.
            val uri =
              FileProvider.getUriForFile(
                activity,
                "com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.fileprovider",
                file,
              )
            uris.add(uri)
          }
        }
        val share = Intent(Intent.ACTION_SEND_MULTIPLE)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.type = "*/*"
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        activity.startActivity(Intent.createChooser(share, "Share File"))
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else {
      try {
        val uris = ArrayList<Uri>()
        for (path in paths) {
          val file = File(path)
          if (file.exists()) {
            val uri =
              FileProvider.getUriForFile(
                activity,
                "com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.fileprovider",
                file,
              )
            uris.add(uri)
          }
        }
        val share = Intent(Intent.ACTION_SEND_MULTIPLE)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.type = "*/*"
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        activity.startActivity(Intent.createChooser(share, "Share File"))
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * The file's existence is not checked here, so a bad path surfaces only as an exception from the
   * provider or from the receiving app.
   */
  fun openFile(context: Context, path: String) {
    try {
      val photoURI =
        FileProvider.getUriForFile(
          context,
          "com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.fileprovider",
          File(path),
        )
      val mime = context.contentResolver.getType(photoURI)
      // The resolver returns null when it cannot determine a type, and the view intent then claims
      // PDF.
      val mimeType = mime ?: "application/pdf"
      //open this file in another app
      val myIntent = Intent()
      myIntent.action = Intent.ACTION_VIEW
      myIntent.setDataAndType(photoURI, mimeType)
      myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      // If no installed app handles the resulting type, the ActivityNotFoundException is caught
      // below and only printed.
      context.startActivity(myIntent)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
