/*
 * Shows a stock's realtime chart image at a fixed 92 by 36 dp, aligned to the end of a box padded
 * 16 dp at the start, with the tick time converted from milliseconds to seconds.
 */
package com.privovio.publicfeature.ui.foundation.component.stockrealtimeList

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.component.image.StockRealtimeChartImage
import java.util.concurrent.TimeUnit

@Composable
fun RealtimeChartImageView(
    stockId: String,
    imageUrl: String,
    timeInMillis: Long?,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so the start padding is added on top of it.
    Box(
        modifier = modifier.padding(start = 16.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        StockRealtimeChartImage(
            stockId = stockId,
            imageUrl = imageUrl,
            tickTimeInSeconds = timeInMillis?.run {
                // Truncates toward zero, so 1,500 ms becomes 1 s; a null time yields 0.
                TimeUnit.MILLISECONDS.toSeconds(this)
            } ?: 0L,
            modifier = Modifier
                .size(92.dp, 36.dp)
        )
    }
}
