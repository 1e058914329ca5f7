/*
 * Forwards the hasReadDisclaimer flag of each login UI state downstream, one Boolean per state.
 * Repeated values are not filtered.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState

import kotlinx.coroutines.flow.FlowCollector

class PocketLoginViewModelSubscribeCanLoginStateInlinedMap3Collector(private val downstream: FlowCollector<Boolean>) : FlowCollector<PocketLoginUiState> {
    override suspend fun emit(value: PocketLoginUiState) {
        downstream.emit(value.hasReadDisclaimer)
    }
}
