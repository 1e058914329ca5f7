/*
 * Draws one row of five order-action buttons: delete all buys, market buy, price centering, market
 * sell and delete all sells. The public composable works out a single enabled flag from the
 * commodity. It passes that flag, together with each caller-supplied click handler, through five
 * thin private wrappers into one shared button composable. Each wrapper fixes only its background,
 * label and, for some, a border or text styling. The shared composable alone decides how a
 * disabled button looks and whether it reacts to taps.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderOrderFieldRow
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * All five buttons share one enabled flag, so callers cannot enable or disable them one at a time;
 * each click lambda is passed straight through unchanged.
 */
@Composable
fun PocketFlashOrderFunctionButtons(
    commodity: Commodity,
    onClickDeleteAllBuy: () -> Unit,
    onClickDeleteAllSell: () -> Unit,
    onClickMarketPriceBuy: () -> Unit,
    onClickMarketPriceSell: () -> Unit,
    onClickPriceAlignCenter: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The flag is false only when the commodity compares equal to Commodity.EMPTY; any other
    // commodity, as in the enabled preview, turns every button on.
    val enabled by rememberUpdatedState(commodity != Commodity.EMPTY)
    // spacedBy(1.dp) puts a 1dp gap between neighbours, and the weights then share out the
    // remaining width; with five equal weights, each button would get a fifth of the width minus
    // the four 1dp gaps.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The children are laid out left to right in call order: buy-side buttons on the left,
        // centering in the middle, sell-side on the right. Each width weight is borrowed from the
        // matching PocketFlashOrderOrderFieldRow entry.
        DelegateBuyAllDeleteButton(
            onClick = onClickDeleteAllBuy,
            enabled = enabled,
            modifier = Modifier
                .weight(PocketFlashOrderOrderFieldRow.DeleteDelegateBuy.weight)
        )
        MarketPriceBuyButton(
            onClick = onClickMarketPriceBuy,
            enabled = enabled,
            modifier = Modifier
                .weight(PocketFlashOrderOrderFieldRow.DelegateBuy.weight)
        )
        PriceAlignCenterButton(
            onClick = onClickPriceAlignCenter,
            enabled = enabled,
            modifier = Modifier
                .weight(PocketFlashOrderOrderFieldRow.StrikePrice.weight)
        )
        MarketPriceSellButton(
            onClick = onClickMarketPriceSell,
            enabled = enabled,
            modifier = Modifier
                .weight(PocketFlashOrderOrderFieldRow.DelegateSell.weight)
        )
        DelegateSellAllDeleteButton(
            onClick = onClickDeleteAllSell,
            enabled = enabled,
            modifier = Modifier
                .weight(PocketFlashOrderOrderFieldRow.DeleteDelegateSell.weight)
        )
    }
}


/**
 * 委買全刪
 */
@Composable
private fun DelegateBuyAllDeleteButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // No borderColor is given, so this button keeps the Unspecified default and never gets a
    // border.
    FlashOrderFunctionButton(
        onClick = onClick,
        enabled = enabled,
        backgroundColor = ColorFF414141,
        textResId = R.string.order_pocket_order_buy_all_delete,
        modifier = modifier,
    )
}

/**
 * 市價先買
 */
@Composable
private fun MarketPriceBuyButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The border reuses the delete buttons' background colour and is drawn only while enabled.
    FlashOrderFunctionButton(
        onClick = onClick,
        enabled = enabled,
        backgroundColor = ColorFFEA272D,
        textResId = R.string.order_pocket_order_market_price_buy,
        modifier = modifier,
        borderColor = ColorFF414141,
    )
}

/**
 * 置中
 */
@Composable
private fun PriceAlignCenterButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // This is the only wrapper that overrides text colour and style; its enabled background is the
    // same colour used for every disabled button.
    FlashOrderFunctionButton(
        onClick = onClick,
        enabled = enabled,
        backgroundColor = ColorFF333333,
        textResId = R.string.order_pocket_order_price_align_center,
        textColor = ColorFFF9A516,
        textStyle = TextStyle(
            textDecoration = TextDecoration.Underline
        ),
        modifier = modifier
    )
}

/**
 * 市價先賣
 */
@Composable
private fun MarketPriceSellButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    FlashOrderFunctionButton(
        onClick = onClick,
        enabled = enabled,
        backgroundColor = ColorFF39B54A,
        textResId = R.string.order_pocket_order_market_price_sell,
        modifier = modifier,
        borderColor = ColorFF414141,
    )
}

/**
 * 委賣全刪
 */
@Composable
private fun DelegateSellAllDeleteButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    FlashOrderFunctionButton(
        onClick = onClick,
        enabled = enabled,
        backgroundColor = ColorFF414141,
        textResId = R.string.order_pocket_order_sell_all_delete,
        modifier = modifier,
    )
}

/**
 * Enabled state drives four things at once: the background, the border, the tap handling and the
 * text colour and weight.
 */
@Composable
private fun FlashOrderFunctionButton(
    onClick: () -> Unit,
    enabled: Boolean,
    backgroundColor: Color,
    @StringRes textResId: Int,
    modifier: Modifier = Modifier,
    borderColor: Color = Color.Unspecified,
    textColor: Color = Color.White,
    textStyle: TextStyle = LocalTextStyle.current
) {
    // Disabled buttons all fall back to one dark background, whatever colour the wrapper passed.
    val computeBackgroundColor = if (enabled) backgroundColor else ColorFF333333

    // clip comes first so the click ripple and the fill both get the rounded corners. clickable
    // sits outside padding, so the whole padded area can be tapped. Padding comes last, so the
    // background also fills the 10dp vertical padding.
    val computeModifier = modifier
        .clip(RoundedCornerShape(4.dp))
        .clickable(
            enabled = enabled,
            onClick = onClick
        )
        .let {
            // Color.Unspecified acts as "no border": the border is added only when a colour was
            // given and the button is enabled.
            if (enabled && borderColor != Color.Unspecified) {
                it.then(
                    Modifier.border(
                        width = 1.dp,
                        color = borderColor,
                        shape = RoundedCornerShape(4.dp)
                    )
                )
            } else {
                // Without a border, the chain passes through unchanged.
                it
            }
        }
        .background(color = computeBackgroundColor)
        .padding(vertical = 10.dp)

    Box(
        modifier = computeModifier,
        contentAlignment = Alignment.Center
    ) {
        // Enabled text is semi-bold in the wrapper's colour; disabled text is normal weight in
        // grey.
        val computeFontWeight = if (enabled) FontWeight.SemiBold else FontWeight.Normal
        val computeTextColor = if (enabled) textColor else ColorFF808080
        // Colour, size and weight passed to Text override the same fields in style, so a caller's
        // textStyle can only add things like the underline.
        Text(
            text = stringResource(id = textResId),
            color = computeTextColor,
            fontSize = 14.textDp,
            fontWeight = computeFontWeight,
            style = textStyle
        )
    }
}

/**
 * Preview with a real commodity, so every button renders enabled.
 */
@Preview
@Composable
private fun PocketFlashOrderFunctionBlockEnabledPreview() {
    PublicFeatureTheme {
        PocketFlashOrderFunctionButtons(
            commodity = Commodity(
                id = "3035",
                name = "聯發科",
                marketType = Commodity.MarketType.Tse.Stock
            ),
            onClickPriceAlignCenter = {},
            onClickMarketPriceBuy = {},
            onClickMarketPriceSell = {},
            onClickDeleteAllBuy = {},
            onClickDeleteAllSell = {},
        )
    }
}

/**
 * Preview with Commodity.EMPTY, so every button renders in its disabled colours without borders.
 */
@Preview
@Composable
private fun PocketFlashOrderFunctionBlockDisabledPreview() {
    PublicFeatureTheme {
        PocketFlashOrderFunctionButtons(
            commodity = Commodity.EMPTY,
            onClickPriceAlignCenter = {},
            onClickMarketPriceBuy = {},
            onClickMarketPriceSell = {},
            onClickDeleteAllBuy = {},
            onClickDeleteAllSell = {},
        )
    }
}
