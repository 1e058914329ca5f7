/*
 * Shows a hint text in the middle of a padded box, for when the stock guru has nothing to show.
 */
package com.privovio.publicfeature.feature.stockguru.view.empty

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 股神沒有內容可談時的提示畫面: the hint text, centred.
 *
 * @param emptyHintText 提示文字
 */
@Composable
fun StockGuruEmptyContentView(
    emptyHintText: String,
    modifier: Modifier = Modifier
) {
    // The padding is added to the caller's modifier, so the 16dp inset falls inside whatever size
    // the caller gives the box.
    Box(
        modifier = modifier.padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // TextAlign.Center centres each line of a hint that wraps, and the box only centres the
        // text block as a whole.
        Text(
            text = emptyHintText,
            fontSize = 14.sp,
            color = ColorFFFFFFFF,
            textAlign = TextAlign.Center
        )
    }
}
