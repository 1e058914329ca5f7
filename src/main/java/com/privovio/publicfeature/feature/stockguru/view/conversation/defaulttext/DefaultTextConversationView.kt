/*
 * Draws a chat-style message: an avatar on the left and, to its right, a dark rounded bubble whose
 * text is chosen by the default response variant. The caller supplies the response, an Int passed
 * unchanged to StockGuruImageField, and a modifier used only by the outer row. A private preview
 * shows one instance inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.defaulttext

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun DefaultTextConversationView(
    response: ResponseType.DefaultResponse,
    stockGuruImage: Int,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied only to this row, and every child starts its own Modifier
    // chain, so caller sizing or padding frames the whole message.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Top alignment keeps the avatar level with the start of the bubble however many lines the
        // text wraps to.
        StockGuruImageField(
            stockGuruImage = stockGuruImage,
            modifier = Modifier.align(Alignment.Top)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1F) gives this column all width left after the avatar and the 8dp gap, and
        // fillMaxWidth makes the bubble span that remainder instead of shrinking to its text.
        Column(
            modifier = Modifier
                .weight(weight = 1F)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Lowers the bubble 8dp below the avatar's top edge.
            Spacer(modifier = Modifier.height(8.dp))

            // Order matters here: clip comes before background so the fill takes the rounded
            // shape, and padding comes last so it insets the text inside the colored area. The
            // corners run top-start, top-end, bottom-end, bottom-start, so the square top-start
            // corner faces the avatar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
                    .background(color = ColorFF333333)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The bubble's text is picked by response variant, and RecommendStockGuru is the
                // only branch written here.
                when (response) {
                    ResponseType.DefaultResponse.RecommendStockGuru -> {
                        Text(
                            text = "不知道最近可以看什麼股票嗎?",
                            color = ColorFFFFFFFF,
                            fontSize = 16.textDp
                        )

                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = "從下方選一個問題吧",
                                color = ColorFFFFFFFF,
                                fontSize = 16.textDp
                            )

                            // weight(1F) gives this box the rest of the row after the text, and
                            // CenterStart keeps the 16dp arrow next to the text, 4dp away, instead
                            // of pushing it to the far end.
                            Box(
                                modifier = Modifier
                                    .weight(weight = 1F)
                                    .padding(start = 4.dp),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                // A null contentDescription marks the arrow as decorative for
                                // accessibility services.
                                Image(
                                    painter = painterResource(id = R.drawable.public_feature_feature_stockguru_default_response_arrow_down),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                    contentScale = ContentScale.Fit
                                )
                            }
                        }

                        Text(
                            text = "我來提供給你一些選股建議~",
                            color = ColorFFFFFFFF,
                            fontSize = 16.textDp
                        )
                        // Adds 16dp under the last line on top of the 8dp vertical padding, so the
                        // bubble's bottom gap is 24dp against 8dp at the top.
                        Spacer(modifier = Modifier.height(height = 16.dp))
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun DefaultTextConversationViewPreview() {
    PublicFeatureTheme {
        // The preview gives the view full width with 8dp side and 16dp vertical padding through
        // the caller modifier, so that path shows up in the rendered result.
        DefaultTextConversationView(
            response = ResponseType.DefaultResponse.RecommendStockGuru,
            stockGuruImage = 0,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 8.dp,
                    vertical = 16.dp
                )
        )
    }
}
