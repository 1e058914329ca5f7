/*
 * Declares in-memory storage for the TW account list and a shared flow that publishes the current
 * account to collectors.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.memory

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * TW 碼虛擬交易 Account 相關資訊 Memory Data Source
 *
 */
internal interface TwAccountMemoryDataSource {
    var accounts: List<TwAccount>
    val currentAccountFlow: MutableSharedFlow<TwAccount>
}
