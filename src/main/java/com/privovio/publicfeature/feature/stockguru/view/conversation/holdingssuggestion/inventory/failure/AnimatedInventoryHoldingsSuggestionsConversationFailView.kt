/*
 * Shows an animated failure reply in a conversation. After a 400 ms pause the avatar image slides
 * in, and 400 ms after that the error bubble fades in and the caller's onShowFullContent callback
 * fires. Two remembered flags drive the sequence, and the second LaunchedEffect is keyed on the
 * first flag, so each step waits for the one before it. The bubble text is fixed, so callers pass
 * only the avatar resource, the callback and a modifier.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.failure

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * Timeline from entering composition: 0 ms nothing shown, about 400 ms image slide starts, about
 * 800 ms bubble fade starts and onShowFullContent runs.
 */
@Composable
fun AnimatedInventoryHoldingsSuggestionsConversationFailView(
    @DrawableRes
    stockGuruImage: Int,
    onShowFullContent: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both flags are only ever set to true here, so the exit animations below never run from this
    // view itself. remember keeps the flags across recompositions, but they start at false again
    // if the view leaves and re-enters composition.
    var stockGuruImageVisible by remember {
        mutableStateOf(false)
    }
    var responseVisible by remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so this delay runs once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        delay(400)
        stockGuruImageVisible = true
    }
    // Keyed on the flag, this effect first launches with false and does nothing. It relaunches
    // when the first effect sets the flag to true, which chains the second delay after the first.
    LaunchedEffect(stockGuruImageVisible) {
        if (stockGuruImageVisible) {
            delay(400)
            responseVisible = true
            // Called in the same step that reveals the bubble, so the caller is told at the moment
            // the fade-in begins, not when it ends. It runs once per entry into composition,
            // because the flag never goes back to false.
            onShowFullContent()
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // image
        AnimatedVisibility(
            visible = stockGuruImageVisible,
            enter = slideInHorizontally(animationSpec = tween(400, easing = FastOutSlowInEasing)),
            exit = shrinkVertically(animationSpec = tween(400, easing = FastOutSlowInEasing)),
        ) {
            StockGuruImageField(
                stockGuruImage = stockGuruImage,
                Modifier.align(Alignment.Bottom)
            )
        }
        // message
        AnimatedVisibility(
            visible = responseVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The bubble inside leaves its top-start corner square and rounds the other three by
            // 12 dp, so it reads as a reply pointing toward the avatar beside it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // contents
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(
                            RoundedCornerShape(
                                topEnd = 12.dp,
                                bottomEnd = 12.dp,
                                bottomStart = 12.dp
                            )
                        )
                        .background(ColorFF333333)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The message is a hard-coded string rather than a parameter or resource. A
                    // 1.2 em line height on 16 textDp gives about 19.2 of line spacing.
                    Text(
                        text = "糟糕！發生了小意外 >_< 請重新嘗試一次吧～",
                        fontSize = 16.textDp,
                        lineHeight = 1.2.em,
                        fontWeight = FontWeight.Medium,
                        color = ColorFFFFFFFF,
                    )
                }
            }
        }
    }
}

/**
 * Picks a random index in the range 0 until the list size, so each preview render may show a
 * different avatar. An empty list would make nextInt throw, because it needs a positive bound.
 */
@Preview
@Composable
private fun AnimatedInventoryHoldingsSuggestionsConversationGeneratingViewPreview() {
    AnimatedInventoryHoldingsSuggestionsConversationFailView(
        stockGuruImage = StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
        onShowFullContent = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}
