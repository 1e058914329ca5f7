/*
 * Holds two fixed composable lambdas that draw the international index UI from canned data. One
 * shows InternationalIndexComponent in the Loaded state with three sample index rows, and the
 * other shows InternationalIndexEmptyView with a fixed error message. Both draw inside a
 * full-width, fixed-height box with the ColorFF1E1E1E background. Neither reads outside state, and
 * the action callback drops every event it receives.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketUiAction
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.data.Country
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.index.data.InternationalIndexItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

/**
 * Because the lambdas are vals of an object, each one is created once, and every access returns
 * that same instance.
 */
internal object ComposableSingletonsInternationalIndexComponent {
    /**
     * Builds three sample items, fixes the state at WorkingState.Loaded and passes both in a
     * 500.dp-high box. The remember call keeps the same no-op action lambda across recompositions,
     * so the component gets an unchanged callback each time.
     */
    val `loadedContentLambda`: @Composable () -> Unit = {
            val contentModel = listOf(
                InternationalIndexItem(
                    commodityId = "#N225",
                    commodityName = "日本日經225",
                    isNeedDelayText = false,
                    country = Country.Japan,
                    dealPrice = 40074.56,
                    priceChanged = 506.50,
                    priceQuoteChanged = 1.28
                ),
                InternationalIndexItem(
                    commodityId = "#KS11",
                    commodityName = "韓股綜合",
                    isNeedDelayText = false,
                    country = Country.KoreaSouth,
                    dealPrice = 2392.62,
                    priceChanged = -37.05,
                    priceQuoteChanged = 1.52
                ),
                InternationalIndexItem(
                    commodityId = "#SSEC",
                    commodityName = "上海綜合",
                    isNeedDelayText = true,
                    country = Country.China,
                    dealPrice = 3412.07,
                    priceChanged = 13.26,
                    priceQuoteChanged = 0.39
                ),
            )

            val workingState: WorkingState = WorkingState.Loaded

            InternationalIndexComponent(
                modifier = Modifier
                    .height(500.dp)
                    .fillMaxWidth()
                    .background(
                        color = ColorFF1E1E1E
                    ),
                internationalIndexList = contentModel,
                workingState = workingState,
                onInternationalCommodityUiAction = remember {
                    { action: InternationalMarketUiAction ->
                    }
                },
            )
        }

    /**
     * Draws only the empty view, in a 100.dp-high box with a fixed message. No list or
     * WorkingState is passed, so its output never depends on loading state.
     */
    val `emptyViewLambda`: @Composable () -> Unit = {

            InternationalIndexEmptyView(
                modifier = Modifier
                    .height(100.dp)
                    .fillMaxWidth()
                    .background(
                        color = ColorFF1E1E1E
                    ),
                hintText = "資料載入異常，請稍後重試..."
            )
        }
}
