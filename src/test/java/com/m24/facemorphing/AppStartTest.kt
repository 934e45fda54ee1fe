/*
 * Checks the state right after launch: the rate mode read from the configuration, and the grid's
 * adapter once the background listing posts it. It also checks that the default toolbar shows
 * while the selection toolbar stays hidden.
 */
package com.m24.facemorphing

import android.app.Activity
import android.view.View

import com.zipoapps.premiumhelper.e_2
import com.zipoapps.premiumhelper.ui.rate.h_2

import configuration.AppConfiguration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as a launcher does: the manifest's launcher activity, with the Application class that
 * the manifest names, in Robolectric. `mvn -q test -Dtest=AppStartTest` runs it.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun start() {
        val dashboard = launch().get()
        assertEquals(h_2.b_2.VALIDATE_INTENT, e_2.a().o.a.getValue(AppConfiguration.RATE_MODE))
        // The adapter is only set by work posted after the folder is listed, so this polls the
        // main looper instead of asserting at once.
        waitFor { dashboard.binding.recyclerView.adapter != null }
        assertTrue(dashboard.binding.drawerLayout.isShown)
        assertEquals(View.VISIBLE, dashboard.binding.defaultToolbar.visibility)
        assertEquals(View.GONE, dashboard.binding.selectionToolbar.visibility)
    }
}

@Suppress("UNCHECKED_CAST")
fun launch(): ActivityController<DashboardActivity> {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        as ActivityController<DashboardActivity>
}
