/*
 * Supplies three preview composables that render SearchCommodityBrokerReportLoadedView with fixed
 * sample reports. Each lambda builds its own list on every composition and takes dates from
 * getTaiwanTime, shifted back whole days where needed. The samples cover two items, one item, and
 * an empty list, and every onClick is a no-op.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.search.view.component.brokerreport.data.SearchCommodityBrokerReportItem
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * Preview 的內容
 */
object ComposableSingletons {
    /**
     * Two items with highlight "23", a substring of both ids, "2330" and "2454".
     */
    internal val lambda1: @Composable () -> Unit = @Composable {
        // The second item calls getTaiwanTime again, so shifting its date leaves now untouched.
        val now = getTaiwanTime()
        val list = listOf(
            SearchCommodityBrokerReportItem(
                commodityId = "2330",
                commodityName = "台積電",
                date = now,
                brokerName = "元大證券",
                content = "台積電受惠 AI 需求強勁，法人預估明年營收將持續成長，維持買進評等。",
                targetPrice = 1200.0,
                preTargetPrice = 1150.0,
            ),
            SearchCommodityBrokerReportItem(
                commodityId = "2454",
                commodityName = "聯發科",
                date = getTaiwanTime().apply {
                    // Calendar.add rolls the month over, so on the 1st the date becomes the last
                    // day of the previous month.
                    add(Calendar.DAY_OF_MONTH, -1)
                },
                brokerName = "凱基證券",
                content = "手機市場成長趨緩，晶片價格面臨壓力，下調投資評等至中立。",
                targetPrice = 1000.0,
                preTargetPrice = 952.2,
            )
        )
        SearchCommodityBrokerReportLoadedView(
            data = list,
            highLightText = "23",
            onClick = {

            },
            modifier = Modifier.fillMaxWidth()
        )
    }

    /**
     * The target price falls from 235.0 to 180.0, unlike the rise in the first sample, and the
     * highlight "鴻" matches the name rather than the id.
     */
    internal val lambda2: @Composable () -> Unit = @Composable {
        val list = listOf(
            SearchCommodityBrokerReportItem(
                commodityId = "2317",
                commodityName = "鴻海",
                date = getTaiwanTime().apply {
                    // Two days back: the 10th becomes the 8th.
                    add(Calendar.DAY_OF_MONTH, -2)
                },
                brokerName = "富邦證券",
                content = "AI 伺服器訂單持續增加，預期下半年營收將優於預期。",
                targetPrice = 180.0,
                preTargetPrice = 235.0,
            )
        )
        SearchCommodityBrokerReportLoadedView(
            data = list,
            highLightText = "鴻",
            onClick = {

            },
            modifier = Modifier.fillMaxWidth()
        )
    }

    internal val lambda3: @Composable () -> Unit = @Composable {
        // An empty list shows how the loaded view renders with no items and nothing to highlight.
        val list = listOf<SearchCommodityBrokerReportItem>()
        SearchCommodityBrokerReportLoadedView(
            data = list,
            highLightText = "23",
            onClick = {

            },
            modifier = Modifier.fillMaxWidth()
        )
    }

}
