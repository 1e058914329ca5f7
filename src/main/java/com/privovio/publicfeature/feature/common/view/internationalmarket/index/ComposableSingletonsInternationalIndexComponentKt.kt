/*
 * Supplies two composable preview bodies for the international index UI. Each is built only from
 * fixed sample data and reads no shared state, so they can be invoked in any order. Both are held
 * as internal vals inside one object, so each lambda is created once and the same instance is
 * reused on every access. The first fills the list component, and the second shows the empty view
 * alone with an error hint. Both use the same dark ColorFF1E1E1E background and full width,
 * differing only in height.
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
 * 國際指數元件的預覽內容
 *
 */
@Suppress("ClassName", "PropertyName")
object `ComposableSingletons$InternationalIndexComponentKt` {
    /**
     * Preview of the index list in WorkingState.Loaded with three sample items. One item has
     * isNeedDelayText = true, so both delayed and real-time rows appear. The no-op action handler
     * is wrapped in remember, so the same lambda instance is kept across recompositions.
     */
    internal val `lambda$282800104`: @Composable () -> Unit = {
        InternationalIndexComponent(
            listOf(
                InternationalIndexItem(
                    commodityId = "#N225",
                    commodityName = "日本日經225",
                    isNeedDelayText = false,
                    country = Country.Japan,
                    dealPrice = 40_074.56,
                    priceChanged = 506.50,
                    priceQuoteChanged = 1.28
                ),
                InternationalIndexItem(
                    commodityId = "#KS11",
                    commodityName = "韓股綜合",
                    isNeedDelayText = false,
                    country = Country.KoreaSouth,
                    dealPrice = 2_392.62,
                    priceChanged = -37.05,
                    priceQuoteChanged = 1.52
                ),
                InternationalIndexItem(
                    commodityId = "#SSEC",
                    commodityName = "上海綜合",
                    isNeedDelayText = true,
                    country = Country.China,
                    dealPrice = 3_412.07,
                    priceChanged = 13.26,
                    priceQuoteChanged = 0.39
                ),
            ),
            WorkingState.Loaded,
            remember {
                { _: InternationalMarketUiAction -> /* do nothing */ }
            },
            Modifier
                .height(500.dp)
                .fillMaxWidth()
                .background(color = ColorFF1E1E1E)
        )
    }

    /**
     * Preview of InternationalIndexEmptyView at a fixed 100 dp height on the shared dark
     * background. The Traditional Chinese hint says data loading failed and asks the user to retry
     * later. Both arguments are passed by name, so listing the modifier before hintText does not
     * depend on the parameter order in the callee's signature.
     */
    internal val `lambda$1024531197`: @Composable () -> Unit = {
        InternationalIndexEmptyView(
            modifier = Modifier
                .height(100.dp)
                .fillMaxWidth()
                .background(color = ColorFF1E1E1E),
            hintText = "資料載入異常，請稍後重試..."
        )
    }
}
