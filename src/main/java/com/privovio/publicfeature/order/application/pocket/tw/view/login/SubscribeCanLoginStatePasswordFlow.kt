/*
 * Maps a stream of login UI states to their password strings by wrapping the downstream collector,
 * so each upstream state yields exactly one emitted value.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 訂閱密碼流
 */
internal class SubscribeCanLoginStatePasswordFlow(
    private val upstream: Flow<PocketLoginUiState>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SubscribeCanLoginStatePasswordCollector(collector))
    }
}
