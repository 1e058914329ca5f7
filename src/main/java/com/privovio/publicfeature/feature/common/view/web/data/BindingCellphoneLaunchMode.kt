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
