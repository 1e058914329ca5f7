/*
 * Adapts a Boolean collector to receive whole login UI states, forwarding only each state's
 * hasReadDisclaimer flag with no filtering, so repeated values pass straight through.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 訂閱風險預告書實際收集
 */
internal class SubscribeCanLoginStateHasReadDisclaimerCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<PocketLoginUiState> {
    override suspend fun emit(value: PocketLoginUiState) {
        collector.emit(value.hasReadDisclaimer)
    }
}
