/*
 * Renders a user's chat message as a bubble aligned to the right, with space on the left equal to
 * the stock-guru image width. Both composables style the raw input as white text and pass it to
 * UserConversationBox inside a Row, where a weighted Box pushes the bubble to the end. The
 * animated variant wraps that same layout in AnimatedVisibility.
 */
package com.privovio.publicfeature.feature.stockguru.view.userinput

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.stockguru.extenstion.STOCK_GURU_IMAGE_WIDTH
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 包含ui與有動畫版本
 */
@Composable
fun AnimatedUserInputView(
    userDialogVisible: Boolean,
    viewPortHeight: Int,
    userInput: String,
    modifier: Modifier = Modifier
) {
    // The whole input gets one white span with no parsing, so an empty input yields an empty
    // annotated string.
    val str = buildAnnotatedString {
        withStyle(SpanStyle(color = ColorFFFFFFFF)) {
            append(userInput)
        }
    }

    // Entry starts viewPortHeight pixels below the final position and slides up. Exit collapses
    // the height. Both take 400 ms with FastOutSlowInEasing, and toggling userDialogVisible
    // triggers them.
    AnimatedVisibility(
        visible = userDialogVisible,
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = 400,
                easing = FastOutSlowInEasing
            ),
            initialOffsetY = {
                viewPortHeight
            },
        ),
        exit = shrinkVertically(
            animationSpec = tween(
                durationMillis = 400,
                easing = FastOutSlowInEasing
            )
        )
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Reserves the image column's width so the bubble cannot extend into it.
            Spacer(modifier = Modifier.width(STOCK_GURU_IMAGE_WIDTH))
            // weight(1f) takes all remaining width, and CenterEnd keeps short text against the
            // right edge.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // The caller's modifier applies only to the Row, not to the bubble.
                UserConversationBox(text = str, modifier = Modifier)
            }
        }
    }
}

@Composable
fun UserInputView(
    userInput: String,
    modifier: Modifier = Modifier
) {
    val str = buildAnnotatedString {
        withStyle(SpanStyle(color = ColorFFFFFFFF)) {
            append(userInput)
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Same reserved width as in the animated variant, so both lay out alike.
        Spacer(modifier = Modifier.width(STOCK_GURU_IMAGE_WIDTH))
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd,
        ) {
            UserConversationBox(text = str, modifier = Modifier)
        }
    }
}

@Preview
@Composable
private fun UserInputViewPreview() {
    PublicFeatureTheme {
        UserInputView(
            userInput = "測試",
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
private fun UserInputViewOverWidthPreview() {
    PublicFeatureTheme {
        // Forty repeats make 80 characters, which checks wrapping once the text exceeds the
        // weighted width.
        UserInputView(
            userInput = "測試".repeat(40),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
