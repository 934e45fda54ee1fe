/*
 * Runnable that copies the image named by globalData.fileName from the app's FaceMorph folder into
 * shared storage. Depending on saveToDcim, the copy goes either to a file in the public
 * DCIM/FaceMorph folder or to a new MediaStore entry. After the copy it asks the media scanner to
 * index the new file. It then posts to the activity's handler to show a toast, toggle a premium
 * helper flag, open DashboardActivity and close the current activities. Any exception is logged
 * and ends the run before those success steps.
 */
package com.m24.facemorphing

import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import com.zipoapps.premiumhelper.e_2
import com.zipoapps.premiumhelper.util.c_2

import java.io.File
import java.io.InputStream
import java.io.OutputStream

class ImageSaveTask(private val activity: PreviewImageActivity, private val saveToDcim: Boolean) :
    Runnable {
    override fun run() {
        try {
            val uri: Uri?
            val mediaStoreFile: File?
            val resolver = activity.contentResolver
            // The source must already exist; if it does not, opening it throws and the save ends
            // in the outer catch.
            val sourceFile = File(activity.getExternalFilesDir(null).toString() + "/FaceMorph/" + activity.globalData.fileName) // Source path

            val imageContentValues = ContentValues()
            imageContentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, activity.globalData.fileName)
            imageContentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
            imageContentValues.put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                "DCIM/FaceMorph"
            )

            // A MediaStore entry is inserted only when the copy goes to it; saveToDcim writes to the
            // public DCIM folder instead, and that file is what gets scanned below.
            uri = if (saveToDcim) null else resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageContentValues)
            // Turned into a file path only so the scan below has a path to pass.
            mediaStoreFile = if (saveToDcim) null else File(activity.getFilePathFromUri(activity, uri))

            var destinationFile: File? = null
            if (saveToDcim) {
                val dcimFolderPath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "FaceMorph"
                val dcimFolder = File(dcimFolderPath)
                destinationFile = File(dcimFolderPath, activity.globalData.fileName) // Destination path
                if (!dcimFolder.exists()) {
                    // mkdir creates just the FaceMorph folder inside DCIM.
                    dcimFolder.mkdir()
                }
            }

            // Copy file contents
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                try {
                    // If opening fails, outputStream stays null. The write's !! then throws, and
                    // the catch below passes it on, so the toast and navigation don't run.
                    outputStream = resolver.openOutputStream(if (saveToDcim) Uri.fromFile(destinationFile!!) else uri!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                inputStream = resolver.openInputStream(Uri.fromFile(sourceFile))

                // Copies in 1024-byte chunks until read returns -1; a 2500-byte file takes writes
                // of 1024, 1024 and 452 bytes.
                val buffer = ByteArray(1024)
                var len: Int

                while (inputStream!!.read(buffer).also { len = it } >= 0) {
                    outputStream!!.write(buffer, 0, len)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Rethrown so the outer catch logs it and the success steps are skipped.
                throw e
            } finally {
                // Both streams are closed even after a failure, each only if it was opened.
                inputStream?.close()
                outputStream?.close()
            }


            val listener = ScanCompletedListener()
            MediaScannerConnection.scanFile(
                activity,
                arrayOf((destinationFile ?: mediaStoreFile)!!.path),  /* paths */
                null,  /* mimeTypes */
                listener  /* callback */
            )


            val handler: Handler = activity.handler
            // UI work goes through the activity's handler rather than running inline in this
            // Runnable.
            handler.post(object : Runnable {
                override fun run() {
                    Toast.makeText(activity.applicationContext, "Saved Successfully", Toast.LENGTH_SHORT).show()
                    val premiumHelper = e_2.a_2.a()
                    // The flag stays true until the lifecycle callback built by c_2 for this
                    // activity runs its lambda, which sets it back to false.
                    premiumHelper.n.g = true

                    activity.application.registerActivityLifecycleCallbacks(
                        c_2(activity, activity::class.simpleName) {
                            premiumHelper.n.g = false
                        }
                    )


                    activity.startActivity(Intent(activity,DashboardActivity::class.java))
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity.
                    activity.finishAffinity()
                    e_2.a_2.a().j.q("saved_photo")
                }
            })
        } catch (e: Exception) {
            // Failures are only logged: no toast and no navigation.
            Log.d("TAG", "createFile: " + e.message)
        }
    }

    class ScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
        /**
         * Only logs the path and uri, and nothing waits on scan completion.
         */
        override fun onScanCompleted(path: String?, uri: Uri?) {
            Log.d("checki", "onScanCompleted: scanFile - $path\n$uri")
        }
    }
}
