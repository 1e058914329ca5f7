package com.privovio.publicfeature.feature.common.view.internationalmarket.futures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.data.Country
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.futures.data.InternationalFuturesItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

/**
 * Holds composable lambdas as single vals so they are built once and reused. loadedFuturesList
 * shows three sample futures in Loaded state, with a no-op click, at 500dp. loadFailedEmptyView
 * shows the load-failure empty view at 100dp.
 */
internal object InternationalFuturesComponentExamples {

    /**
     * 含範例資料的國際期貨列表
     */
    internal val loadedFuturesList: @Composable () -> Unit = {
        InternationalFuturesComponent(
            listOf(
                InternationalFuturesItem("MYMF1", "小道瓊期貨", Country.USA, 43303.0, -41.0, 0.09),
                InternationalFuturesItem("AUDF1", "澳幣期", Country.Australia, 2392.62, -37.05, 1.52),
                InternationalFuturesItem("JPYF1", "日圓期", Country.Japan, 3412.07, 13.26, 0.39)
            ),
            WorkingState.Loaded,
            {},
            Modifier
                .height(500.dp)
                .fillMaxWidth()
                .background(ColorFF1E1E1E)
        )
    }

    /**
     * 資料載入失敗時的空畫面
     */
    internal val loadFailedEmptyView: @Composable () -> Unit = {
        InternationalFuturesEmptyView(
            Modifier
                .height(100.dp)
                .fillMaxWidth()
                .background(ColorFF1E1E1E),
            "資料載入異常，請稍後重試..."
        )
    }
}
