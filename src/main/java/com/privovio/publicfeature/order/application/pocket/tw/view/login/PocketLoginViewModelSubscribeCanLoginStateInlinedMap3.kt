/*
 * Turns login UI states into their disclaimer-read flag through a dedicated collector. Each
 * collect call subscribes to the upstream and wraps the given collector.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PocketLoginViewModelSubscribeCanLoginStateInlinedMap3(private val upstream: Flow<PocketLoginUiState>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PocketLoginViewModelSubscribeCanLoginStateInlinedMap3Collector(collector))
    }
}
