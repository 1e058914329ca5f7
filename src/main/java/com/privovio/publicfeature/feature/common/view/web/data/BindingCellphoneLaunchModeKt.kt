@file:JvmName("BindingCellphoneLaunchModeKt")

package com.privovio.publicfeature.feature.common.view.web.data

/**
 * 轉換 BindingCellphoneLaunchMode to WebLaunchMode
 */
fun BindingCellphoneLaunchMode.mapToWebLaunchMode(): WebLaunchMode.CMoney.ExchangeModeWeb {
    // The when is exhaustive over the sealed class, so a new mode needs a branch here. Both
    // branches need the member logged in.
    return when (this) {
        BindingCellphoneLaunchMode.Jwt -> {
            WebLaunchMode.CMoney.ExchangeModeWeb.JWT(
                needLogin = true
            )
        }
        is BindingCellphoneLaunchMode.AccessToken -> {
            WebLaunchMode.CMoney.ExchangeModeWeb.AccessToken(
                needLogin = true,
                protocol = protocol
            )
        }
    }
}
