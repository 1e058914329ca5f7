/*
 * Forwards the password of each login UI state it receives to the wrapped downstream collector. It
 * suspends until the downstream accepts the value.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState

import kotlinx.coroutines.flow.FlowCollector

class PocketLoginViewModelSubscribeCanLoginStateInlinedMap2Collector(private val downstream: FlowCollector<String>) : FlowCollector<PocketLoginUiState> {
    override suspend fun emit(value: PocketLoginUiState) {
        downstream.emit(value.password)
    }
}
