/*
 * Maps a stream of login UI states to their hasReadDisclaimer flags by wrapping the downstream
 * collector, so each upstream state yields exactly one emitted Boolean.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 訂閱風險預告書確認流
 */
internal class SubscribeCanLoginStateHasReadDisclaimerFlow(
    private val upstream: Flow<PocketLoginUiState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SubscribeCanLoginStateHasReadDisclaimerCollector(collector))
    }
}
