/*
 * Names each platform an event can be logged to. Each platform is a single data object carrying a
 * color resource id.
 */
package com.privovio.hoverlog

sealed class PlatformType(val color: Int) {
    data object Firebase : PlatformType(R.color.color_ff9023)
    data object Minevel : PlatformType(R.color.color_3196c1)
    data object UserBehavior : PlatformType( R.color.color_fe99b6)
    data object AppsFlyer: PlatformType( R.color.color_9c27b0)
    data object Mixpanel: PlatformType( R.color.color_ffd700)
    data object TrialCheck : PlatformType(R.color.color_39b54a)
}
