@file:JvmName("BindingCellphoneLaunchModeKt")

package com.privovio.publicfeature.feature.common.view.web.data

/**
 * 轉換 BindingCellphoneLaunchMode to WebLaunchMode
 */
fun BindingCellphoneLaunchMode.mapToWebLaunchMode(): WebLaunchMode.CMoney.ExchangeModeWeb {
    // The when is exhaustive over the sealed class, so a new mode needs a branch here. Both
    // branches mark a paying, non-tryout member.
    return when (this) {
        BindingCellphoneLaunchMode.Jwt -> {
            WebLaunchMode.CMoney.ExchangeModeWeb.JWT(
                isPayMember = true,
                isTryout = false
            )
        }
        is BindingCellphoneLaunchMode.AccessToken -> {
            WebLaunchMode.CMoney.ExchangeModeWeb.AccessToken(
                isPayMember = true,
                protocol = protocol,
                isTryout = false
            )
        }
    }
}
