/*
 * Draws the header of one trend alert group: the group's title and item count sit side by side on
 * one row, and a one-line short summary sits below them. Whether the group has been clicked picks
 * one color pair, which sets the color of all three texts.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * The type supplies the title and summary strings. The modifier styles only the outer Column, not
 * the inner Row or texts.
 */
@Composable
fun TrendAlertTableGroupTitleView(
    type: StockTrendAlertGroup.Type,
    count: Int,
    hasClicked: Boolean,
    modifier: Modifier = Modifier,
) {
    // Clicked groups are shown dimmed
    val (titleColor, summaryColor) = remember(hasClicked) {
        // Keyed on hasClicked, so the pair is rebuilt only when the flag changes. The first color
        // goes to the title and count, the second to the summary; for example, clicked gives
        // ColorFF999999 and ColorFF808080.
        when (hasClicked) {
            true -> ColorFF999999 to ColorFF808080
            false -> ColorFFFFFFFF to ColorFF999999
        }
    }

    // A 2.dp gap separates the title row from the summary line.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The title and count are 8.dp apart and centered vertically against each other.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = type.title,
                color = titleColor,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em,
                maxLines = 1,
            )
            // The count is shown as its plain integer text, so 0 appears as "0".
            Text(
                text = count.toString(),
                color = titleColor,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em,
                maxLines = 1,
            )
        }
        // Uses a smaller size than the row above and the second color of the pair.
        Text(
            text = type.shortSummary,
            color = summaryColor,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1,
        )
    }
}
