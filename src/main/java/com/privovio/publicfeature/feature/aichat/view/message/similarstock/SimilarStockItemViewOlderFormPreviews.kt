/*
 * Renders SimilarStockItemView once in a Compose preview, from a single hand-built SimilarStock
 * and a no-op action callback. The preview calls the item view directly with no PublicFeatureTheme
 * wrapper, so it shows whatever the view draws outside that theme.
 */
package com.privovio.publicfeature.feature.aichat.view.message.similarstock
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.ui.foundation.extension.QuotationStyle
import com.privovio.publicfeature.ui.foundation.extension.getTwStockQuotationStyle
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.utils.extension.toTwClosePriceFormat
import com.privovio.publicfeature.utils.extension.toTwPriceChangedFormat
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.extension.toNumberFormat

/**
 * Preview of one similar-stock row. No showBackground argument is given, so the preview's
 * background is left at the tool's default.
 */
@Preview
@Composable
private fun SimilarStockItemPreview() {
    // The sample stock has a score of 0.9234 and a price of 599.0. Both priceChanged (-3.0) and
    // priceChanged3D (-0.5) are negative, so the row is previewed only with falling values. A
    // rising case would need a second sample with positive changes.
    val similarStock = SimilarStock(
        stockId = "2330",
        stockName = "台積電",
        type = SimilarStock.Type.Stock,
        score = 0.9234,
        similarities = "半導體製造業、電子零組件",
        price = 599.0,
        priceChanged = -3.0,
        priceChanged3D = -0.5
    )
    // A remembered no-op, so the preview passes the same lambda on every recomposition.
    val onAiChatUiAction: (AiChatUiAction) -> Unit = remember {
        { }
    }
    // fillMaxWidth stretches the item across the whole preview width instead of leaving it at its
    // content width. The remembered callback is passed straight through to the view.
    SimilarStockItemView(
        similarStock = similarStock,
        onAiChatUiAction = onAiChatUiAction,
        modifier = Modifier.fillMaxWidth()
    )
}
