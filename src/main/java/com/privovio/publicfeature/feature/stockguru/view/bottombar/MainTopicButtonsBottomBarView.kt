/*
 * Renders a horizontally scrolling bottom-bar row of topic buttons and reports taps upward as
 * StockGuruUiAction values through the callback. The row holds a leading spacer, one button per
 * topic, an optional extra-questions button and a trailing spacer, all drawn by
 * StockGuruTopicButton with shared width, corner size and line limit. The lazy list state is read
 * back to decide whether dark fade overlays cover the left and right edges, hinting that more
 * buttons lie off screen.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun MainTopicButtonsBottomBarView(
    mainTopicList: List<Topic>,
    buttonTextMaxLine: Int,
    roundedCornerShapeSize: Dp,
    buttonWidth: Dp,
    isNeedExtraQuestionButton: Boolean,
    isNeedGradient: Boolean,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val state = rememberLazyListState()
    // The leading spacer is item 0, so firstIndex rises above 0 only after that spacer has
    // scrolled fully out of view; derivedStateOf limits recomposition to changes of the index
    // rather than every scrolled pixel.
    val firstIndex by remember { derivedStateOf { state.firstVisibleItemIndex } }
    // Yields -1 before the first layout, when no items are visible; with itemCount also 0 then,
    // the right-fade test becomes -1 < -1 and stays false.
    val lastIndex by remember {
        derivedStateOf {
            val item = state.layoutInfo.visibleItemsInfo.lastOrNull()
            if (item == null) -1 else item.index
        }
    }

    // Counts both spacers and the extra button when present, so 3 topics plus the extra button
    // give 6 items with final index 5.
    val itemCount by remember {
        derivedStateOf {
            state.layoutInfo.totalItemsCount
        }
    }

    Box(
        modifier = modifier
            .testTagWithResourceId("option_menu"),
        contentAlignment = Alignment.Center
    ) {
        LazyRow(
            modifier = Modifier
                .fillMaxSize(),
            state = state,
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Because spacedBy also inserts 8dp after this spacer, the first button starts 20dp
            // from the left edge.
            item {
                Spacer(modifier = Modifier.width(12.dp))
            }

            items(mainTopicList) { topic ->
                StockGuruTopicButton(
                    buttonText = topic.name,
                    roundedCornerShapeSize = roundedCornerShapeSize,
                    buttonTextMaxLine = buttonTextMaxLine,
                    onButtonClick = {
                        onStockGuruUiAction(
                            StockGuruUiAction.StockGuruBottomBarAction.ClickInteractionButton(
                                topic = topic
                            )
                        )
                    },
                    modifier = Modifier
                        .width(buttonWidth)
                        .fillMaxHeight()
                )
            }

            // This button carries no topic and sends ClickExtraQuestionsButton with visible =
            // true, so it is handled apart from the topic clicks.
            if (isNeedExtraQuestionButton) {
                item {
                    val buttonText = stringResource(R.string.public_feature_feature_stock_guru_extra_questions_button)
                    StockGuruTopicButton(
                        buttonText = buttonText,
                        roundedCornerShapeSize = roundedCornerShapeSize,
                        buttonTextMaxLine = buttonTextMaxLine,
                        onButtonClick = {
                            onStockGuruUiAction(
                                StockGuruUiAction.TwStockGuru.ClickExtraQuestionsButton(
                                    visible = true
                                )
                            )
                        },
                        modifier = Modifier
                            .width(buttonWidth)
                            .fillMaxHeight()
                    )
                }
            }

            // Together with the 8dp spacing before it, leaves 16dp after the last button, and as
            // the final item it is what the right-fade test checks for.
            item {
                Spacer(modifier = Modifier.width(8.dp))
            }
        }

        // Left fade is opaque at the edge and drops to 10% alpha inward, drawn over the row since
        // it is composed after it in the Box.
        if (firstIndex > 0 && isNeedGradient) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .width(70.dp)
                    .fillMaxHeight()
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                ColorFF252525,
                                ColorFF252525.copy(alpha = 0.1f)
                            )
                        )
                    )
            )
        }
        // With 6 items and index 4 as the last visible, 4 < 5 shows the right fade; it disappears
        // once the trailing spacer at index 5 comes into view.
        if (lastIndex < itemCount -1 && isNeedGradient) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .width(70.dp)
                    .fillMaxHeight()
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                ColorFF252525.copy(alpha = 0.1f),
                                ColorFF252525
                            )
                        )
                    )
            )
        }
    }
}

/**
 * Draws one rounded, dark, clickable button with centered white text; used for both topic and
 * extra-question buttons.
 */
@Composable
fun StockGuruTopicButton(
    buttonText: String,
    roundedCornerShapeSize: Dp,
    buttonTextMaxLine: Int,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clipping comes before background and clickable so the fill and the touch ripple follow the
    // rounded corners, and padding comes after clickable so the touch area includes it.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(roundedCornerShapeSize))
            .background(ColorFF333333)
            .clickable { onButtonClick.invoke() }
            .padding(
                horizontal = 10.dp,
                vertical = 8.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // Auto-size steps the font down from 14 to 6 textDp units until the text fits within
        // maxLines and the padded box.
        BasicText(
            text = buttonText,
            modifier = Modifier.testTagWithResourceId("sub_option_text"),
            maxLines = buttonTextMaxLine,
            color = { ColorFFFFFFFF },
            autoSize = TextAutoSize.StepBased(minFontSize = 6.textDp, maxFontSize = 14.textDp)
        )
    }
}
