/*
 * Holds two fixed composable lambdas that each build a sample broker report item, a search text
 * and a remembered no-op click handler, then render SearchCommodityBrokerReportItemView at full
 * width. They share no state and can be invoked in any order.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportItem
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar

internal object ComposableSingletonsSearchCommodityBrokerReportItemView {
    /**
     * This sample is dated at the current getTaiwanTime value, and its search text equals the full
     * stock name.
     */
    @JvmField
    val lambda1670805094: @Composable () -> Unit = {
        val item = SearchCommodityBrokerReportItem(
            stockId = "2330",
            stockName = "台積電",
            date = getTaiwanTime(),
            brokerName = "元大證券",
            abstract = "台積電公告 1Q21 自結，營收 897 億(優於研究部預期 696 億)，YoY+36.8%，稅後公告 10000",
            targetPrice = 1200.0,
            closingPrice = 1050.0
        )
        val text = "台積電"
        val onClick = remember {
            {
            }
        }
        val modifier = Modifier.fillMaxWidth()

        SearchCommodityBrokerReportItemView(
            item = item,
            searchText = text,
            onItemClick = onClick,
            modifier = modifier
        )
    }

    @JvmField
    val lambda2123575042: @Composable () -> Unit = {
        val time = getTaiwanTime().also {
            // Shifts the sample date back two days, so this sample differs from the first in its
            // date as well as its stock. Its search text is only the first character of the stock
            // name.
            it.add(Calendar.DAY_OF_MONTH, -2)
        }
        val item = SearchCommodityBrokerReportItem(
            stockId = "2317",
            stockName = "鴻海",
            date = time,
            brokerName = "富邦證券",
            abstract = "AI 伺服器訂單持續增加，預期下半年營收將優於預期。",
            targetPrice = 180.0,
            closingPrice = 165.0
        )
        val text = "鴻"
        val onClick = remember {
            {
            }
        }
        val modifier = Modifier.fillMaxWidth()

        SearchCommodityBrokerReportItemView(
            item = item,
            searchText = text,
            onItemClick = onClick,
            modifier = modifier
        )
    }
}
