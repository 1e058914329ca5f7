/*
 * Immutable state of the order home screen: the brokerages to switch between, the selected one,
 * its account, and the competition-error dialog flag.
 */
package com.privovio.publicfeature.order.feature.home

import com.privovio.publicfeature.order.feature.home.usecase.BrokerAccount

data class OrderHomeViewState(
    /**
     * 可切換的券商清單
     */
    val brokerages: List<HomeBrokerage> = emptyList(),

    /**
     * 目前选中的券商，预设丢进来
     */
    val currentBrokerage: HomeBrokerage = HomeBrokerage.Pocket,

    /**
     * 選到的券商使用者帳戶
     */
    val account: BrokerAccount? = null,
    /**
     * 顯示取得參賽資料錯誤訊息
     */
    val showGetCompetitionErrorDialog: Boolean = false
)
