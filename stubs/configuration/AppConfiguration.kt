// Stand-in for PremiumHelper's configuration key names that the app reads back.
package configuration

object AppConfiguration {
    const val SHOW_RATE_ON_BACK = "show_rate_on_back"
    val RATE_MODE = S3.b_2.w.a
}
