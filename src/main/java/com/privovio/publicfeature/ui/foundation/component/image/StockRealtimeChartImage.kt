/*
 * Displays a stock's realtime chart image through Glide, but only when a stock id and a nonzero
 * tick time are given. It attaches a signature so the cached image changes with each 30-second
 * window.
 */
package com.privovio.publicfeature.ui.foundation.component.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumptech.glide.request.RequestOptions
import com.privovio.publicfeature.ui.foundation.component.image.data.RealtimeChartSignature
import com.skydoves.landscapist.glide.GlideImage

/**
 * 即時走勢圖
 *
 * @param stockId 股票代號
 * @param imageUrl 圖片網址
 * @param tickTimeInSeconds 即時走勢圖的時間(秒)，每30秒為一個快取區間
 * */
@Composable
fun StockRealtimeChartImage(
    stockId: String,
    imageUrl: String,
    tickTimeInSeconds: Long,
    options : RequestOptions? = null,
    modifier: Modifier = Modifier
) {
    // 股票代號為空或時間為0時不顯示
    if (stockId.isNotEmpty() && tickTimeInSeconds != 0L) {
        // Caller options are kept and extended, so the same URL is cached separately per stock and
        // time window.
        val requestOptions =
            (options ?: RequestOptions()).signature(RealtimeChartSignature(stockId, tickTimeInSeconds))
        GlideImage(
            imageModel = imageUrl,
            modifier = modifier,
            requestOptions = {
                requestOptions
            })
    }
}
