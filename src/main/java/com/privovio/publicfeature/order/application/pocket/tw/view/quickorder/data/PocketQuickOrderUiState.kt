/*
 * Immutable quick-order screen state; with no arguments it holds an empty commodity id, blank
 * account fields, the ORDER tab and Idle reconnection.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data

internal data class PocketQuickOrderUiState(
    val commodityId: String = "",
    val accountInfo: AccountInfo = AccountInfo(),
    val selectedTab: PocketQuickOrderTab = PocketQuickOrderTab.ORDER,
    val reconnectState: ReconnectState = ReconnectState.Idle,
) {
    data class AccountInfo(
        val userName: String = "",
        val accountBranch: String = "",
        val accountName: String = "",
    )

    /**
     * Three reconnection phases; the state starts at Idle by default.
     */
    enum class ReconnectState { Idle, Reconnecting, ReconnectFailed }
}
