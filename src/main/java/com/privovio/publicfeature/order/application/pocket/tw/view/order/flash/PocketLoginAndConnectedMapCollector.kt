/*
 * Converts each login and connection status pair into one Boolean, true only when logged in and
 * connected, and passes it to the wrapped collector.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus

import kotlinx.coroutines.flow.FlowCollector

class PocketLoginAndConnectedMapCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
		// Values must be non-null pairs, with the login status first.
		val pair = (value as Pair<PocketLoginStatus, PocketConnectStatus>)
        val onSuccess: Boolean =
			pair.first == PocketLoginStatus.Login && pair.second == PocketConnectStatus.Connected
        collector.emit(onSuccess)
    }
}
