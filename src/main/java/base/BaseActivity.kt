/*
 * Gives each screen that extends it the camera flow. A grant for request code 100 opens the
 * camera, and the camera writes to cameraFile. An OK result for CAMERA_REQUEST then decodes that
 * file into GlobalData.sourceBitmap and starts the crop screen. The companion's helpers need no
 * instance, so an adapter can call them too.
 */
package base

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.m24.facemorphing.GlobalData
import com.m24.facemorphing.SelectCropActivity

import java.io.File

/**
 * The app's base activity: the camera, its permission, and the helpers that the screens share.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * A getter, so the File is rebuilt on each use but always with the same name: each photo
     * overwrites the one before it.
     */
    private val cameraFile get() = File(getExternalFilesDir(null), "camera.jpg")

    fun requestPermission(requestCode: Int, permission: String) {
        ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty or denied result, or any other request code, opens nothing.
        if (requestCode == 100 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        }
    }

    /** The camera writes its picture to cameraFile, which it reaches through the FileProvider. */
    fun openCamera() {
        // The URI's authority must match the FileProvider declared in the manifest. The write
        // grant lets the camera app write through that URI.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.provider", cameraFile))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, CAMERA_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            (application as GlobalData).sourceBitmap = loadBitmap(cameraFile.path)
            startActivity(Intent(this, SelectCropActivity::class.java))
        }
    }

    companion object {
        const val CAMERA_REQUEST = 101

        fun loadBitmap(path: String): Bitmap = BitmapFactory.decodeFile(path)

        fun shareFile(activity: Activity, uris: ArrayList<Uri>, packageName: String?, isVideo: Boolean) {
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                .setType(if (isVideo) "video/*" else "image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // A null packageName shows a chooser; otherwise the intent goes straight to that one
            // app.
            activity.startActivity(if (packageName == null) Intent.createChooser(intent, null) else intent.setPackage(packageName))
        }
    }
}
