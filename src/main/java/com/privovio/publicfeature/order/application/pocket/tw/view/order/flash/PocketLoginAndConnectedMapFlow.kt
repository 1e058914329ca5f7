/*
 * Maps a stream of login and connection status pairs to a Boolean stream by wrapping each
 * downstream collector in PocketLoginAndConnectedMapCollector; every pair yields one value,
 * repeats included.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PocketLoginAndConnectedMapFlow(
    private val upstream: Flow<Pair<PocketLoginStatus, PocketConnectStatus>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PocketLoginAndConnectedMapCollector(collector))
    }
}
