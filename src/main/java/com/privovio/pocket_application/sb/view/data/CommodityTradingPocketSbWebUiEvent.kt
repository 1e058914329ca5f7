/*
 * Sealed set of outcomes the web screen reacts to: signed edit-profile content, or a failure
 * carrying its throwable.
 */
package com.privovio.pocket_application.sb.view.data

sealed class CommodityTradingPocketSbWebUiEvent {
    /**
     * 編輯會員 - 成功
     */
    data class EditProfileSignedSuccess(val encryptedContent: String): CommodityTradingPocketSbWebUiEvent()

    data class Error(val throwable: Throwable): CommodityTradingPocketSbWebUiEvent()
}
