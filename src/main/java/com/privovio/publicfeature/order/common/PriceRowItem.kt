/*
 * Renders one centered price label in Compose, taking its text from getPriceDisplayText on the
 * optional price type and delegate price, and its color from the caller or else a color resource.
 * The private previews show the same price, 241.3, under five PriceType values and under null, so
 * only the type changes between them.
 */
package com.privovio.publicfeature.order.common

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.getPriceDisplayText
import java.math.BigDecimal

@Composable
internal fun PriceRowItem(
    priceType : PriceType?,
    delegatePrice: BigDecimal?,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Both inputs may be null; the extension is called on the nullable receiver, so it alone
        // decides the text for a missing type or price.
        val priceDisplayText = priceType.getPriceDisplayText(delegatePrice)
        // Color.Unspecified is the default and marks that no color was passed; any other value,
        // such as Color.Black, is used as given.
        val textColor = if (color != Color.Unspecified) color else colorResource(id = R.color.order_color_ffffff)
        Text(
            text = priceDisplayText,
            color = textColor,
            fontSize = 18.textDp
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun Preview1() {
    PriceRowItem(
        priceType = PriceType.LimitPrice,
        delegatePrice = 241.3.toBigDecimal()
    )
}
@Preview(showBackground = true)
@Composable
private fun Preview2() {
    PriceRowItem(
        priceType = PriceType.LimitUp,
        delegatePrice = 241.3.toBigDecimal()
    )
}

@Preview(showBackground = true)
@Composable
private fun Preview3() {
    PriceRowItem(
        priceType = PriceType.LimitDown,
        delegatePrice = 241.3.toBigDecimal()
    )
}

@Preview(showBackground = true)
@Composable
private fun Preview4() {
    PriceRowItem(
        priceType = PriceType.Market,
        delegatePrice = 241.3.toBigDecimal()
    )
}

@Preview(showBackground = true)
@Composable
private fun Preview5() {
    PriceRowItem(
        priceType = PriceType.Unchanged,
        delegatePrice = 241.3.toBigDecimal()
    )
}

@Preview(showBackground = true)
@Composable
private fun Preview6() {
    // Covers the null-type path through the nullable extension receiver.
    PriceRowItem(
        priceType = null,
        delegatePrice = 241.3.toBigDecimal()
    )
}
