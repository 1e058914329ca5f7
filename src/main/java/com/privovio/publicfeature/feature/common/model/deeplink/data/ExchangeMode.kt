package com.privovio.publicfeature.feature.common.model.deeplink.data

import android.os.Parcelable
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import kotlinx.parcelize.Parcelize

/**
 * The supported modes for [mapToWebLaunchMode] to launch the web page
 */
sealed class ExchangeMode(val code: String) : Parcelable {

    /**
     * Exchange mode using an access token.
     */
    @Parcelize
    data object AccessToken : Parcelable, ExchangeMode("1")

    /**
     * Exchange mode using a JWT token.
     */
    @Parcelize
    data object JWT : Parcelable, ExchangeMode("2")

    /**
     * Exchange mode that appends the CMoney member id.
     */
    @Parcelize
    data object AppendCMoneyMemberId : Parcelable, ExchangeMode("3")

    companion object {

        /**
         * All available exchange modes
         */
        val all: List<ExchangeMode>
            get() = listOf(AccessToken, JWT, AppendCMoneyMemberId)

        /**
         * Returns the ExchangeMode instance matched with [code],
         * returns null when [code] is invalid.
         */
        fun valueOf(code: String): ExchangeMode? = all.firstOrNull { item ->
            item.code == code
        }
    }
}

/**
 * Map [ExchangeMode] into specific [WebLaunchMode]
 */
fun ExchangeMode?.mapToWebLaunchMode(needLogin: Boolean): WebLaunchMode {

    return if (needLogin && this == ExchangeMode.AccessToken) {
        WebLaunchMode.CMoney.ExchangeModeWeb.AccessToken(needLogin = true)

    } else if (needLogin && this == ExchangeMode.JWT) {
        WebLaunchMode.CMoney.ExchangeModeWeb.JWT(needLogin = true)

    } else if (this == ExchangeMode.AppendCMoneyMemberId) {
        WebLaunchMode.CMoney.ExchangeModeWeb.AppendCMoneyMemberId

    } else {
        WebLaunchMode.Other
    }
}
