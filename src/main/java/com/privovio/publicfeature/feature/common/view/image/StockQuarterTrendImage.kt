/*
 * Shows one stock's quarterly trend image. The composable gets a ViewModel keyed by stock id and
 * collects its UI state. Once the image URL is non-empty, it builds a Coil request whose memory
 * and disk cache key is the URL plus a Taiwan-time day stamp, so the cached image is reused within
 * a day and fetched again the next. Nothing is drawn while the URL is empty.
 */
package com.privovio.publicfeature.feature.common.view.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import java.util.Calendar

@Composable
fun StockQuarterTrendImage(
    stockId: String,
    modifier: Modifier = Modifier,
    viewModel: StockQuarterTrendImageViewModel = koinViewModel(key = stockId) {
        parametersOf(stockId)
    },
    size: Int = 50
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    if (uiState.imageUrl.isNotEmpty()) {
        val context = LocalContext.current
        // The request is built once per stockId, and the day stamp in its cache key is fixed at
        // that moment.
        val request = remember(stockId) {
            val cacheKey = getStockQuarterTrendImageCacheKey(uiState.imageUrl)
            ImageRequest.Builder(context)
                .data(uiState.imageUrl)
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

/**
 * 快取鍵加上台灣時間的年份與當年日序，使圖片快取每日更新。
 */
private fun getStockQuarterTrendImageCacheKey(url: String): String {
    val calendar: Calendar = getTaiwanTime()
    // Day of year never exceeds 366, so year × 1000 + day gives a distinct number for each
    // calendar day, and the key changes at Taiwan midnight.
    return "$url-${calendar.get(Calendar.YEAR) * 1_000 + calendar.get(Calendar.DAY_OF_YEAR)}"
}

@Preview
@Composable
private fun StockQuarterTrendImagePreview() {
    PublicFeatureTheme {
        StockQuarterTrendImage(stockId = "2330")
    }
}
