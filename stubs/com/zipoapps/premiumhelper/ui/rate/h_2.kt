// Stand-in for PremiumHelper's rate dialog: asks whether the user likes the app and keeps the answer
// in the helper's preferences as "rate_intent".
package com.zipoapps.premiumhelper.ui.rate

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.zipoapps.premiumhelper.e_2

/** The rate dialog's settings: type, mode, style, support e-mails and threshold. */
class f_2 {
    var a: S3.b_2.e_2? = null
    var b: h_2.b_2? = null
    var c: g_2? = null
    var d: String? = null
    var e: String? = null
    var f: Int? = null
}

/** The rate dialog's style. */
class g_2(val a: Int?, val b: Int?, val c: Int?, val d: Int?) {
    class a_2 {
        var a: Int? = null
        var b: Int? = null
        var c: Int? = null
        var d: Int? = null
    }
}

object h_2 {
    enum class b_2 { VALIDATE_INTENT, ALL, NONE }

    fun d(activity: AppCompatActivity, callback: () -> Unit) =
        e_2.a().o.f(activity.supportFragmentManager, -1, "relaunch", callback)
}

class RateDialog : DialogFragment() {
    var onDone: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setMessage("Do you like this app?")
        .setPositiveButton("Yes") { _, _ -> answer("positive") }
        .setNegativeButton("No") { _, _ -> answer("negative") }
        .create()

    private fun answer(intent: String) = e_2.a().o.b.edit().putString("rate_intent", intent).apply()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDone?.invoke()
    }
}
