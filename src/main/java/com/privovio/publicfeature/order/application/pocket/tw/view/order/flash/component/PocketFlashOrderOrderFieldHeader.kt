/*
 * Draws a one-row header for the flash order field list, with one centred label for each entry of
 * the PocketFlashOrderOrderFieldHeader enum. Each entry's title and weight set its text and its
 * share of the width. The outer row supplies the rounded black strip, and each cell adds its own
 * padding and label.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderOrderFieldHeader
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9

@Composable
fun PocketFlashOrderOrderFieldHeader(
    modifier: Modifier = Modifier
) {
    // Clipping is applied before the background, so the black fill follows the 4dp rounded top
    // corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
            .background(Color.Black),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Columns follow the enum's declaration order, so reordering entries reorders columns.
        // Widths split what remains after the 1dp gaps in proportion to weight: weights 1, 2, 1
        // give the middle column half. Compose rejects a weight of zero or less.
        PocketFlashOrderOrderFieldHeader.entries.forEach {
            PocketFlashOrderOrderFieldHeaderItem(
                modifier = Modifier
                    .weight(it.weight),
                header = it
            )
        }
    }
}

@Composable
private fun PocketFlashOrderOrderFieldHeaderItem(
    header: PocketFlashOrderOrderFieldHeader,
    modifier: Modifier = Modifier
) {
    // The 6dp vertical padding sets the header height around the 12-unit label.
    Box(
        modifier = modifier
            .background(Color.Black)
            .padding(vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = header.title,
            color = ColorFFD9D9D9,
            fontSize = 12.textDp
        )
    }
}

@Preview
@Composable
private fun PocketFlashOrderTableHeaderPreview() {
    // The preview applies the theme so it renders as the header does inside the themed app.
    PublicFeatureTheme {
        PocketFlashOrderOrderFieldHeader()
    }
}
