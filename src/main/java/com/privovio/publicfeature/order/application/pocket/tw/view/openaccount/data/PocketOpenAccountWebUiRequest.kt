/*
 * Models the two requests for the open-account web screen: one sets the account-opening URL, the
 * other marks the pocket account as under review.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.openaccount.data

/**
 * Sealed, so a when over these requests can cover both cases without an else branch.
 */
sealed class PocketOpenAccountWebUiRequest {

    /**
     * 設定開戶網址
     *
     * @param url 開戶網址
     */
    data class SetOpenAccountUrl(val url: String) : PocketOpenAccountWebUiRequest()

    /**
     * 更新口袋戶頭狀態為審核中
     *
     */
    data object UpdateAccountStatusToReviewing : PocketOpenAccountWebUiRequest()
}
