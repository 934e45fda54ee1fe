// Stand-in for PremiumHelper's settings screen: a plain screen that shows the two support e-mails.
package com.zipoapps.premiumhelper.ui.settings

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** The settings' extras: the two support e-mails; the other options are not used here. */
class a_2(private val email: String?, private val vipEmail: String?, vararg options: Any?) {
    fun a() = Bundle().apply {
        putString("support_email", email)
        putString("support_vip_email", vipEmail)
    }
}

class PHSettingsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = "Support: " + intent.getStringExtra("support_email") + "\nVIP support: " + intent.getStringExtra("support_vip_email")
        })
    }
}
