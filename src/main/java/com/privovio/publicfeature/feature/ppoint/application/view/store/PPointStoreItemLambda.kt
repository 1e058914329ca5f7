/*
 * Draws the product at a given list position as a full-width card with rounded bottom corners on a
 * dark background, followed by an 8 dp gap. Each callback is bound to that product so the card
 * reports which product was tapped. The conditions callback is passed through unchanged.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.store

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

/**
 * Renders one store product card followed by a vertical spacer.
 */
class PPointStoreItemLambda(
    private val items: List<Product>,
    private val onGoToDetail: (Product) -> Unit,
    private val onExchange: (Product) -> Unit,
    private val onShowConditionsNotYetMet: () -> Unit,
) {
    @Composable
    fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ): Unit {
        // An index outside items throws rather than drawing an empty card.
        val product = items[index]
        // remember is keyed on both the callback and the product, so each wrapping lambda is
        // rebuilt only when one of them changes and the same instance is reused across
        // recompositions otherwise.
        PPointProductCard(
            product = product,
            modifier = with(itemScope) { Modifier.fillParentMaxWidth() }
                .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 4.dp, bottomStart = 4.dp))
                .background(ColorFF333333),
            onGoToDetail = remember(onGoToDetail, product) {
                { onGoToDetail(product) }
            },
            onExchange = remember(onExchange, product) {
                { onExchange(product) }
            },
            onShowConditionsNotYetMet = onShowConditionsNotYetMet,
        )
        Spacer(Modifier.height(8.dp))
    }
}
