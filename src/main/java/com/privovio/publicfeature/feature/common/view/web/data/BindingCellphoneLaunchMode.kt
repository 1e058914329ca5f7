package com.privovio.publicfeature.feature.common.view.web.data

import androidx.compose.runtime.Stable

/**
 * 綁定手機頁面需要帶入的資訊
 */
@Stable
sealed class BindingCellphoneLaunchMode {
    /**
     * 需要以 accessToken 形式帶入
     * @property protocol Auth-Protocol 格式
     */
    @Stable
    data class AccessToken(val protocol: String) : BindingCellphoneLaunchMode()

    /**
     * 需要以 JWT 形式帶入
     */
    @Stable
    data object Jwt : BindingCellphoneLaunchMode()
}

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
