/*
 * Turns each event from the single-purpose commodity search into a side effect: a selection
 * callback, an analytics log, or opening the guest registration screen. As a FlowCollector it is
 * passed to a flow's collect, which calls emit once per event in emission order.
 */
package com.privovio.publicfeature.feature.search.screen.singlepurpose

import android.content.Context

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlStockAdditionFinished
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.model.manager.PublicFeatureSearchManager
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * 監聽 [SinglePurposeSearchCommodityUiEvent]
 *
 * @param onSelectCommodityResult 當前搜尋請求為 selectCommodity ，並且用戶有選擇商品
 */
internal class SelectCommodityEventCollector(
    private val onSelectCommodityResult: (commodityId: String, commodityName: String) -> Unit,
    private val searchPurposeType: SearchPurposeType.SinglePurpose,
    private val manager: PublicFeatureSearchManager,
    private val context: Context,
    private val onBackClick: () -> Unit
): FlowCollector<SinglePurposeSearchCommodityUiEvent> {

    override suspend fun emit(value: SinglePurposeSearchCommodityUiEvent) {
        when(value){
            is SinglePurposeSearchCommodityUiEvent.SelectCommodityResult -> {
                // Passes the stock id first and the name second, matching the callback's
                // commodityId, commodityName order.
                onSelectCommodityResult.invoke(value.stockId, value.stockName)
            }
            SinglePurposeSearchCommodityUiEvent.AddCustomGroupFinish -> {
                // Logs with the logFrom value of the purpose type given at construction.
                analyticsAdapter.logSwlStockAdditionFinished(searchPurposeType.logFrom)
            }
            SinglePurposeSearchCommodityUiEvent.AddCustomGroupReachLimit -> {
                // When the manager has no registration contract, or the call yields no intent,
                // nothing happens and the search screen stays open.
                manager.guestRegistrationContract?.createIntent(
                    context = context,
                    input = Unit
                )?.let {
                    context.startActivity(it)
                    // Back is invoked only when an intent existed, and only after startActivity
                    // was called.
                    onBackClick.invoke()
                }
            }
        }
    }
}
