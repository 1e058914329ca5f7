/*
 * Renders one international index row: a country flag, the index name and an optional delay notice
 * on the left, with price quotation values on the right. InternationalIndexItemView unpacks an
 * InternationalIndexItem. It passes the name, country and delay flag to InternationalIndexInfoView
 * and the three price fields to InternationalMarketQuotationView. Two preview functions show each
 * composable with sample data inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.ui.foundation.component.internationalmarket.index

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.component.internationalmarket.composable.InternationalMarketQuotationView
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.data.Country
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.index.data.InternationalIndexItem
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 國外指數顯示
 * @param internationalIndexItem 國外指數模型
 */
@Composable
fun InternationalIndexItemView(
    internationalIndexItem: InternationalIndexItem,
    modifier: Modifier = Modifier
) {
    // The info part has weight(1f) and the quotation view has none, so the quotation is measured
    // first. The info part then fills whatever width remains. Both children take the full height
    // the row is given.
    Row(modifier = modifier) {
        InternationalIndexInfoView(
            indexName = internationalIndexItem.commodityName,
            indexCountry = internationalIndexItem.country,
            isNeedDelayText = internationalIndexItem.isNeedDelayText,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
        )

        // This view keeps its own measured width and sits at the end of the row, after the
        // weighted info part.
        InternationalMarketQuotationView(
            dealPrice = internationalIndexItem.dealPrice,
            priceChanged = internationalIndexItem.priceChanged,
            priceQuoteChanged = internationalIndexItem.priceQuoteChanged,
            modifier = Modifier.fillMaxHeight()
        )
    }
}

/**
 * 國外指數模型資訊
 * @param indexCountry 國家
 * @param indexName 指數名字
 * @param isNeedDelayText 是否需要顯示 "報價延遲15分鐘"
 */
@Composable
fun InternationalIndexInfoView(
    indexName: String,
    indexCountry: Country,
    isNeedDelayText: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription makes accessibility services skip the flag, leaving the name
        // text next to it to identify the row.
        Image(
            painter = painterResource(id = indexCountry.flagId),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
        )

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = indexName,
                fontSize = 16.sp,
                color = ColorFFFFFFFF
            )

            // When the flag is false, the column holds only the name line, which the row still
            // centers vertically against the 24dp flag.
            if (isNeedDelayText) {
                Text(
                    text = "報價延遲15分鐘",
                    color = ColorFF808080,
                    fontSize = 12.sp
                )
            }
        }
    }
}

@Preview(
    device = Devices.PIXEL_4,
    showBackground = true,
    backgroundColor = 0x00000000
)
@Preview
@Composable
private fun InternationalIndexInfoViewPreview() {
    PublicFeatureTheme {
        // remember keeps the sample item across preview recompositions. Fields not passed here
        // take the constructor defaults.
        val indexInfo = remember {
            InternationalIndexItem(commodityId = "NASDAQ", commodityName = "那斯達克", isNeedDelayText = true, country = Country.USA)
        }
        InternationalIndexInfoView(
            indexName = indexInfo.commodityName,
            indexCountry = indexInfo.country,
            isNeedDelayText = indexInfo.isNeedDelayText
        )
    }
}

/**
 * Same pair of previews for the full row. fillMaxWidth gives the row a bounded width, so
 * weight(1f) pushes the quotation to the right edge.
 */
@Preview(
    device = Devices.PIXEL_4,
    showBackground = true
)
@Preview
@Composable
private fun InternationalIndexViewPreview() {
    PublicFeatureTheme {
        val indexInfo = remember {
            InternationalIndexItem(commodityId = "AUD", commodityName = "澳幣", country = Country.Australia, dealPrice = 0.66, priceChanged = 0.01, priceQuoteChanged = 1.5)
        }
        InternationalIndexItemView(
            internationalIndexItem = indexInfo,
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}
