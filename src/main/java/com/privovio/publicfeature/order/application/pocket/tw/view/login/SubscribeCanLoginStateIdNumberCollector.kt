/*
 * Adapts a String collector to receive whole login UI states, forwarding only each state's
 * idNumber with no filtering, so repeated values pass straight through.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 訂閱身分證字號實際收集
 */
internal class SubscribeCanLoginStateIdNumberCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<PocketLoginUiState> {
    override suspend fun emit(value: PocketLoginUiState) {
        collector.emit(value.idNumber)
    }
}
