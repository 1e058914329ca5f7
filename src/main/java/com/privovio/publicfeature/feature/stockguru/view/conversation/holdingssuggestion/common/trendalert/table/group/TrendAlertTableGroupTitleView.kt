/*
 * Renders the header of one trend-alert group: a row with the alert type's title next to the alert
 * count, then the type's short summary on a line below. The hasClicked flag picks the color pair
 * for both text lines, so a clicked group is drawn with different colors from an unclicked one.
 * The preview shows the unclicked state.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.table.group

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * count is printed as its plain decimal string with no bounds check, so zero or a negative value
 * appears as is.
 */
@Composable
fun TrendAlertTableGroupTitleView(
    type: StockTrendAlertType,
    count: Int,
    hasClicked: Boolean,
    modifier: Modifier = Modifier
) {
    // Keyed on hasClicked, so the pair is rebuilt only when the flag changes; false gives title
    // ColorFFFFFFFF and summary ColorFF999999, true gives ColorFF999999 and ColorFF808080.
    val (titleColor, summaryColor) = remember(hasClicked) {
        if (hasClicked) {
            ColorFF999999 to ColorFF808080
        } else {
            ColorFFFFFFFF to ColorFF999999
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Title and count share one color, size and weight so they read as a single heading,
            // 8.dp apart.
            Text(
                text = type.title,
                color = titleColor,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em,
                maxLines = 1
            )
            Text(
                text = count.toString(),
                color = titleColor,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em,
                maxLines = 1
            )
        }
        // The summary uses the second color of the pair and a 14 size.
        Text(
            text = type.shortSummary,
            color = summaryColor,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

@Preview
@Composable
private fun TrendAlertTableGroupTitleViewPreview() {
    // Uses the same ColorFF333333 background as the group previews, so the colors can be checked
    // on that backdrop.
    PublicFeatureTheme {
        TrendAlertTableGroupTitleView(
            type = StockTrendAlertType.StrongObservation,
            count = 5,
            hasClicked = false,
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
        )
    }
}
