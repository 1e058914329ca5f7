/*
 * Shows a per-stock trend image loaded by Coil from a URL built from the stock id, and draws
 * nothing for an empty id. The request is remembered per id and keyed by the current Taiwan day,
 * so both caches reuse the image within a day and fetch anew the next day.
 */
package com.privovio.publicfeature.ui.foundation.component.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

@Composable
fun StockQuarterTrendImage(
    stockId: String,
    modifier: Modifier = Modifier,
    size: Int = 50,
) {
    if (stockId.isNotEmpty()) {
        val context = LocalContext.current
        // Only stockId is a remember key, so a changed size keeps the old request until the id
        // changes.
        val request = remember(stockId) {
            val imageUrl =
                "https://images.example/follow/static/t/images/stock/dayline/$stockId.png"
            val cacheKey = getStockQuarterTrendImageCacheKey(imageUrl)
            ImageRequest.Builder(context)
                .data(imageUrl)
                .memoryCacheKey(cacheKey)
                .diskCacheKey(cacheKey)
                .size(size)
                .build()
        }
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = modifier
        )
    }
}

// The key changes once a day (Taiwan time), so the cached image is refreshed daily.
private fun getStockQuarterTrendImageCacheKey(url: String): String {
    val currentDate = getTaiwanTime().run {
        get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR)
    }
    return "$url-${currentDate}"
}

@Composable
@Preview
private fun StockQuarterTrendImagePreview() {
    PublicFeatureTheme {
        StockQuarterTrendImage("2330")
    }
}
