/*
 * Turns login UI states into their password strings. Each upstream emission goes to a separate
 * collector that forwards the password downstream.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PocketLoginViewModelSubscribeCanLoginStateInlinedMap2(private val upstream: Flow<PocketLoginUiState>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // A new collector wraps the downstream on every collect call.
        upstream.collect(PocketLoginViewModelSubscribeCanLoginStateInlinedMap2Collector(collector))
    }
}
