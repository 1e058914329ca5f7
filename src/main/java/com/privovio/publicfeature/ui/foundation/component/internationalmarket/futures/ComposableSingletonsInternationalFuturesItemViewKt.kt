/*
 * Holds two fixed sample composables that render the international futures views with hard-coded
 * data, each sized to a 70 dp row on the ColorFF1E1E1E background. @JvmField exposes both as plain
 * static fields, so callers get the same lambda instance every time.
 */
package com.privovio.publicfeature.ui.foundation.component.internationalmarket.futures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.data.Country
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.futures.data.InternationalFuturesItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

/**
 * 國際期貨元件的預覽內容
 */
internal object ComposableSingletonsInternationalFuturesItemViewKt {
    /**
     * Shows only the name and flag part, where Country.Singapore selects the flag through its
     * flagId drawable.
     */
    @JvmField
    val lambda_1909689873: @Composable () -> Unit = {
        InternationalFuturesInfoView(
            indexName = "新加坡富台期指",
            indexCountry = Country.Singapore,
            modifier = Modifier
                .height(70.dp)
                .background(color = ColorFF1E1E1E)
        )
    }

    /**
     * Renders a full row from one InternationalFuturesItem, filling the width, with 16 dp
     * horizontal and 8 dp vertical padding inside the 70 dp height.
     */
    @JvmField
    val lambda_32130557: @Composable () -> Unit = {
        InternationalFuturesItemView(
            internationalFuturesItem = InternationalFuturesItem(
                commodityId = "MYMF1",
                commodityName = "小道瓊期貨",
                country = Country.USA,
                dealPrice = 43303.0,
                priceChanged = -41.0,
                priceQuoteChanged = 0.09
            ),
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .background(color = ColorFF1E1E1E)
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                )
        )
    }
}
