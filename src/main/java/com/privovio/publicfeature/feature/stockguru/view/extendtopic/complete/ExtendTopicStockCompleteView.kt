/*
 * Shows a completion message for one stock topic as two dark rounded bubbles, and only after a
 * half-second delay. The first bubble names the stock and the topic carried by the passed
 * StockComplete. The second bubble shows two resource strings and a conversation icon. A
 * remembered flag starts false, and a one-time effect sets it after the delay. Setting the flag
 * triggers the recomposition that draws the bubbles.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.complete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

import kotlinx.coroutines.delay

/**
 * 深度題材推薦類股完成
 */
@Composable
fun ExtendTopicStockCompleteView(extendTopicType: ExtendTopicType.CompleteTopic.StockComplete, modifier: Modifier = Modifier) {
    // The flag lasts across recompositions but resets if the view leaves composition and comes
    // back, so the delay then plays again.
    var isReadCompleteView by remember { mutableStateOf(false) }
    // The Unit key starts this coroutine once each time the view enters composition, and a
    // recomposition does not restart it.
    LaunchedEffect(Unit) {
        if (isReadCompleteView.not()) {
            // If the view leaves composition during these 500 ms, the coroutine is cancelled and
            // the flag is never set.
            delay(500)
            isReadCompleteView = true
        }
    }
    // While the flag is false nothing is emitted, so the view takes no space during the delay.
    if (isReadCompleteView) {
        Column {
            // The caller's modifier is applied here and again on the second bubble, so any size or
            // padding it carries affects each bubble separately.
            Column(
                modifier = modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(ColorFF333333)
                    .padding(
                        horizontal = 12.dp,
                        vertical = 8.dp
                    )
            ) {
                // This text is built inline from stockName and topicName, while the other two
                // texts come from string resources.
                Text(
                    text = "針對${extendTopicType.stockName}的${extendTopicType.topicName}，AI股神都告訴你了～",
                    color = ColorFFFFFFFF,
                    fontSize = 16.textDp
                )
            }
            Spacer(Modifier.height(16.dp))
            Column(
                modifier = modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(ColorFF333333)
                    .padding(
                        horizontal = 12.dp,
                        vertical = 8.dp
                    )
            ) {
                // The row centres the prompt text and the icon on one line.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.public_feature_feature_stock_guru_expanded_view_to_interaction_button),
                        color = ColorFFFFFFFF,
                        fontSize = 16.textDp
                    )
                    // With weight(1f) the box takes the rest of the row's width, and CenterStart
                    // keeps the icon 4dp after the text instead of at the far end.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 4.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // A null contentDescription marks the icon as decorative, so accessibility
                        // services skip it.
                        Image(
                            painter = painterResource(id = R.drawable.public_feature_feature_stockguru_conversation_tint),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
                // This text sits on its own line below the row, inside the same bubble.
                Text(
                    text = stringResource(id = R.string.public_feature_feature_stock_guru_expanded_view_to_more_discuss),
                    color = ColorFFFFFFFF,
                    fontSize = 16.textDp
                )
            }
        }
    }
}

@Preview
@Composable
private fun ExtendTopicStockCompleteViewPreview() {
    PublicFeatureTheme {

    }
}
