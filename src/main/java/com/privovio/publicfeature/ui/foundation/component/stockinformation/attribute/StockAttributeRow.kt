/*
 * Renders a labelled row showing a stock's strategy attribute. StockAttributeRow draws a grey
 * label, then either a white dash for StockStrategy.None or a StockStrategyChip for any other
 * strategy. The chip takes its border colour from getBorderColor and its icon from getImageVector,
 * and its background and text from the strategy's own backgroundColor and title. Three previews
 * render the row for the long, mid and short term strategies inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.stock.StockStrategy
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF36A9EA
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD73152
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun StockAttributeRow(
    strategy: StockStrategy,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "屬性", color = ColorFF999999, fontSize = 12.textDp)
        Spacer(modifier = Modifier.width(6.dp))
        // None shows only a dash, so the chip below is reached from here only for LongTerm,
        // MidTerm or ShortTerm.
        when (strategy) {
            StockStrategy.None -> {
                Text(text = "-", color = ColorFFFFFFFF, fontSize = 12.textDp)
            }

            else -> {
                StockStrategyChip(strategy = strategy)
            }
        }
    }
}

@Composable
fun StockStrategyChip(
    strategy: StockStrategy,
    modifier: Modifier = Modifier
) {
    // Clipping and bordering with the same 40.dp shape keeps the background and the border on one
    // rounded outline; since the chip is only a few dp high, the corner radius is capped by its
    // size, which gives a pill outline.
    Row (
        modifier = modifier
            .clip(RoundedCornerShape(40.dp))
            .border(
                width = 1.dp,
                color = strategy.getBorderColor(),
                shape = RoundedCornerShape(40.dp)
            )
            .background(strategy.backgroundColor)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The chip is public and can still be passed None directly; it then shows just the title
        // inside a transparent border, with no icon and no 2.dp gap.
        if (strategy != StockStrategy.None) {
            Image(
                imageVector = strategy.getImageVector(),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(2.dp))
        }
        // The title is held to one line, and step-based auto sizing shrinks the font from 12 down
        // to 6 text units until it fits the width the row gives it.
        BasicText(
            text = strategy.title,
            color = {ColorFFFFFFFF},
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 12.textDp
            )
        )
    }
}

@Composable
private fun StockStrategy.getImageVector(): ImageVector {
    // LongTerm falls to the else branch; None would too, but StockStrategyChip never calls this
    // for None.
    val id = when (this) {
        StockStrategy.ShortTerm -> R.drawable.public_feature_ui_stock_quote_detail_attribute_short_term
        StockStrategy.MidTerm -> R.drawable.public_feature_ui_stock_quote_detail_attribute_mid_term
        else -> {
            R.drawable.public_feature_ui_stock_quote_detail_attribute_long_term
        }
    }

    // vectorResource reads the current resources, so this must run during composition, hence the
    // @Composable marker.
    return ImageVector.vectorResource(id = id)
}

fun StockStrategy.getBorderColor(): Color {
    // The when has no else and must cover every StockStrategy value, so a new value needs its own
    // colour here. ShortTerm uses a stronger 0.7 alpha than the 0.5 of the other two.
    return when (this) {
        StockStrategy.LongTerm -> ColorFF36A9EA.copy(alpha = 0.5f)
        StockStrategy.MidTerm -> ColorFFF9A516.copy(alpha = 0.5f)
        StockStrategy.ShortTerm -> ColorFFD73152.copy(alpha = 0.7f)
        StockStrategy.None -> Color.Transparent
    }
}

/**
 * Only this preview sets a zh locale and a background.
 */
@Preview(
    name = "cn", group= "長期", locale = "zh", showBackground = true)
@Composable
private fun LongTermStockAttributeRow(
) {
    PublicFeatureTheme {
        StockAttributeRow(
            strategy = StockStrategy.LongTerm
        )
    }
}

@Preview(name = "cn", group= "中期")
@Composable
private fun MidTermStockAttributeRow(
) {
    PublicFeatureTheme {
        StockAttributeRow(
            strategy = StockStrategy.MidTerm
        )
    }
}

@Preview(name = "cn", group= "短期")
@Composable
private fun ShortTermStockAttributeRow(
) {
    PublicFeatureTheme {
        StockAttributeRow(
            strategy = StockStrategy.ShortTerm
        )
    }
}
