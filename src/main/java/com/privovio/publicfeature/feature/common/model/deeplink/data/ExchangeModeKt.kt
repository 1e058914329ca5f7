@file:JvmName("ExchangeModeKt")

package com.privovio.publicfeature.feature.common.model.deeplink.data

import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode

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
