/*
 * Draws a "breaking news" block in Compose from the UI state of a BreakingNewsModelDelegate. The
 * public BreakingNewsView collects the model's state and passes it to a private, stateless
 * BreakingNewsView. That view reports taps and its first showing as BreakingNewsUiAction values,
 * and handleUiAction routes them. The expand/collapse tap goes back to the model as a
 * ToggleNewsListStatus request, while the title, item and shown events go to the caller's
 * callbacks. Each time the screen resumes, a LoadNews request built from the settings is sent, and
 * nothing at all is drawn while the item list is empty.
 */
package com.privovio.publicfeature.feature.common.view.breakingnews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsItem
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsListStatus
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsListStatus.None
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsSettings
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiAction
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiAction.OnClickExpandableButton
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiAction.OnClickItem
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiAction.OnClickTitle
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiAction.OnShowBreakingNews
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiRequest.LoadNews
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiRequest.ToggleNewsListStatus
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF363636
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFCA84
import com.privovio.publicfeature.utils.android.extension.formatElapsedTimeString
import com.privovio.publicfeature.utils.extension.toNumberFormat
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.math.RoundingMode

/**
 * Public entry point that connects the model, the settings and the caller's three callbacks, each
 * of which defaults to a no-op, to the stateless view below.
 */
@Composable
fun BreakingNewsView(
    model: BreakingNewsModelDelegate,
    modifier: Modifier = Modifier,
    settings: BreakingNewsSettings = BreakingNewsSettings(),
    onItemClicked: (BreakingNewsItem) -> Unit = {},
    onTitleClicked: () -> Unit = {},
    onBreakingNewsShowed: () -> Unit = {},
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED by
    // default, so state changes made in the background appear on return; every new state value
    // recomposes the view.
    val breakingNewsUiState by model.breakingNewsUiState.collectAsStateWithLifecycle()

    // Every UI action is passed to handleUiAction with the same settings object, so a toggle
    // request uses the same min/max counts as the load request below.
    BreakingNewsView(
        breakingNewsUiState = breakingNewsUiState,
        showTitleArrow = settings.showTitleArrow,
        isExpandable = settings.isExpandable,
        modifier = modifier,
    ) { action ->
        handleUiAction(
            action = action,
            model = model,
            settings = settings,
            onItemClicked = onItemClicked,
            onTitleClicked = onTitleClicked,
            onBreakingNewsShowed = onBreakingNewsShowed,
        )
    }

    // The body runs each time the lifecycle reaches RESUMED and again whenever one of the three
    // keys changes, so returning to the screen or changing the counts sends a fresh LoadNews.
    LifecycleResumeEffect(
        settings.isExpandable,
        settings.minNewsCounts,
        settings.maxNewsCounts,
    ) {
        model.setUiRequest(
            LoadNews(
                isExpandable = settings.isExpandable,
                minNewsCounts = settings.minNewsCounts,
                maxNewsCounts = settings.maxNewsCounts,
            )
        )
        // LifecycleResumeEffect requires the block to end with onPauseOrDispose; it is empty
        // because the load request leaves nothing to undo on pause.
        onPauseOrDispose { }
    }
}

/**
 * Stateless rendering from a given state, so the previews can call it without a model; onUiAction
 * defaults to a no-op.
 */
@Composable
private fun BreakingNewsView(
    breakingNewsUiState: BreakingNewsUiState,
    showTitleArrow: Boolean,
    isExpandable: Boolean,
    modifier: Modifier = Modifier,
    onUiAction: (BreakingNewsUiAction) -> Unit = {},
) {
    val newsList = breakingNewsUiState.breakingNewsItems
    // With an empty list nothing is emitted, not even the title, and OnShowBreakingNews is never
    // sent.
    if (newsList.isNotEmpty()) {
        // The Unit key makes this fire once each time the non-empty branch enters composition.
        // Item changes while the list stays non-empty do not fire it again, but the list going
        // empty and then filled again does.
        LaunchedEffect(Unit) {
            onUiAction(OnShowBreakingNews)
        }

        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = 12.dp,
                    top = 12.dp,
                    end = 12.dp,
                    bottom = 10.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title only produces OnClickTitle when the arrow is shown, because its clickable
            // is enabled by the same flag.
            BreakingNewsTitle(
                showArrow = showTitleArrow,
                onClick = { onUiAction(OnClickTitle) })

            Spacer(modifier = Modifier.height(4.dp))

            BreakingNewsList(
                newsList = newsList,
                newsListStatus = breakingNewsUiState.newsListStatus,
                isExpandable = isExpandable,
                onItemClicked = { onUiAction(OnClickItem(it)) },
                onExpandableButtonClicked = { onUiAction(OnClickExpandableButton) },
            )
        }
    }
}

@Composable
private fun BreakingNewsList(
    newsList: List<BreakingNewsItem>,
    newsListStatus: BreakingNewsListStatus,
    isExpandable: Boolean,
    modifier: Modifier = Modifier,
    onItemClicked: (BreakingNewsItem) -> Unit = {},
    onExpandableButtonClicked: () -> Unit = {},
) {
    // Each item gets its own inner Column so the divider stacks directly under it.
    Column(modifier = modifier) {
        newsList.forEachIndexed { index, breakingNewsItem ->
            Column {
                BreakingNewsItem(
                    modifier = Modifier.padding(vertical = 8.dp),
                    item = breakingNewsItem,
                    onItemClicked = onItemClicked,
                )
                // Dividers go only between items: three items give dividers after indexes 0 and 1,
                // not after lastIndex 2.
                if (index != newsList.lastIndex) {
                    Divider(
                        color = ColorFF363636
                    )
                }
            }
        }

        // Both conditions are needed: an expandable setting with status None still hides the
        // button, and a non-expandable setting hides it for any status.
        if (isExpandable && newsListStatus != None) {
            Spacer(modifier = Modifier.height(4.dp))
            BreakingNewsExpandableButton(
                newsListStatus = newsListStatus,
                onClick = onExpandableButtonClicked
            )
        }
    }
}

@Composable
private fun BreakingNewsTitle(
    showArrow: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // With showArrow false the row is not clickable at all, so the title is plain text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                enabled = showArrow,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title text is filled with the shared vertical gradient through the TextStyle brush
        // instead of a solid color.
        Text(
            text = stringResource(R.string.public_feature_feature_common_breaking_news),
            style = TextStyle(
                brush = getBreakingNewsTextGradient(),
                fontSize = 16.textDp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 1.2.em,
            ),
        )
        if (showArrow) {
            Icon(
                modifier = Modifier
                    .graphicsLayer(alpha = 0.99f)
                    .drawWithContent {
                        // Draw order matters. The white icon is drawn first, then the gradient
                        // rect with SrcIn keeps the gradient only where icon pixels exist. The
                        // graphicsLayer with alpha 0.99f makes the layer offscreen, so SrcIn
                        // blends against the icon alone and not against what lies behind it.
                        drawContent()
                        drawRect(
                            brush = getBreakingNewsTextGradient(),
                            blendMode = BlendMode.SrcIn
                        )
                    }
                    .testTagWithResourceId("focus_news_more_icon"),
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = "More",
                tint = Color.White,
            )
        }
    }
}

@Composable
private fun BreakingNewsItem(
    item: BreakingNewsItem,
    modifier: Modifier = Modifier,
    onItemClicked: (BreakingNewsItem) -> Unit,
) {
    // The whole row is the tap target and passes back the item it was built from.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = { onItemClicked(item) }),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The order number is formatted with zero decimal places and CEILING rounding, and it uses
        // the same gradient brush as the title, so order 1 shows as "1".
        Text(
            text = item.order.toNumberFormat(
                decimalPointPlaceholderCount = 0,
                roundingMode = RoundingMode.CEILING
            ),
            style = TextStyle(
                brush = getBreakingNewsTextGradient(),
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            ),
        )
        // weight(1f) gives the headline whatever width is left after the number and time, and a
        // single line with an ellipsis keeps every row the same height.
        Text(
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("focus_news_title_textView"),
            text = item.content,
            color = Color.White,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // A null publishDate drops both the spacer and the elapsed-time text, so the headline then
        // extends to the row's end.
        val publishTimeInMillis = item.publishDate?.timeInMillis
        if (publishTimeInMillis != null) {
            // spacedBy(12.dp) also spaces around this Spacer, so the gap between headline and time
            // is 12 + 12 + 12 = 36dp, not 12dp.
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                modifier = Modifier
                    .testTagWithResourceId("focus_news_time_textView"),
                text = formatElapsedTimeString(publishTimeInMillis),
                color = ColorFF999999,
                fontSize = 12.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em,
            )
        }
    }
}

/**
 * Composable function for expand and collapse button.
 */
@Composable
private fun BreakingNewsExpandableButton(
    newsListStatus: BreakingNewsListStatus,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Centered full-width row, so the whole width below the list toggles the list state.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier.testTagWithResourceId("focus_news_expand_collapse_textView"),
            text = getButtonText(newsListStatus),
            color = ColorFF999999,
            fontSize = 14.textDp,
            lineHeight = 1.2.em,
        )
    }
}

/**
 * A new brush is built per call; it fades from ColorFFFFCA84 at the top to ColorFFF9A516 at the
 * bottom.
 */
private fun getBreakingNewsTextGradient(): Brush =
    Brush.verticalGradient(listOf(ColorFFFFCA84, ColorFFF9A516))

/**
 * Maps the status to the button label; None maps to an empty string, although BreakingNewsList
 * does not show the button for None.
 */
@Composable
private fun getButtonText(newsListStatus: BreakingNewsListStatus): String =
    when (newsListStatus) {
        BreakingNewsListStatus.Collapsed -> stringResource(id = R.string.public_feature_feature_common_breaking_news_collapsed_button_text)
        BreakingNewsListStatus.Expanded -> stringResource(id = R.string.public_feature_feature_common_breaking_news_expanded_button_text)
        None -> ""
    }

/**
 * Only the expand/collapse action goes back to the model. The other three actions are passed
 * straight to the caller's callbacks with no model call.
 */
private fun handleUiAction(
    action: BreakingNewsUiAction,
    model: BreakingNewsModelDelegate,
    settings: BreakingNewsSettings,
    onItemClicked: (BreakingNewsItem) -> Unit,
    onTitleClicked: () -> Unit,
    onBreakingNewsShowed: () -> Unit,
) {
    when (action) {
        OnClickExpandableButton -> {
            // The toggle request carries the same min/max counts from settings that LoadNews
            // sends.
            model.setUiRequest(
                ToggleNewsListStatus(
                    minNewsCounts = settings.minNewsCounts,
                    maxNewsCounts = settings.maxNewsCounts,
                )
            )
        }

        OnClickTitle -> onTitleClicked()
        is OnClickItem -> onItemClicked(action.item)
        OnShowBreakingNews -> onBreakingNewsShowed()
    }
}

// region Preview

private val fakeBreakingNewsItem = BreakingNewsItem(
    order = 1,
    url = null,
    content = "Fed宣布降息1碼，並宣布停止縮表",
    publishDate = taiwanTime
)

/**
 * Three copies of the fake item numbered 1, 2 and 3, with a Collapsed status so the expandable
 * preview shows the button.
 */
private val fakeBreakingNewsUiState = BreakingNewsUiState(
    breakingNewsItems = List(3) { fakeBreakingNewsItem.copy(order = it + 1) },
    newsListStatus = BreakingNewsListStatus.Collapsed
)

/**
 * Title alone with the arrow, showing the gradient-tinted icon.
 */
@Preview(showBackground = true)
@Composable
private fun BreakingNewsTitlePreview() {
    PublicFeatureTheme {
        BreakingNewsTitle(
            modifier = Modifier.padding(
                vertical = 12.dp,
                horizontal = 12.dp,
            ), showArrow = true
        )
    }
}

/**
 * One item row built from the fake item, including its elapsed-time text.
 */
@Preview(showBackground = true)
@Composable
private fun BreakingNewsItemPreview() {
    PublicFeatureTheme {
        BreakingNewsItem(
            modifier = Modifier.padding(
                vertical = 12.dp,
                horizontal = 12.dp,
            ),
            item = fakeBreakingNewsItem,
            onItemClicked = {},
        )
    }
}

/**
 * Button label for the Collapsed status.
 */
@Preview(showBackground = true)
@Composable
private fun BreakingNewsExpandableButtonCollapsedPreview() {
    PublicFeatureTheme {
        BreakingNewsExpandableButton(
            newsListStatus = BreakingNewsListStatus.Collapsed,
            onClick = {},
        )
    }
}

/**
 * Button label for the Expanded status.
 */
@Preview(showBackground = true)
@Composable
private fun BreakingNewsExpandableButtonExpandedPreview() {
    PublicFeatureTheme {
        BreakingNewsExpandableButton(
            newsListStatus = BreakingNewsListStatus.Expanded,
            onClick = {},
        )
    }
}

/**
 * Full view with expandable set to true; since the fake state is Collapsed, the expand/collapse
 * button appears under the three items.
 */
@Preview(showBackground = true)
@Composable
private fun BreakingNewsViewExpandablePreview() {
    PublicFeatureTheme {
        BreakingNewsView(
            modifier = Modifier.fillMaxWidth(),
            breakingNewsUiState = fakeBreakingNewsUiState,
            showTitleArrow = true,
            isExpandable = true,
        )
    }
}

/**
 * Same state with expandable set to false, so only the title, the three items and two dividers are
 * drawn.
 */
@Preview(showBackground = true)
@Composable
private fun BreakingNewsViewNonExpandablePreview() {
    PublicFeatureTheme {
        BreakingNewsView(
            modifier = Modifier.fillMaxWidth(),
            breakingNewsUiState = fakeBreakingNewsUiState,
            showTitleArrow = true,
            isExpandable = false,
        )
    }
}

// endregion
