/*
 * Renders a card that shows how KOL opinions on a stock split into bullish, neutral and bearish
 * shares, fed by a view model resolved through Koin. The entry composable collects the view
 * model's UI state with lifecycle awareness. While the working state is Loading it shows a
 * shimmering placeholder, and otherwise it shows the statistic view; separately, it starts a fetch
 * keyed on the stock id. The statistic view stacks a header with the total count, three
 * proportional bars and an optional summary box. The loading view reuses the same title and fills
 * three bars with one shared animated gradient, and two previews render each state inside the app
 * theme.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic.data.StockKolSentimentStatistic
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF06C474
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF84444
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.orDefault
import java.time.Instant
import org.koin.compose.viewmodel.koinViewModel

/**
 * The view model defaults to a Koin lookup, so a caller or preview can pass its own instance
 * instead.
 */
@Composable
fun StockKolOpinionSentimentStatistic(
    stockId: String,
    modifier: Modifier = Modifier,
    viewModel: StockKolOpinionSentimentStatisticViewModel = koinViewModel()
) {

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // card stops following state changes in the background and catches up on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Only Loading gets the placeholder. Every other WorkingState value falls through to the data
    // view, which then renders whatever statistic and summary the state currently holds.
    when (uiState.workingState) {
        WorkingState.Loading -> {
            StockKolOpinionSentimentStatisticLoadingView(
                modifier = modifier,
            )
        }
        else -> {
            StockKolOpinionSentimentStatisticView(
                statistic = uiState.sentimentStatistic,
                summary = uiState.kolOpinionSummary,
                modifier = modifier,
            )
        }
    }

    // Keyed on stockId, this runs fetchData when the composable enters composition and again
    // whenever the id changes, cancelling the earlier coroutine. Recomposing with the same id does
    // not refetch. Effects launch after composition is applied, so placing this after the when
    // does not delay the first frame.
    LaunchedEffect(stockId) {
        viewModel.fetchData(stockId)
    }
}

/**
 * Stateless layout: the header, then three sentiment bars in fixed order, then an optional
 * summary, all inside a padded surface column.
 */
@Composable
private fun StockKolOpinionSentimentStatisticView(
    statistic: StockKolSentimentStatistic,
    summary: String?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(LocalExtensionColorScheme.current.surfacePrimary)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // totalCount may be null; the header turns that into default text rather than hiding the
        // count.
        StockKolOpinionSentimentStatisticHeader(totalCount = statistic.totalCount)
        Spacer(modifier = Modifier.height(16.dp))
        // Each bar's fill is its own ratio of the full width, not a segment of one stacked bar.
        // The three values are not normalised here, so they need not add up to 100.
        StockKolOpinionSentimentStatisticItem(
            color = ColorFFF84444,
            text = stringResource(R.string.public_feature_feature_common_kol_sentiment_bullish),
            percent = statistic.bullishRatio
        )
        Spacer(modifier = Modifier.height(8.dp))
        StockKolOpinionSentimentStatisticItem(
            color = LocalExtensionColorScheme.current.surfaceTertiary,
            text = stringResource(R.string.public_feature_feature_common_kol_sentiment_neutral),
            percent = statistic.neutralRatio
        )
        Spacer(modifier = Modifier.height(8.dp))
        StockKolOpinionSentimentStatisticItem(
            color = ColorFF06C474.copy(alpha = 0.5f),
            text = stringResource(R.string.public_feature_feature_common_kol_sentiment_bearish),
            percent = statistic.bearishRatio
        )
        // The spacer sits inside the check so that no trailing gap appears when there is no
        // summary.
        if (summary != null) {
            Spacer(modifier = Modifier.height(12.dp))
            StockKolOpinionSummaryView(
                summary = summary
            )
        }
    }
}

@Composable
private fun StockKolOpinionSentimentStatisticHeader(
    totalCount: Int?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .height(24.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // In a Row, weighted children are measured after unweighted ones. The count text therefore
        // gets its natural width first, and the title takes the rest.
        StockKolOpinionSentimentStatisticTitle(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
        )
        // A null count goes through orDefault before it is formatted into the count string
        // resource.
        val countText = stringResource(
            R.string.public_feature_feature_common_kol_sentiment_statistic_count,
            totalCount?.toString().orDefault()
        )
        Row(
            modifier = Modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The colour is read here because a CompositionLocal can only be read during
            // composition. The color lambda runs at draw time and just returns the captured value.
            val totalCountTextColor = LocalExtensionColorScheme.current.textAndIconSecondary
            // StepBased auto-size steps the font down from 14 toward 6 until the text fits on one
            // line in the width left after the title.
            BasicText(
                text = countText,
                style = TextStyle(
                    fontWeight = FontWeight.Normal,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { totalCountTextColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 14.textDp
                )
            )
        }
    }
}

@Composable
private fun StockKolOpinionSentimentStatisticTitle(
    modifier: Modifier = Modifier
) {
    // The title is used by both the data view and the loading view, so the two headers line up
    // identically.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // This is a 4 by 20 dp rounded accent stripe drawn in the theme colour to the left of the
        // title.
        Box(
            modifier = Modifier
                .width(4.dp)
                .height(20.dp)
                .background(
                    color = LocalExtensionColorScheme.current.textAndIconTheme1,
                    shape = RoundedCornerShape(8.dp)
                )
        )
        val titleTextColor = LocalExtensionColorScheme.current.textAndIconPrimary
        BasicText(
            text = stringResource(R.string.public_feature_feature_common_kol_sentiment_statistic_title),
            style = TextStyle(
                fontWeight = FontWeight.SemiBold,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = { titleTextColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 16.textDp
            )
        )
    }
}

/**
 * Draws one sentiment bar: a grey track, a coloured fill sized by percent, and a label with its
 * percentage laid over both.
 */
@Composable
private fun StockKolOpinionSentimentStatisticItem(
    color: Color,
    text: String,
    percent: Int?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(24.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(LocalExtensionColorScheme.current.surfaceSecondary)
    ) {
        // The fill width is percent divided by 100 as a float, so 54 gives a fraction of 0.54f. A
        // null percent gives 0f and leaves the track empty. The toFloat call avoids integer
        // division, which would turn every value under 100 into 0.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction = if (percent != null) percent.toFloat() / 100 else 0f)
                .background(color)
        )
        // Declared after the fill inside the same Box, so the texts draw on top of it.
        // SpaceBetween pins the label left and the percentage right within 8 dp padding.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val sentimentLabelColor = LocalExtensionColorScheme.current.textAndIconPrimary
            BasicText(
                text = text,
                style = TextStyle(
                    fontWeight = FontWeight.W500,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { sentimentLabelColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 14.textDp
                )
            )
            val percentTextColor = LocalExtensionColorScheme.current.textAndIconSecondary
            // A null percent is passed through orDefault before "%" is appended, so some text
            // always shows at the right edge.
            BasicText(
                text = percent?.toString().orDefault() + "%",
                style = TextStyle(
                    fontWeight = FontWeight.W400,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { percentTextColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 12.textDp
                )
            )
        }
    }
}

/**
 * Unlike the single-line auto-sized labels, this material Text uses a fixed 14 size and wraps
 * across as many lines as the summary needs.
 */
@Composable
private fun StockKolOpinionSummaryView(
    summary: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(LocalExtensionColorScheme.current.surfaceSecondary)
            .padding(8.dp)
    ) {
        Text(
            text = summary,
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.4.em
        )
    }
}

/**
 * Placeholder shown while loading: the same title, then three shimmering bars that match the real
 * items' height, corners and spacing. There is no count and no summary.
 */
@Composable
private fun StockKolOpinionSentimentStatisticLoadingView(
    modifier: Modifier = Modifier
) {

    // The display width in pixels is the end point of the shimmer animation. Pixels match the
    // units Offset uses in the gradient.
    val screenWidth = LocalContext.current.resources.displayMetrics.widthPixels.toFloat()

    Column(
        modifier = modifier
            .background(LocalExtensionColorScheme.current.surfacePrimary)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StockKolOpinionSentimentStatisticTitle()
        Spacer(modifier = Modifier.height(16.dp))
        // run only scopes the shimmer helpers. The brush is rebuilt on every frame as
        // shimmerTranslate changes, which recomposes this column.
        val shimmerBrush = run {
            val transition = rememberInfiniteTransition(label = "shimmer")
            // Moves linearly from 0 to the screen width every 1000 ms, then jumps back to 0 and
            // repeats.
            val shimmerTranslate by transition.animateFloat(
                initialValue = 0f,
                targetValue = screenWidth,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 1000,
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Restart
                ),
                label = "shimmer"
            )
            val shimmerColor = LocalExtensionColorScheme.current.surfaceSecondary
            // The gradient runs diagonally from the origin to (t, t). At t = 500 px, the colours
            // spread from (0,0) to (500,500) and the end colour fills beyond that. Each Box paints
            // the brush in its own bounds, so all three bars show the same sweep.
            Brush.linearGradient(
                colors = listOf(
                    shimmerColor.copy(alpha = 0.5f),
                    shimmerColor,
                    shimmerColor.copy(alpha = 0.5f)
                ),
                start = Offset.Zero,
                end = Offset(shimmerTranslate, shimmerTranslate)
            )
        }
        // This bar and the two that follow share one brush instance, so they shimmer in step.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(brush = shimmerBrush)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(brush = shimmerBrush)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(brush = shimmerBrush)
        )
    }
}

/**
 * Preview of the data view with sample ratios that add up to 100 and a summary, so every section
 * renders.
 */
@Preview
@Composable
private fun StockKolOpinionSentimentStatisticPreview() {
    PublicFeatureTheme {
        StockKolOpinionSentimentStatisticView(
            statistic = StockKolSentimentStatistic(
                totalCount = 412,
                bullishRatio = 54,
                neutralRatio = 28,
                bearishRatio = 18,
            ),
            summary = "KOL在選擇權榜單中表現優異，多方存在於文字中，收斂時吃高IV也吃低IV。",
        )
    }
}

/**
 * Preview of the loading view alone, showing the title and the three shimmer bars.
 */
@Preview
@Composable
private fun StockKolOpinionSentimentStatisticLoadingPreview() {
    PublicFeatureTheme {
        StockKolOpinionSentimentStatisticLoadingView()
    }
}
