// Stand-in for PremiumHelper's configuration: keeps the parameters that the app sets and reads them back.
package com.zipoapps.premiumhelper.configuration.appconfig

import android.os.Bundle
import com.zipoapps.premiumhelper.ui.rate.g_2
import com.zipoapps.premiumhelper.ui.rate.h_2

class PremiumHelperConfiguration(
    mainActivityClass: Class<*>, p1: Any?, p2: Any?, b: Any?, c: IntArray, p5: Any?, p6: Any?, d: IntArray,
    e: IntArray, p9: Boolean, p10: Boolean, g: Boolean, h: g_2?, i: Bundle, private val a: Map<String, String>
) {
    fun isEnabled(key: String) = a[key]?.toBoolean() ?: true

    fun getValue(key: String) = h_2.b_2.valueOf(a[key]!!)

    /** The builder: a holds the parameters by key name. */
    class a_2(flags: Int) {
        val a = HashMap<String, String>()
        var b: Any? = null
        var c = IntArray(0)
        var d = IntArray(0)
        var e = IntArray(0)
        var f: Class<*>? = null
        var g = false
        var h: g_2? = null
        val i = Bundle()

        fun a(key: S3.b_2, value: Any) {
            a[key.a] = value.toString()
        }
    }
}
