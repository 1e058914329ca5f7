/*
 * Shows a placeholder row while a reply is being generated, revealing its parts in a timed
 * sequence. About 400 ms after first composition the guru image slides in. About 400 ms after
 * that, the loading text fades in and the caller's callback runs. Two remembered flags drive the
 * sequence: the first effect sets the image flag, and the second effect is keyed on that flag, so
 * the text always waits for the image. Neither flag is set back to false here.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.generating

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.delay

@Composable
fun AnimatedInventoryHoldingsSuggestionsConversationGeneratingView(
    stockGuruImage: Int,
    onShowFullContent: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both flags start false, so the row is empty on the first frame. The remember calls keep
    // their values across recompositions.
    var stockGuruImageVisible by remember { mutableStateOf(false) }
    var responseVisible by remember { mutableStateOf(false) }

    // Reveal the image shortly after the first composition
    LaunchedEffect(Unit) {
        delay(400)
        stockGuruImageVisible = true
    }

    // Once the image is shown, reveal the loading text and report the full content
    LaunchedEffect(stockGuruImageVisible) {
        // The keyed effect also runs once at launch while the flag is still false. This check
        // makes that run do nothing, so the text appears about 800 ms after first composition in
        // total.
        if (stockGuruImageVisible) {
            delay(400)
            responseVisible = true
            // Runs right after the text flag is set. Each time the view enters composition, it
            // runs again.
            onShowFullContent()
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedVisibility(
            visible = stockGuruImageVisible,
            enter = slideInHorizontally(
                animationSpec = tween(400, easing = FastOutSlowInEasing)
            ),
            exit = shrinkVertically(
                animationSpec = tween(400, easing = FastOutSlowInEasing)
            )
        ) {
            StockGuruImageField(
                stockGuruImage,
                modifier = Modifier.align(Alignment.Bottom)
            )
        }

        AnimatedVisibility(
            visible = responseVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            GeneratingTextLoadingView(Modifier.weight(1f))
        }
    }
}

@Preview
@Composable
private fun AnimatedInventoryHoldingsSuggestionsConversationGeneratingViewPreview() {
    PublicFeatureTheme {
        // Only the image is passed, along with a no-op callback; the modifier keeps its default.
        AnimatedInventoryHoldingsSuggestionsConversationGeneratingView(
            stockGuruImage = R.drawable.ic_stock_guru,
            onShowFullContent = {},
        )
    }
}
