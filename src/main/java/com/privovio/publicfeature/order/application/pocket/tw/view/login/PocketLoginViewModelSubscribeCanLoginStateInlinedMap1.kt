/*
 * Turns a stream of login UI states into the account string of each state. It emits one value per
 * upstream state, with no filtering or deduplication.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PocketLoginViewModelSubscribeCanLoginStateInlinedMap1(private val upstream: Flow<PocketLoginUiState>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each call to collect subscribes to the upstream again.
        upstream.collect { value ->
            collector.emit(transform(value))
        }
    }

    private fun transform(it: PocketLoginUiState): String {
        return it.account
    }
}
