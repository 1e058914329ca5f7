/*
 * Shows a scrolling list of point-store products, topped by a link that opens the exchange rules.
 * The screen keeps no state of its own. The caller supplies the product list and the callbacks,
 * and each tap is passed back through one of them. PPointProductCard draws each product row, and
 * the tapped Product is bound into that row's callbacks.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.store

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.ppoint.application.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0

@Composable
fun PPointStoreScreen(
    products: List<Product>,
    onGoToDetail: (Product) -> Unit,
    onExchange: (Product) -> Unit,
    onShowExchangeRules: () -> Unit,
    onShowConditionsNotYetMet: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 8dp horizontal content padding insets every row, so rows that use fillParentMaxWidth
    // still sit inside it.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = 8.dp
        )
    ) {
        // The rules link is the list's first item rather than a fixed bar, so it scrolls out of
        // view with the products.
        item {
            Column(
                modifier = Modifier
                    .fillParentMaxWidth()
                    .heightIn(min = 33.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Align End pushes the link to the header's right edge. Because clickable comes
                // after padding, the 8dp end padding is not part of the tap area.
                Row(
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(
                            end = 8.dp
                        )
                        .clickable {
                            onShowExchangeRules()
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.public_feature_feature_p_point_ic_help),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(ColorFFC0C0C0)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(id = R.string.public_feature_feature_p_point_exchange_rule),
                        color = ColorFFC0C0C0,
                        fontSize = 12.sp
                    )
                }
            }
        }

        // Products must not share an exchangeId, because lazy list keys have to be unique. The
        // keys also let a row's state follow its product when the list changes.
        items(
            items = products,
            key = {
                it.exchangeId
            }
        ) {
            // Each callback captures this row's product, so the card calls them with no argument.
            // The clip is applied before the background, so the dark fill gets the rounded bottom
            // corners.
            PPointProductCard(
                product = it,
                onGoToDetail = { onGoToDetail(it) },
                onExchange = { onExchange(it) },
                onShowConditionsNotYetMet = onShowConditionsNotYetMet,
                modifier = Modifier
                    .fillParentMaxWidth()
                    .clip(RoundedCornerShape(bottomEnd = 4.dp, bottomStart = 4.dp))
                    .background(ColorFF333333)
            )
            // The spacer sits inside every item, so a gap of 8dp also follows the last product.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
