/*
 * Covers both ways a new picture reaches the crop screen: the camera and the gallery pick. Each
 * writes a PNG of a distinct width (7 or 9 pixels) where the app reads it, then feeds a result
 * back. The test tells the two apart by the width of the decoded sourceBitmap.
 */
package com.m24.facemorphing

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewPictureTest {
    private val dashboard = launch().get()
    private val shadow = shadowOf(dashboard)

    private fun assertCropStarted(width: Int) {
        assertEquals(SelectCropActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        assertEquals(width, (dashboard.application as GlobalData).sourceBitmap!!.width)
    }

    @Test
    fun camera() {
        forgetFileProviderRoots()
        dashboard.binding.cameraCard.performClick()
        assertEquals(Manifest.permission.CAMERA, shadow.lastRequestedPermission.requestedPermissions.single())
        // Before the grant, only the permission request with code 100 is queued, and the camera
        // hasn't started.
        assertEquals(100, shadow.nextStartedActivityForResult.requestCode)
        assertNull(shadow.nextStartedActivityForResult)

        shadowOf(dashboard.application).grantPermissions(Manifest.permission.CAMERA)
        // Calling this by hand takes the place of the user's grant, and BaseActivity then opens
        // the camera for code 100.
        dashboard.onRequestPermissionsResult(100, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.nextStartedActivityForResult.intent.action)
        dashboard.binding.cameraCard.performClick()
        val capture = shadow.nextStartedActivityForResult.intent
        // Written through the same FileProvider URI the camera would use, so cameraFile holds the
        // picture.
        dashboard.contentResolver.openOutputStream(capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { writePicture(it, 7) }
        shadow.receiveResult(capture, Activity.RESULT_OK, null)
        assertCropStarted(7)
    }

    @Test
    fun gallery() {
        // Registering MediaStoreStandIn at the "media" authority routes media store URIs to it.
        // The insert makes row 1, backed by a file in the cache folder.
        val picked = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media").let {
            dashboard.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())!!
        }
        dashboard.contentResolver.openOutputStream(picked)!!.use { writePicture(it, 9) }
        dashboard.binding.galleryCard.performClick()
        val pick = shadow.nextStartedActivityForResult
        assertEquals(222, pick.requestCode)
        shadow.clearNextStartedActivities()

        // A cancelled pick must start nothing. The short sleep gives any background work time to
        // post before the check.
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        Thread.sleep(100)
        idle()
        assertNull(shadow.nextStartedActivity)
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitFor { shadow.peekNextStartedActivity() != null }
        assertCropStarted(9)
    }
}
