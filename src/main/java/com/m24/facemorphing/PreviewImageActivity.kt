package com.m24.facemorphing

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

import base.BaseActivity

import fileutils.FileUtils

import java.io.File
import java.io.FileOutputStream

/**
 * Shows GlobalData's outputBitmap; Save writes it to the FaceMorph folder and ImageSaveTask copies it
 * to the gallery.
 */
class PreviewImageActivity : BaseActivity() {
    lateinit var globalData: GlobalData
    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_image)
        globalData = application as GlobalData
        findViewById<ImageView>(R.id.preview).setImageBitmap(globalData.outputBitmap)
        findViewById<View>(R.id.save).setOnClickListener {
            val file = File.createTempFile("FaceMorph_", ".png", File(getExternalFilesDir(null), "FaceMorph").apply { mkdirs() })
            globalData.fileName = file.name
            FileOutputStream(file).use { globalData.outputBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // MediaStore's RELATIVE_PATH came with Q: before it the copy goes to the DCIM folder itself.
            Thread(ImageSaveTask(this, Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)).start()
        }
    }

    fun getFilePathFromUri(context: Context, uri: Uri?) = FileUtils.getFileDetails(context, uri).path
}
