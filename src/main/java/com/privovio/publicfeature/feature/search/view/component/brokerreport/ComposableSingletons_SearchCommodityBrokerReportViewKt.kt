/*
 * Holds three composable lambdas that build fixed sample broker-report lists and render each one
 * through SearchCommodityBrokerReportLoadedView, with a full-width modifier and a click handler
 * that does nothing. The first shows two reports dated today and one day earlier, the second shows
 * a single report two days old, and the third shows an empty list. Dates are computed each time a
 * lambda runs, so they follow the current day.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportItem
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

internal object `ComposableSingletons$SearchCommodityBrokerReportViewKt` {
    internal val `lambda$-1176698848`: @Composable () -> Unit = {
        val dataList = run {
            val time2 = getTaiwanTime()
            // time1 comes from its own getTaiwanTime call because apply changes the Calendar it is
            // given, so time2 keeps the current date. Calendar.add also rolls over the month and
            // year, so March 1 becomes the last day of February.
            val time1 = getTaiwanTime().apply {
                add(Calendar.DATE, -1)
            }
            listOf(
                SearchCommodityBrokerReportItem(
                    id = "2330",
                    name = "台積電",
                    updateTime = time2,
                    brokerName = "元大證券",
                    summary = "台積電受惠 AI 需求強勁，法人預估明年營收將持續成長，維持買進評等。",
                    buyPrice = 1200.0,
                    targetPrice = 1150.0,
                ),
                SearchCommodityBrokerReportItem(
                    id = "2454",
                    name = "聯發科",
                    updateTime = time1,
                    brokerName = "凱基證券",
                    summary = "手機市場成長趨緩，晶片價格面臨壓力，下調投資評等至中立。",
                    buyPrice = 1000.0,
                    targetPrice = 952.2,
                ),
            )
        }
        SearchCommodityBrokerReportLoadedView(
            list = dataList,
            keyword = "23",
            onReportClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }

    internal val `lambda$1768194725`: @Composable () -> Unit = {
        val dataList = run {
            // Moving the date back two days gives a timestamp older than either date in the first
            // sample.
            val time1 = getTaiwanTime().apply {
                add(Calendar.DATE, -2)
            }
            listOf(
                SearchCommodityBrokerReportItem(
                    id = "2317",
                    name = "鴻海",
                    updateTime = time1,
                    brokerName = "富邦證券",
                    summary = "AI 伺服器訂單持續增加，預期下半年營收將優於預期。",
                    buyPrice = 180.0,
                    targetPrice = 235.0,
                ),
            )
        }
        SearchCommodityBrokerReportLoadedView(
            list = dataList,
            keyword = "鴻",
            onReportClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * An empty list with the same keyword as the first sample shows how the loaded view renders
     * when there are no rows.
     */
    internal val `lambda$1073603373`: @Composable () -> Unit = {
        val dataList = emptyList<SearchCommodityBrokerReportItem>()
        SearchCommodityBrokerReportLoadedView(
            list = dataList,
            keyword = "23",
            onReportClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
