/*
 * Draws a horizontally scrolling row of pill-shaped buttons, one per RateButton entry, and reports
 * taps to the caller. The row holds no state of its own. The caller passes the selected entry in
 * and must update it from onRateButtonClick for the highlight to move.
 */
package com.privovio.publicfeature.ui.foundation.component.keyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.component.keyboard.data.RateButton
import com.privovio.publicfeature.ui.foundation.theme.ColorFF484848
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF0F0F0
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * When selectedRate is null, no entry matches, so every button shows the unselected colors.
 */
@Composable
internal fun RateRow(
    modifier: Modifier,
    selectedRate: RateButton?,
    onRateButtonClick: (RateButton) -> Unit
) {
    // heightIn sets only a minimum, so the row is at least 43 dp tall and the 27 dp buttons sit
    // centered inside it.
    LazyRow(
        modifier = modifier
            .heightIn(43.dp)
            .padding(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Buttons follow the declaration order of RateButton.entries, and selection is tested with
        // == against each entry.
        items(RateButton.entries) {
            // The selected button swaps text and background colors
            val textColor = if (selectedRate == it) ColorFF484848 else ColorFFF0F0F0
            // The two conditions are opposite, so for the selected entry the text is ColorFF484848
            // on ColorFFF0F0F0, and every other entry gets the reverse.
            val backgroundColor = if (selectedRate != it) ColorFF484848 else ColorFFF0F0F0
            // The click hands back the entry itself, not its position in the row.
            Box(
                modifier = Modifier
                    .height(27.dp)
                    .width(57.dp)
                    .background(backgroundColor, RoundedCornerShape(100.dp))
                    .clickable { onRateButtonClick(it) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = it.label,
                    color = textColor,
                    fontSize = 14.sp
                )
            }
        }
    }
}

@Preview
@Composable
fun RateRowPreview() {
    PublicFeatureTheme {

    }
}
