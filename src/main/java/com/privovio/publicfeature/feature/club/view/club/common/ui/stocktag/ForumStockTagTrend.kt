/*
 * Shows a small stock trend chart image for a forum stock tag. The composable picks an image URL
 * from the market, the stock id and the theme colors. It then hands the id and URL to a remembered
 * ForumStockTagTrendModel and collects that model's drawable flow. The image appears only once
 * that flow yields a non-null drawable.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMarket
import com.privovio.publicfeature.feature.club.view.club.common.model.ForumStockTagTrendModel
import com.privovio.publicfeature.feature.common.view.common.painter.rememberDrawablePainter
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme

@Composable
fun ForumStockTagTrend(
    id: String,
    forumMarket: ForumMarket,
    context: Context = LocalContext.current,
    glideRequestManager: RequestManager = remember { Glide.with(context) }
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    // The URL is recomputed when the market, id or color scheme changes.
    val imageUrl = remember(forumMarket, id, extensionColorScheme) {
        getUrl(forumMarket, id, extensionColorScheme)
    }

    val coroutineScope = rememberCoroutineScope()
    // The model is kept across recompositions and is rebuilt only when the coroutine scope or
    // Glide request manager changes, so a new id or URL reuses the same model.
    val stockTagTrendModel =
        remember(coroutineScope, glideRequestManager) {
            ForumStockTagTrendModel(coroutineScope, glideRequestManager)
        }

    // Collection starts from null, so nothing is laid out until the model emits a drawable.
    stockTagTrendModel.drawable.collectAsState(null).value?.let { drawable ->
        val borderLineColor = LocalExtensionColorScheme.current.borderPrimary
        Image(painter = rememberDrawablePainter(drawable = drawable),
            contentDescription = "forum stock tag trend",
            modifier = Modifier
                .size(33.dp, 22.dp)
                .drawWithContent {
                    // Draws a left and a bottom border line, then the image on top of them. For
                    // example, at 33 by 22 dp the lines run along x equal to zero and y equal to
                    // h.
                    val w = size.width
                    val h = size.height
                    drawLine(borderLineColor, Offset.Zero, Offset(0F, h))
                    drawLine(borderLineColor, Offset(0F, h), Offset(w, h))
                    drawContent()
                },
            contentScale = ContentScale.FillBounds
        )
    }

    // The fetch runs again whenever the id or URL changes, and Compose cancels the previous effect
    // first.
    LaunchedEffect(key1 = id, key2 = imageUrl) {
        stockTagTrendModel.fetchDrawable(id, imageUrl)
    }
}

private fun getUrl(
    market: ForumMarket,
    commKey: String,
    extensionColor: ExtensionColorScheme
) =
    when (market) {
        // TW and emerging markets share one day-line image path keyed by the stock id.
        ForumMarket.TW, ForumMarket.EMERGING -> {
            "https://imagetick.example/cmstatic/t/images/stock/dayline/${commKey}.png"
        }
        // Only the green channels of the fall and rise colors are compared to pick one of the two
        // chart variants.
        ForumMarket.US -> {
            // 跌色比漲色更綠（紅漲綠跌配色）時使用對應配色的走勢圖
            if (extensionColor.textAndIconFall.green > extensionColor.textAndIconRise.green) {
                "https://imagetick.example/stock/chart/TickLine_EN_US_TW/${commKey}.png"
            } else {
                "https://imagetick.example/stock/chart/TickLine_EN_US/${commKey}.png"
            }
        }
    }
