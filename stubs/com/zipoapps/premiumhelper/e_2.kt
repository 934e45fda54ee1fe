// Stand-in for PremiumHelper, the ads, billing, rating and analytics library that can't be had here:
// no ad is shown, billing answers unpaid, analytics only logs and the rate dialog is a plain one.
package com.zipoapps.premiumhelper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.zipoapps.premiumhelper.ui.rate.RateDialog

class e_2(app: Application, configuration: PremiumHelperConfiguration) {
    val j = Analytics()
    val o = RateHelper(configuration, app.getSharedPreferences("premium_helper", Context.MODE_PRIVATE))
    val h = Billing()
    val z = ExitHelper()
    val n = AppStart()

    class Analytics {
        fun q(event: String) = Log.d("PremiumHelper", "event: $event")
    }

    /** Nothing can be bought here: no purchase is active. */
    class Billing {
        var active = false
        fun h() = active
    }

    /** No exit ad to show first, so back may always leave. */
    class ExitHelper {
        fun i(activity: Activity) = true
    }

    /** g: whether the next app start is ignored. */
    class AppStart {
        var g = false
    }

    class RateHelper(val a: PremiumHelperConfiguration, val b: SharedPreferences) {
        fun f(fragmentManager: FragmentManager, theme: Int, source: String?, onDone: (() -> Unit)?) =
            RateDialog().also { it.onDone = onDone }.show(fragmentManager, source ?: "rate")
    }

    companion object a_2 {
        @Volatile
        var E: e_2? = null
        val C = Any()
        fun a() = E!!
        fun e(helper: e_2) = helper.j.q("premium_helper_started")
    }
}

/** Shares the app's store link. */
object d_2 {
    fun a() = e_2.a()

    object a_2 {
        fun a(context: Context) = context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.packageName), null))
    }
}
