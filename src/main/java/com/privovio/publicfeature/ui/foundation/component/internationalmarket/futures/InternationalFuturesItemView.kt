/*
 * Renders one international futures row: an info block with a country flag and the commodity name
 * on the left, and the shared quotation view with the deal price and two change values on the
 * right. The item view only unpacks an InternationalFuturesItem into these two child composables
 * and holds no state, so each recomposition redraws from the item passed in. The previews wrap
 * both views in PublicFeatureTheme with fixed sample data.
 */
package com.privovio.publicfeature.ui.foundation.component.internationalmarket.futures

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.composable.InternationalMarketQuotationView
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.data.Country
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.futures.data.InternationalFuturesItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 顯示國際市場國際期貨
 *
 * line1:資訊
 * line2:報價
 *
 * @param internationalFuturesItem [InternationalFuturesItem] 國際市場國際期貨所需要顯示的資料
 * @param modifier Modifier
 */
@Composable
fun InternationalFuturesItemView(
    internationalFuturesItem: InternationalFuturesItem,
    modifier: Modifier = Modifier,
) {
    // Row measures the unweighted quotation view first at its own width, then gives the weighted
    // info block whatever width is left, so the quotation keeps its size at the row's end and a
    // long commodity name is squeezed instead.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The commodity name goes into the parameter called indexName; both children use
        // fillMaxHeight, so they share the row's height constraint.
        InternationalFuturesInfoView(
            indexName = internationalFuturesItem.commodityName,
            indexCountry = internationalFuturesItem.country,
            modifier = Modifier
                .weight(1F)
                .fillMaxHeight()
        )
        InternationalMarketQuotationView(
            dealPrice = internationalFuturesItem.dealPrice,
            priceChanged = internationalFuturesItem.priceChanged,
            priceQuoteChanged = internationalFuturesItem.priceQuoteChanged,
            modifier = Modifier.fillMaxHeight()
        )
    }
}

/**
 * 國際市場 國際期貨 的資訊區塊
 *
 * 資訊 line: 1
 *
 * @param indexName 指數名稱
 * @param indexCountry [Country] 指數國家別
 * @param modifier Modifier
 */
@Composable
fun InternationalFuturesInfoView(
    indexName: String,
    indexCountry: Country,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The flag is drawn from the drawable id stored on the Country value, at 24dp and 12dp
        // from the name; a null content description leaves it out of accessibility, so the name
        // text carries the meaning.
        Image(
            painter = painterResource(id = indexCountry.flagId),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The name is the column's only child, in white at 16sp.
            Text(
                text = indexName,
                color = ColorFFFFFFFF,
                fontSize = 16.sp,
            )
        }
    }
}

@FPreview
@Composable
private fun InternationalFuturesViewPreview() {
    PublicFeatureTheme {
        // Sample item with the USA flag and fixed prices, to check the full row layout.
        InternationalFuturesItemView(
            internationalFuturesItem = InternationalFuturesItem(
                commodityId = "1",
                commodityName = "國際期貨",
                country = Country.USA,
                dealPrice = 128.05,
                priceChanged = 2.53,
                priceQuoteChanged = 2.02
            )
        )
    }
}

@FPreview
@Composable
private fun InternationalFuturesInfoViewPreview() {
    PublicFeatureTheme {
        // The info block is shown alone with the default Modifier, so no weight or height fill
        // applies here.
        InternationalFuturesInfoView(
            indexName = "國際期貨",
            indexCountry = Country.Japan,
        )
    }
}
