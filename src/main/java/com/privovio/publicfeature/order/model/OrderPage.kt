/*
 * Models the pages the order feature can show as a sealed, Parcelable hierarchy, so a destination
 * can be saved and restored. Each variant carries the target it opens: a home page or a settings
 * navigation path.
 */
package com.privovio.publicfeature.order.model

import android.os.Parcelable

import com.privovio.publicfeature.order.feature.home.HomePage
import com.privovio.publicfeature.order.feature.setting.SettingNavPath

import kotlinx.parcelize.Parcelize

sealed class OrderPage: Parcelable {
    @Parcelize
    data class Home(
        val homePage: HomePage
    ): OrderPage()

    @Parcelize
    data class Setting(
        val navPath: SettingNavPath
    ): OrderPage()
}
