// Stand-in for PremiumHelper's utilities: a one-shot watch for an activity's end, and the support e-mail.
package com.zipoapps.premiumhelper.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zipoapps.premiumhelper.e_2

/** Runs block once the activity is destroyed, then unregisters itself. */
class c_2(private val activity: Activity, private val name: String?, private val block: () -> Unit) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityDestroyed(a: Activity) {
        if (a === activity) {
            block()
            a.application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(a: Activity, state: Bundle?) {}
    override fun onActivityStarted(a: Activity) {}
    override fun onActivityResumed(a: Activity) {}
    override fun onActivityPaused(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
}

object l_2 {
    /** Writes to support, to the VIP address when a purchase is active. */
    fun e(context: Context, email: String, vipEmail: String) = context.startActivity(
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + if (e_2.a().h.h()) vipEmail else email)))
}
