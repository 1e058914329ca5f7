/*
 * Keeps the account list in a plain property, starting empty, and the current account in a flow
 * that replays one value.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.memory

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class TwAccountMemoryDataSourceImpl : TwAccountMemoryDataSource {
    override var accounts: List<TwAccount> = emptyList()
    /**
     * Replay 1 with DROP_OLDEST means emits never suspend and each new account replaces the
     * replayed one; collectors get nothing before the first emit.
     */
    override val currentAccountFlow: MutableSharedFlow<TwAccount> = MutableSharedFlow(
        replay = 1,
        extraBufferCapacity = 0,
        BufferOverflow.DROP_OLDEST
    )
}
