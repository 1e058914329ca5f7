/*
 * Renders an expert stock recommendation reply as a column: the description goes to TypewriterText
 * in white, and an optional stock picture follows it. The picture appears only when its URL is
 * non-null and passes isWebUrl. It is loaded asynchronously, its height is set from its measured
 * width at a 4:3 ratio, and a tap is reported to the caller as a ClickStockPicture action. A
 * preview shows sample text and an image URL inside the app theme.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.expertrecommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.typewriter.TypewriterText
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.android.extension.pxToDp
import com.privovio.chat.extension.isWebUrl

/**
 * typewriterDelayInMillis, typingStatus and onShowFullContent are passed unchanged to
 * TypewriterText. onStockGuruUiAction is used only by the picture.
 */
@Composable
fun RecommendStockResponseField(
    description: String,
    stockPictureUrl: String?,
    typewriterDelayInMillis: Long,
    typingStatus: TypingStatus,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (action: StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 10 dp gap appears only between children, so a reply with no picture gets no extra space.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        TypewriterText(
            content =
            buildAnnotatedString {
                // One span covers the whole description, so every character gets the same white
                // colour.
                withStyle(
                    SpanStyle(
                        color = ColorFFFFFFFF
                    )
                ) {
                    append(description)
                }
            },
            delayTimeInMillis = typewriterDelayInMillis,
            onShowFullContent = onShowFullContent,
            typingStatus = typingStatus,
            modifier = Modifier.fillMaxWidth()
        )
        // A null or non-web URL skips the picture entirely and leaves only the text.
        stockPictureUrl?.let {
            if (it.isWebUrl()) {
                DisplayStockPictureFromUrl(
                    imageUrl = it,
                    onStockGuruUiAction = onStockGuruUiAction,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Composable
private fun DisplayStockPictureFromUrl(
    imageUrl: String,
    onStockGuruUiAction: (action: StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The painter is remembered across recompositions, so height changes do not restart the load.
    val painter = rememberAsyncImagePainter(model = imageUrl)

    // The height in pixels is kept in state so that writes from onGloballyPositioned trigger
    // recomposition. It starts at 0, so the box has no height until the first layout pass.
    val currentHeight = remember {
        mutableFloatStateOf(0f)
    }
    // For example, a measured width of 400 px gives 400 × 0.75 = 300 px, which pxToDp converts
    // before it is applied as dp. The box then recomposes at the new height.
    Box(
        modifier = modifier
            .height(currentHeight.floatValue.pxToDp().dp)
            .onGloballyPositioned { coordinates ->
                // Keep a 4:3 aspect ratio based on the measured width
                currentHeight.floatValue = coordinates.size.width * 0.75f
            }
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    // The tap sends the same URL the painter loaded, so the handler receives the
                    // image being shown.
                    onStockGuruUiAction.invoke(
                        StockGuruUiAction.ClickStockPicture(
                            imageUrl
                        )
                    )
                }
        )
    }
}

/**
 * Fixed sample values are used, and both callbacks do nothing.
 */
@Composable
@Preview
private fun RecommendStockResponseFieldPreview() {
    PublicFeatureTheme {
        RecommendStockResponseField(
            description = LoremIpsum(20).values.joinToString(separator = ""),
            stockPictureUrl = "https://images.example/stock_picture.jpg",
            typewriterDelayInMillis = 50L,
            typingStatus = TypingStatus.NAN,
            onShowFullContent = {},
            onStockGuruUiAction = {}
        )
    }
}
