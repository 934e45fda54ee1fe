// Stand-in for PremiumHelper's app start helper.
package util

import com.zipoapps.premiumhelper.e_2

object AppStartHelper {
    fun ignoreNextAppStart() {
        e_2.a().n.g = true
    }
}
