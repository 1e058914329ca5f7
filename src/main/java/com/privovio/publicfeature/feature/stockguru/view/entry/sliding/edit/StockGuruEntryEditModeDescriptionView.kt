/*
 * Draws a small rounded badge with one fixed line of text. Its size comes from that text plus
 * padding unless the caller's modifier sets it. The preview below wraps it in the app theme.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.sliding.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun StockGuruEntryEditModeDescriptionView(
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, so any size or offset it sets wraps the badge.
    // Background comes before padding, so the rounded fill also covers the 10dp side and 4dp
    // vertical inset around the text.
    Row(
        modifier = modifier
            .background(
                color = Color(0xFFFF8668),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(
                start = 10.dp,
                end = 10.dp,
                top = 4.dp,
                bottom = 4.dp
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = "拖曳即可改變位置或關閉唷！",
            color = ColorFFFFFFFF,
            fontSize = 16.textDp
        )
    }
}

@Preview
@Composable
private fun StockGuruEntryEditModeDialogPreview() {
    // Wrapping in PublicFeatureTheme lets the preview resolve any values the theme provides.
    PublicFeatureTheme {
        StockGuruEntryEditModeDescriptionView()
    }
}
