/*
 * Holds fixed composable lambdas that draw the international futures item and info views with
 * hard-coded sample data on a dark, 70 dp tall background.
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

object ComposableSingletons{
    /**
     * Modifier order matters here: background comes before padding, so the dark colour fills the
     * whole 70 dp row and the 16 dp by 8 dp padding only insets the content.
     */
    internal val itemViewLambda: @Composable () -> Unit = {
        InternationalFuturesItemView(internationalFuturesItem = InternationalFuturesItem(
            commodityId = "MYMF1",
            commodityName = "小道瓊期貨",
            country = Country.USA,
            dealPrice = 43303.00,
            priceChanged = -41.00,
            priceQuoteChanged = 0.09
        ), modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .background(ColorFF1E1E1E)
            .padding(horizontal = 16.dp, vertical = 8.dp))
    }

    /**
     * Unlike the item lambda, this one sets no fillMaxWidth or padding, so the info view keeps its
     * own width inside a 70 dp tall dark box.
     */
    internal val infoViewLambda: @Composable () -> Unit = {
        InternationalFuturesInfoView(indexName = "新加坡富台期指", indexCountry = Country.Singapore, modifier = Modifier
            .height(70.dp)
            .background(ColorFF1E1E1E))
    }
}
