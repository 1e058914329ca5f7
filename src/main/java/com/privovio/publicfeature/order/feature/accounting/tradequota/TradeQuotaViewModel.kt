/*
 * Loads the account's trade quotas once, when the view model is created, and publishes them as
 * three rows (electronic, margin and short-sale trading) through a read-only state flow.
 */
package com.privovio.publicfeature.order.feature.accounting.tradequota

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.order.feature.accounting.tradequota.usecase.GetTradeQuotaUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class TradeQuotaViewModel(
    getTradeQuotaUseCase: GetTradeQuotaUseCase
) : ViewModel() {

    /**
     * Starts as an empty list and stays empty if loading fails, because only a success writes to
     * it.
     */
    private val _state = MutableStateFlow(emptyList<TradeQuota>())
    val state: StateFlow<List<TradeQuota>> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // mapCatching turns an exception thrown while mapping into a failure, so errors from
            // the use case and from the mapping both leave the state unchanged.
            getTradeQuotaUseCase().mapCatching {
                it.run {
                    // Used is total minus available; for example, quota 100 with availableQuota 30
                    // gives used 70 and left 30.
                    listOf(
                        TradeQuota(
                            type = QuotaType.ElectronicTrade,
                            total = quota,
                            used = (quota - availableQuota),
                            left = availableQuota
                        ),
                        TradeQuota(
                            type = QuotaType.MarginTrade,
                            total = marginQuota,
                            used = (marginQuota - availableMarginQuota),
                            left = availableMarginQuota
                        ),
                        TradeQuota(
                            type = QuotaType.ShortSale,
                            total = shortQuota,
                            used = (shortQuota - availableShortQuota),
                            left = availableShortQuota
                        )
                    )
                }
            }.onSuccess {
                _state.value = it
            }
        }
    }
}
