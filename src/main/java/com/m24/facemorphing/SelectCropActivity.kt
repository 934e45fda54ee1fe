/*
 * Passes both bitmaps through the GlobalData application object rather than the intent. The crop
 * view shows sourceBitmap, and Done stores the crop as outputBitmap before starting the preview,
 * which reads it from there.
 */
package com.m24.facemorphing

import android.content.Intent
import android.os.Bundle
import android.view.View

import base.BaseActivity

import com.canhub.cropper.CropImageView

/**
 * Crops GlobalData's sourceBitmap; Done hands the crop on as outputBitmap to PreviewImageActivity.
 */
class SelectCropActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_crop)
        val globalData = application as GlobalData
        val cropImageView = findViewById<CropImageView>(R.id.cropImageView)
        cropImageView.setImageBitmap(globalData.sourceBitmap)
        findViewById<View>(R.id.done).setOnClickListener {
            globalData.outputBitmap = cropImageView.getCroppedImage()
            startActivity(Intent(this, PreviewImageActivity::class.java))
        }
    }
}
