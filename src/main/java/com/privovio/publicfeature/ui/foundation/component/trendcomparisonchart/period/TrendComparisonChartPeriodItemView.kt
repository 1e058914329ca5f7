/*
 * Draws one period option of the trend comparison chart as a small rounded chip holding the
 * period's name on a single line. The selection flag decides both looks and behaviour: a selected
 * period is filled and ignores taps, while an unselected one is transparent and passes itself to
 * onChoosePeriod when tapped. Two previews render each state inside the theme at a fixed size.
 */
package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun TrendComparisonChartPeriodItemView(
    period: TrendComparisonChartPeriod,
    onChoosePeriod: (TrendComparisonChartPeriod) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalExtensionColorScheme.current
    // Destructuring the pair lets one branch set both colors: a selected period gets the tertiary
    // surface fill with primary text, any other gets no fill and secondary text.
    val (containerColor, textColor) = when {
        period.isSelected -> colorScheme.surfaceTertiary to colorScheme.textAndIconPrimary
        else -> Color.Transparent to colorScheme.textAndIconSecondary
    }

    // The same shape feeds clip and background so the fill and the click ripple share the 4 dp
    // corners; clip comes first so the ripple is cut to it.
    val shape = RoundedCornerShape(4.dp)

    // Padding comes after clickable, so the padded area around the text also counts as part of the
    // tap target.
    Box(
        modifier = modifier
            .clip(shape)
            .background(color = containerColor, shape = shape)
            // An already selected period can't be chosen again
            .clickable(
                enabled = !period.isSelected,
                onClick = {
                    onChoosePeriod.invoke(period)
                }
            )
            .padding(
                horizontal = 8.dp,
                vertical = 4.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // Shows the period enum's name as it stands; step-based auto sizing shrinks it from 14 sp
        // down to 6 sp until it fits on the one allowed line, which matters for tight fixed sizes
        // such as 48 by 32 dp.
        BasicText(
            text = period.period.name,
            style = TextStyle(
                letterSpacing = 0.em,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = { textColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 14.sp
            )
        )
    }
}

/**
 * Selected state: filled chip that cannot be tapped.
 */
@Preview
@Composable
private fun TrendComparisonCHartPeriodItemViewSelectedPreview() {
    PublicFeatureTheme {
        TrendComparisonChartPeriodItemView(
            period = TrendComparisonChartPeriod(
                period = TrendComparisonChartPeriod.Period.SixMonth,
                isSelected = true
            ),
            onChoosePeriod = {},
            modifier = Modifier
                .width(48.dp)
                .height(32.dp)
        )
    }
}

/**
 * Same period unselected, at the same size, for side-by-side comparison.
 */
@Preview
@Composable
private fun TrendComparisonCHartPeriodItemViewUnSelectedPreview() {
    PublicFeatureTheme {
        TrendComparisonChartPeriodItemView(
            period = TrendComparisonChartPeriod(
                period = TrendComparisonChartPeriod.Period.SixMonth,
                isSelected = false
            ),
            onChoosePeriod = {},
            modifier = Modifier
                .width(48.dp)
                .height(32.dp)
        )
    }
}
