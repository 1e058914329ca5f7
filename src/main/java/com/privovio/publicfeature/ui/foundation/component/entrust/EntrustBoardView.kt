/*
 * Renders an order-book panel from an EntrustBoardUiState: a bid/ask percentage strip, a header
 * row, one row per Entrust level, and a totals section with its own thin strip. EntrustBoardView
 * hands pieces of the state to private composables, and each one draws nothing when the values it
 * needs are null. Each level row splits into mirrored bid and ask halves, laid out volume, bar,
 * price and then price, bar, volume. Both sides therefore meet at the prices, and their bars grow
 * outward from there, scaled against maxVolume. All weights pass through getUiWeight, and each
 * half carries a diff label that blinks from a coroutine watching for changed values.
 */
package com.privovio.publicfeature.ui.foundation.component.entrust

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.entrust.data.Entrust
import com.privovio.publicfeature.ui.foundation.component.entrust.data.EntrustBoardUiState
import com.privovio.publicfeature.ui.foundation.component.entrust.data.EntrustPriceType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.extension.orDefault
import com.privovio.publicfeature.utils.extension.toNumberFormat

import kotlinx.coroutines.launch

/**
 * Column shares inside each half of a level row. Bid halves use them in volume, bar, price order
 * and ask halves in the reverse order, so the two price columns of a level sit side by side in the
 * middle.
 */
private const val ENTRUST_VOLUME_WEIGHT: Float = 0.2694f
private const val ENTRUST_BAR_WEIGHT: Float = 0.4253f
private const val ENTRUST_PRICE_WEIGHT: Float = 0.3053f // ENTRUST_BAR_WEIGHT + ENTRUST_PRICE_WEIGHT + ENTRUST_VOLUME_WEIGHT == 1

// For blink on changed diff volume label
private const val DIFF_HOLD_MILLIS: Long = 300L
/**
 * Together with DIFF_HOLD_MILLIS this gives a 900 ms blink: alpha goes from 1 to 0.5 over the
 * first 300 ms and from 0.5 to 0 over the next 600 ms.
 */
private const val DIFF_FADE_OUT_MILLIS: Int = 600

/**
 * Turns a value into a Row weight. Compose rejects weights that are not greater than zero, so
 * zero, negative and NaN values become 0.1. Example: maxVolume 800 and bidVolume 800 give a spacer
 * weight of 0, which becomes 0.1. The bar then keeps 800 / 800.1 of its column and the empty side
 * almost vanishes instead of failing.
 */
private fun getUiWeight(number: Number) =
    number.toFloat().let { if (it <= 0f || it.isNaN()) 0.1f else number.toFloat() }

/**
 * Decides whether the volume headers get the shares suffix. It is true for an odd-lot
 * StockCommodity and for any EmergingStockCommodity. It is false for board-lot stocks, other
 * commodity types and a null commodity, which falls to the else branch.
 */
private fun AppCommodity?.isShareUnit(): Boolean =
    when (this) {
        is StockCommodity -> lotType is StockCommodity.LotType.OddLot
        is EmergingStockCommodity -> true
        else -> false
    }

/**
 * Stacks the four sections top to bottom inside the caller's modifier. Entrusts are drawn in list
 * order, so the caller decides which level comes first; an empty list leaves only the header and
 * the totals.
 */
@Composable
fun EntrustBoardView(
    uiState: EntrustBoardUiState,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // volume percent
        TradeVolumeBar(
            totalBidVolumePercent = uiState.totalBidVolumePercent,
            totalAskVolumePercent = uiState.totalAskVolumePercent,
        )
        // title
        EntrustTitleRow(
            isShareUnit = uiState.commodity.isShareUnit(),
            modifier = Modifier.padding(top = 4.dp),
        )
        // entrust content
        uiState.entrusts.forEachIndexed { index: Int, entrust: Entrust ->
            EntrustContentRow(
                entrust = entrust,
                commodity = uiState.commodity,
                referencePrice = uiState.referencePrice,
                limitUp = uiState.limitUp,
                limitDown = uiState.limitDown,
                maxVolume = uiState.maxVolume,
                modifier = Modifier.padding(
                    top = when (index) {
                        // Only the first level gets 4 dp to separate it from the header; later
                        // levels are 2 dp apart.
                        0 -> 4.dp
                        else -> 2.dp
                    }
                ),
            )
        }
        // total volume
        TotalRow(
            bidTotalVolume = uiState.bidTotalVolume,
            bidTotalVolumePercent = uiState.bidTotalVolumePercent,
            askTotalVolume = uiState.askTotalVolume,
            askTotalVolumePercent = uiState.askTotalVolumePercent,
            modifier = Modifier.padding(top = 2.dp),
        )
    }
}

/**
 * Top strip of two labelled segments whose widths follow the two percentages, so 54.44 and 45.56
 * split the full width about 54:46. Weights are relative, so the two values need not add up to
 * 100.
 */
@Composable
private fun TradeVolumeBar(
    totalBidVolumePercent: Double?,
    totalAskVolumePercent: Double?,
    modifier: Modifier = Modifier,
) {
    // Draws nothing unless both percentages are present, because a single weighted segment would
    // otherwise fill the whole width.
    if (null == totalBidVolumePercent || null == totalAskVolumePercent) return

    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Bid segment: the inner-disk label, then the formatted percent and a percent sign, in
        // inverse text on the fall colour.
        Text(
            modifier = Modifier
                .weight(getUiWeight(totalBidVolumePercent))
                .background(LocalExtensionColorScheme.current.textAndIconFall)
                .padding(vertical = 2.dp),
            text = "${stringResource(id = R.string.public_feature_ui_inner_disk)}${
                totalBidVolumePercent.toNumberFormat(decimalPointFillZeroCount = 0, decimalPointPlaceholderCount = 1)
            }%",
            color = LocalExtensionColorScheme.current.textAndIconInverse,
            maxLines = 1,
            fontSize = 16.textDp,
            textAlign = TextAlign.Center,
            lineHeight = 1.2.em,
        )
        // Ask segment mirrors the bid one, with the outer-disk label and primary text on the rise
        // colour.
        Text(
            modifier = Modifier
                .weight(getUiWeight(totalAskVolumePercent))
                .background(LocalExtensionColorScheme.current.textAndIconRise)
                .padding(vertical = 2.dp),
            text = "${stringResource(id = R.string.public_feature_ui_outer_disk)}${
                totalAskVolumePercent.toNumberFormat(decimalPointFillZeroCount = 0, decimalPointPlaceholderCount = 1)
            }%",
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            maxLines = 1,
            fontSize = 16.textDp,
            textAlign = TextAlign.Center,
            lineHeight = 1.2.em,
        )
    }
}

/**
 * Header row of two equal-weight halves 16 dp apart. EntrustContentRow uses the same split, so
 * each title sits above its column.
 */
@Composable
private fun EntrustTitleRow(
    isShareUnit: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Share-unit commodities get a bracketed shares suffix, added only to the two volume
        // titles. Other commodities get an empty suffix, so the titles stay bare.
        val unit = if (isShareUnit) {
            "(${stringResource(id = R.string.public_feature_ui_shares)})"
        } else {
            ""
        }
        // The bid half reads volume then price and the ask half price then volume, matching the
        // column order of the level rows below.
        EntrustSideTitleRow(
            leftText = stringResource(id = R.string.public_feature_ui_bid_volume) + unit,
            rightText = stringResource(id = R.string.public_feature_ui_bid_price),
            modifier = Modifier.weight(1f)
        )
        EntrustSideTitleRow(
            leftText = stringResource(id = R.string.public_feature_ui_ask_price),
            rightText = stringResource(id = R.string.public_feature_ui_ask_volume) + unit,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun EntrustSideTitleRow(
    leftText: String,
    rightText: String,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween pushes the first title to the start edge of the half and the second to its end
    // edge.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = leftText,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.textDp,
            maxLines = 1,
            lineHeight = 1.2.em,
        )
        Text(
            text = rightText,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.textDp,
            maxLines = 1,
            lineHeight = 1.2.em,
        )
    }
}

/**
 * One level of the book. The Entrust's bid fields go to the left half and its ask fields to the
 * right, while the reference price, limits and maxVolume are shared by both halves.
 */
@Composable
private fun EntrustContentRow(
    entrust: Entrust,
    commodity: AppCommodity?,
    referencePrice: Double?,
    limitUp: Double?,
    limitDown: Double?,
    maxVolume: Long?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        EntrustContentBidRow(
            bidPrice = entrust.bidPrice,
            bidVolume = entrust.bidVolume,
            bidDiffVolume = entrust.bidDiffVolume,
            commodity = commodity,
            referencePrice = referencePrice,
            limitUp = limitUp,
            limitDown = limitDown,
            maxVolume = maxVolume,
            modifier = Modifier.weight(1f)
        )
        EntrustContentAskRow(
            askPrice = entrust.askPrice,
            askVolume = entrust.askVolume,
            askDiffVolume = entrust.askDiffVolume,
            commodity = commodity,
            referencePrice = referencePrice,
            limitUp = limitUp,
            limitDown = limitDown,
            maxVolume = maxVolume,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Left half of a level, laid out volume, bar, price with the constant weights, so the bid price
 * ends next to the ask price of the same level.
 */
@Composable
private fun EntrustContentBidRow(
    bidPrice: EntrustPriceType,
    bidVolume: Long?,
    bidDiffVolume: Long?,
    commodity: AppCommodity?,
    referencePrice: Double?,
    limitUp: Double?,
    limitDown: Double?,
    maxVolume: Long?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // bid volume
        val textColor = LocalExtensionColorScheme.current.textAndIconPrimary
        // textColor is read during composition, above, because BasicText takes a colour lambda
        // that runs outside composition, where LocalExtensionColorScheme.current cannot be called.
        // A null volume reaches orDefault as a null string.
        BasicText(
            modifier = Modifier.weight(ENTRUST_VOLUME_WEIGHT),
            text = bidVolume?.toString().orDefault(),
            color = { textColor },
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                textAlign = TextAlign.Start,
                lineHeight = 1.2.em,
            ),
            autoSize = entrustTextAutoSize
        )
        // bid bar
        Box(modifier = Modifier.weight(ENTRUST_BAR_WEIGHT), contentAlignment = Alignment.TopStart) {
            // The bar and the diff label share one Box. The bar is centred across the full column,
            // and the label is drawn over it at the end edge, next to the price.
            EntrustContentBidBar(
                bidVolume = bidVolume, maxVolume = maxVolume, modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
            )
            EntrustDiffVolumeText(
                diffVolume = bidDiffVolume,
                textAlign = TextAlign.End,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
        // bid price
        EntrustPriceView(
            price = bidPrice,
            commodity = commodity,
            referencePrice = referencePrice,
            limitUp = limitUp,
            limitDown = limitDown,
            textAlign = TextAlign.End,
            contentAlignment = Alignment.CenterEnd,
            modifier = Modifier.weight(ENTRUST_PRICE_WEIGHT)
        )
    }
}

/**
 * Right-anchored volume bar: an empty spacer weighted maxVolume - bidVolume comes first, then the
 * coloured 16 dp spacer weighted bidVolume. Example: maxVolume 800 and bidVolume 504 give weights
 * 296 and 504, so the bar fills 63% of the column from the price side.
 */
@Composable
private fun EntrustContentBidBar(
    bidVolume: Long?,
    maxVolume: Long?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Returning from inside the inline Row lambda ends the whole composable, which leaves an
        // empty row when either volume is missing, as in the placeholder preview.
        if (null == bidVolume || null == maxVolume) return

        val colorScheme = LocalExtensionColorScheme.current
        // If bidVolume exceeds maxVolume, the difference is negative and getUiWeight turns it into
        // 0.1, so the bar fills nearly the whole column.
        Spacer(
            Modifier
                .weight(getUiWeight(maxVolume - bidVolume))
        )
        Spacer(
            modifier = Modifier
                .background(colorScheme.textAndIconRise)
                .weight(getUiWeight(bidVolume))
                .height(16.dp)
        )
    }
}

/**
 * Right half, the mirror of EntrustContentBidRow: price, bar, volume, with the price at the inner
 * edge next to the bid price.
 */
@Composable
private fun EntrustContentAskRow(
    askPrice: EntrustPriceType,
    askVolume: Long?,
    askDiffVolume: Long?,
    commodity: AppCommodity?,
    referencePrice: Double?,
    limitUp: Double?,
    limitDown: Double?,
    maxVolume: Long?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        EntrustPriceView(
            price = askPrice,
            commodity = commodity,
            referencePrice = referencePrice,
            limitUp = limitUp,
            limitDown = limitDown,
            textAlign = TextAlign.Start,
            contentAlignment = Alignment.CenterStart,
            modifier = Modifier.weight(ENTRUST_PRICE_WEIGHT)
        )
        // ask bar
        Box(modifier = Modifier.weight(ENTRUST_BAR_WEIGHT), contentAlignment = Alignment.TopStart) {
            // Same overlay as the bid side, but the label is aligned to the start edge so that it
            // also sits beside the price.
            EntrustContentAskBar(
                askVolume = askVolume, maxVolume = maxVolume, modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
            )
            EntrustDiffVolumeText(
                diffVolume = askDiffVolume,
                textAlign = TextAlign.Start,
                modifier = Modifier.align(Alignment.CenterStart)
            )
        }
        // Read here for the same reason as on the bid side: the colour lambda runs outside
        // composition.
        val textColor = LocalExtensionColorScheme.current.textAndIconPrimary
        BasicText(
            modifier = Modifier.weight(ENTRUST_VOLUME_WEIGHT),
            text = askVolume?.toString().orDefault(),
            color = { textColor },
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                textAlign = TextAlign.End,
                lineHeight = 1.2.em,
            ),
            autoSize = entrustTextAutoSize
        )
    }
}

/**
 * Left-anchored mirror of EntrustContentBidBar, with the coloured spacer first. Example: askVolume
 * 99 with maxVolume 800 fills about 12% of the column, starting from the price side.
 */
@Composable
private fun EntrustContentAskBar(
    askVolume: Long?,
    maxVolume: Long?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Same early return as the bid bar: a missing volume or maximum leaves an empty row.
        if (null == askVolume || null == maxVolume) return

        val colorScheme = LocalExtensionColorScheme.current
        Spacer(
            modifier = Modifier
                .background(colorScheme.textAndIconFall)
                .weight(getUiWeight(askVolume))
                .height(16.dp)
        )
        Spacer(
            Modifier
                .weight(getUiWeight(maxVolume - askVolume))
        )
    }
}

/**
 * Diff label that blinks when its value changes. Outside a blink fadeAlpha rests at 0, so whatever
 * displayText holds is invisible, and a new value only shows during the 900 ms blink it triggers.
 */
@Composable
private fun EntrustDiffVolumeText(
    diffVolume: Long?,
    textAlign: TextAlign,
    modifier: Modifier = Modifier,
) {
    // rememberUpdatedState lets the single long-lived effect below read the latest diffVolume
    // without restarting on each recomposition.
    val currentDiffVolume by rememberUpdatedState(diffVolume)
    // Starts at 0, so the label stays hidden until the first blink.
    val fadeAlpha = remember { Animatable(0f) }
    // Only the collector writes this, so a null diffVolume leaves the previous text in place.
    var displayText by remember { mutableStateOf("") }
    // Keyed on Unit, so the effect and its lastChangedVolume live as long as this label stays in
    // composition.
    LaunchedEffect(key1 = Unit) {
        var lastChangedVolume: Long? = null
        // snapshotFlow re-reads currentDiffVolume after snapshot changes and emits only values
        // that differ from its previous emission.
        snapshotFlow {
            currentDiffVolume
        }.collect {
            // Zero is shown as "0" with no blink and no update to lastChangedVolume. Example: 5,
            // 0, 5 shows 5, then "0". The final 5 equals lastChangedVolume, so the text stays "0"
            // and nothing blinks.
            if (it == 0L) {
                displayText = "0"
                return@collect
            }
            // The first non-null value is only recorded and set as text, without a blink; any
            // nulls before it are ignored.
            if (lastChangedVolume == null) {
                if (it != null) {
                    lastChangedVolume = it
                    displayText = it.toString()
                }
            } else {
                // Later values blink only when they differ from the last recorded one. So 5, null,
                // 5 gives no blink, because the null is skipped and 5 equals lastChangedVolume.
                if (it != null && lastChangedVolume != it) {
                    lastChangedVolume = it
                    displayText = it.toString()
                    // snapTo cancels any blink still running, so a quick second change restarts
                    // the fade from full opacity.
                    fadeAlpha.snapTo(1f)
                    // Launched as a child coroutine so that the suspending animation does not hold
                    // up collection of the next value.
                    launch {
                        fadeAlpha.animateTo(
                            0f,
                            animationSpec = keyframes {
                                // Keyframes run 1 at 0 ms (the snapped start), 0.5 at 300 ms and 0
                                // at 900 ms. The Long hold constant makes the sums Long, hence the
                                // toInt for the Int keyframe API.
                                durationMillis = (DIFF_HOLD_MILLIS + DIFF_FADE_OUT_MILLIS).toInt()
                                0.5f at (DIFF_HOLD_MILLIS).toInt()
                                0f at (DIFF_HOLD_MILLIS + DIFF_FADE_OUT_MILLIS).toInt()
                            })
                    }
                }
            }
        }
    }

    val textColor = LocalExtensionColorScheme.current.textAndIconPrimary
    BasicText(
        modifier = modifier
            .graphicsLayer {
                alpha = fadeAlpha.value
            },
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        color = { textColor },
        text = displayText,
        style = TextStyle(
            textAlign = textAlign,
            lineHeight = 1.2.em,
        ),
        autoSize = entrustTextAutoSize
    )
}

/**
 * Totals section: a thin strip above a row with the bid total at the start and the ask total at
 * the end.
 */
@Composable
private fun TotalRow(
    bidTotalVolume: Long?,
    bidTotalVolumePercent: Double?,
    askTotalVolume: Long?,
    askTotalVolumePercent: Double?,
    modifier: Modifier = Modifier,
) {
    // total volume bar
    Column(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        // Each child checks its own values, so the strip and either total can vanish independently
        // when their inputs are null.
        TotalVolumeBar(
            bidTotalVolumePercent, askTotalVolumePercent,
        )
        // total volume
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Bid shows volume then percent and ask shows percent then volume, so 7628 sits at the
            // left edge and 6120 at the right edge, with their percents toward the middle.
            BidTotalRow(
                bidTotalVolume = bidTotalVolume,
                bidTotalVolumePercent = bidTotalVolumePercent,
            )
            AskTotalRow(
                askTotalVolume = askTotalVolume, askTotalVolumePercent = askTotalVolumePercent,
            )
        }
    }
}

/**
 * A 4 dp strip split by the two total percentages; here the bid part uses the rise colour and the
 * ask part the fall colour.
 */
@Composable
private fun TotalVolumeBar(
    bidTotalVolumePercent: Double?,
    askTotalVolumePercent: Double?,
    modifier: Modifier = Modifier,
) {
    // Both percentages are required; otherwise the strip is not drawn at all.
    if (null == bidTotalVolumePercent || null == askTotalVolumePercent) return

    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(
            Modifier
                .weight(getUiWeight(bidTotalVolumePercent))
                .height(4.dp)
                .background(LocalExtensionColorScheme.current.textAndIconRise)
        )
        Spacer(
            modifier = Modifier
                .weight(getUiWeight(askTotalVolumePercent))
                .height(4.dp)
                .background(LocalExtensionColorScheme.current.textAndIconFall)
        )
    }
}

@Composable
private fun BidTotalRow(
    bidTotalVolume: Long?,
    bidTotalVolumePercent: Double?,
    modifier: Modifier = Modifier,
) {
    // Returns before drawing when either value is null, so a total known only in part shows
    // nothing on the bid side.
    if (null == bidTotalVolume || null == bidTotalVolumePercent) return

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier.padding(end = 4.dp),
            text = "$bidTotalVolume",
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            maxLines = 1,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
        )
        // The percent uses toNumberFormat with the same arguments as the top strip, then gets a
        // percent sign and brackets.
        Text(
            text = "(${bidTotalVolumePercent.toNumberFormat(decimalPointFillZeroCount = 0, decimalPointPlaceholderCount = 1)}%)",
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            maxLines = 1,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
        )
    }
}

@Composable
private fun AskTotalRow(
    askTotalVolume: Long?,
    askTotalVolumePercent: Double?,
    modifier: Modifier = Modifier,
) {
    // Mirror of BidTotalRow: the bracketed percent comes first with 4 dp of end padding, so the
    // volume ends at the right edge.
    if (null == askTotalVolume || null == askTotalVolumePercent) return

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier.padding(end = 4.dp),
            text = "(${askTotalVolumePercent.toNumberFormat(decimalPointFillZeroCount = 0, decimalPointPlaceholderCount = 1)}%)",
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            maxLines = 1,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
        )
        Text(
            text = askTotalVolume.toString(),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            maxLines = 1,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
        )
    }
}

/**
 * Full sample with a board-lot stock, so the volume headers have no suffix and all strips and
 * totals appear. With maxVolume 800, the 796 bars nearly fill their columns, and the 2972 ask diff
 * is the widest label.
 */
@Preview(showBackground = true)
@Composable
private fun EntrustBoardViewContentPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        EntrustBoardView(
            uiState = EntrustBoardUiState(
                commodity = StockCommodity(
                    stockId = "2330", stockName = null, type = StockCommodity.Type.Stock, market = StockCommodity.Market.Tse, lotType = StockCommodity.LotType.BoardLot
                ),
                referencePrice = 431.0,
                limitUp = 473.5,
                limitDown = 388.5,
                totalBidVolumePercent = 54.44,
                totalAskVolumePercent = 45.56,
                bidTotalVolume = 7628,
                bidTotalVolumePercent = 55.51,
                askTotalVolume = 6120,
                askTotalVolumePercent = 44.49,
                entrusts = listOf(
                    // 0
                    Entrust(
                        bidPrice = EntrustPriceType.Price(
                            price = 378.5,
                        ),
                        bidVolume = 504,
                        bidDiffVolume = -23,
                        askPrice = EntrustPriceType.Price(price = 473.5),
                        askVolume = 99,
                        askDiffVolume = 56,
                    ),
                    // 1
                    Entrust(
                        bidPrice = EntrustPriceType.Price(
                            price = 388.5,
                        ),
                        bidVolume = 66,
                        bidDiffVolume = -3,
                        askPrice = EntrustPriceType.Price(
                            price = 293.5,
                        ),
                        askVolume = 796,
                        askDiffVolume = -10,
                    ),
                    // 2
                    Entrust(
                        bidPrice = EntrustPriceType.Price(
                            price = 293.5,
                        ),
                        bidVolume = 796,
                        bidDiffVolume = -10,
                        askPrice = EntrustPriceType.Price(
                            price = 280.5,
                        ),
                        askVolume = 500,
                        askDiffVolume = -50,
                    ),
                    // 3
                    Entrust(
                        bidPrice = EntrustPriceType.Price(
                            price = 280.5,
                        ),
                        bidVolume = 500,
                        bidDiffVolume = -10,
                        askPrice = EntrustPriceType.Price(
                            price = 271.5,
                        ),
                        askVolume = 66,
                        askDiffVolume = 8,
                    ),
                    Entrust(
                        bidPrice = EntrustPriceType.Price(
                            price = 197.5,
                        ),
                        bidVolume = 208,
                        bidDiffVolume = -1,
                        askPrice = EntrustPriceType.Price(price = 388.5),
                        askVolume = 572,
                        askDiffVolume = 2972,
                    )
                ),
                maxVolume = 800,
            ),
        )
    }
}

/**
 * Same data as the content preview, but with an odd-lot commodity so the shares suffix appears,
 * squeezed into 224 dp to show how the columns cope with little width.
 */
@Preview(showBackground = true)
@Composable
private fun EntrustBoardViewSmallWidthPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        EntrustBoardView(
            uiState = EntrustBoardUiState(
                commodity = StockCommodity(
                    stockId = "2330", stockName = null, type = StockCommodity.Type.Stock, market = StockCommodity.Market.Tse, lotType = StockCommodity.LotType.OddLot
                ),
                referencePrice = 431.0,
                limitUp = 473.5,
                limitDown = 388.5,
                totalBidVolumePercent = 54.44,
                totalAskVolumePercent = 45.56,
                bidTotalVolume = 7628,
                bidTotalVolumePercent = 55.51,
                askTotalVolume = 6120,
                askTotalVolumePercent = 44.49,
                entrusts = listOf(
                    // 0
                    Entrust(
                        bidPrice = EntrustPriceType.Price(
                            price = 378.5,
                        ),
                        bidVolume = 504,
                        bidDiffVolume = -23,
                        askPrice = EntrustPriceType.Price(price = 473.5),
                        askVolume = 99,
                        askDiffVolume = 56,
                    ),
                    // 1
                    Entrust(
                        bidPrice = EntrustPriceType.Price(
                            price = 388.5,
                        ),
                        bidVolume = 66,
                        bidDiffVolume = -3,
                        askPrice = EntrustPriceType.Price(
                            price = 293.5,
                        ),
                        askVolume = 796,
                        askDiffVolume = -10,
                    ),
                    // 2
                    Entrust(
                        bidPrice = EntrustPriceType.Price(
                            price = 293.5,
                        ),
                        bidVolume = 796,
                        bidDiffVolume = -10,
                        askPrice = EntrustPriceType.Price(
                            price = 280.5,
                        ),
                        askVolume = 500,
                        askDiffVolume = -50,
                    ),
                    // 3
                    Entrust(
                        bidPrice = EntrustPriceType.Price(
                            price = 280.5,
                        ),
                        bidVolume = 500,
                        bidDiffVolume = -10,
                        askPrice = EntrustPriceType.Price(
                            price = 271.5,
                        ),
                        askVolume = 66,
                        askDiffVolume = 8,
                    ),
                    Entrust(
                        bidPrice = EntrustPriceType.Price(
                            price = 197.5,
                        ),
                        bidVolume = 208,
                        bidDiffVolume = -1,
                        askPrice = EntrustPriceType.Price(price = 388.5),
                        askVolume = 572,
                        askDiffVolume = 2972,
                    )
                ),
                maxVolume = 800,
            ),
            modifier = Modifier.width(224.dp),
        )
    }
}

/**
 * Every value is null and each price is EntrustPriceType.None, so the strips, bars and totals draw
 * nothing, and only the header and the bare level rows remain.
 */
@Preview(showBackground = true)
@Composable
private fun EntrustBoardViewPlaceholderPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        EntrustBoardView(
            uiState = EntrustBoardUiState(
                commodity = StockCommodity(
                    stockId = "2330", stockName = null, type = StockCommodity.Type.Stock, market = StockCommodity.Market.Tse, lotType = StockCommodity.LotType.BoardLot
                ),
                referencePrice = null,
                limitUp = null,
                limitDown = null,
                totalBidVolumePercent = null,
                totalAskVolumePercent = null,
                bidTotalVolume = null,
                bidTotalVolumePercent = null,
                askTotalVolume = null,
                askTotalVolumePercent = null,
                entrusts = List(5) {
                    // List(5) builds five identical empty levels, the same count the other
                    // previews use.
                    Entrust(
                        bidPrice = EntrustPriceType.None,
                        bidVolume = null,
                        bidDiffVolume = null,
                        askPrice = EntrustPriceType.None,
                        askVolume = null,
                        askDiffVolume = null,
                    )
                },
                maxVolume = null,
            ),
        )
    }
}
