/*
 * Hosts a trend comparison screen that links a commodity picker list and a chart through two
 * pieces of local Compose state. The list's UI state is turned into chart parameters, and the
 * chart's highlight data is turned into highlight parameters that flow back to the list.
 * HandleState does this mapping in coroutines and writes each result into the screen's state. The
 * next recomposition then passes the new values down. The top bar is a separate composable with
 * its own preview.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import org.koin.compose.viewmodel.koinViewModel
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.TrendComparisonChartComponent
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartParam
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.TrendComparisonChartCommoditiesComponent
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data.TrendComparisonChartCommoditiesHighlightParams
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data.TrendComparisonChartCommoditiesInitParams
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Lays out the top bar, the commodity list and the chart in a vertical column. It starts
 * HandleState, which keeps the two remembered parameters in step with the view model.
 */
@Composable
internal fun TrendComparisonChartScreen(
    majorStockId: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: TrendComparisonChartViewModel = koinViewModel()
) {
    // Starts with a default TrendComparisonChartParam. It is replaced only by values that
    // HandleState derives from the commodity list's UI state.
    val chartParam = remember {
        mutableStateOf(TrendComparisonChartParam())
    }
    // Holds the highlight values derived from the chart's UI state. Passing them into the
    // commodity list closes the loop between the two components.
    val highlightParams = remember {
        mutableStateOf(TrendComparisonChartCommoditiesHighlightParams())
    }

    val colorScheme = LocalExtensionColorScheme.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorScheme.surfacePrimary)
            .padding(bottom = 36.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        TrendComparisonChartTopBar(
            onBack = onBack,
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
        )
        TrendComparisonChartCommoditiesComponent(
            initParams = TrendComparisonChartCommoditiesInitParams(targetCommodityId = majorStockId),
            highlightParams = highlightParams.value,
            model = viewModel.trendComparisonChartCommoditiesModel,
            modifier = Modifier.fillMaxWidth()
        )
        // weight(1f) gives the chart all the height left after the top bar, the list, the 16.dp
        // gaps and the 36.dp bottom padding.
        TrendComparisonChartComponent(
            param = chartParam.value,
            model = viewModel.trendComparisonChartWithPeriodModel,
            modifier = Modifier.weight(1f)
        )
    }
    // Sits outside the Column because it emits no UI. It only collects the view model flows and
    // pushes results through the two callbacks.
    HandleState(
        viewModel = viewModel,
        onChangeHighlightParams = {
            highlightParams.value = it
        },
        onChangeChartParams = {
            chartParam.value = it
        }
    )
}

@Composable
private fun HandleState(
    viewModel: TrendComparisonChartViewModel,
    onChangeHighlightParams: (TrendComparisonChartCommoditiesHighlightParams) -> Unit,
    onChangeChartParams: (TrendComparisonChartParam) -> Unit
) {
    // Keyed on Unit, so both collectors start once when the screen enters composition. They are
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        // Maps the commodity list state to chart parameters. Each comparison slot is included only
        // when its own status is compared.
        launch {
            viewModel.trendComparisonChartCommoditiesModel.trendComparisonChartCommoditiesUiState
                .map {
                    // If the major commodity is not compared, both comparison slots are ignored
                    // and the default parameter is sent. Example: major compared, first compared,
                    // second not compared gives TrendComparisonChartParam(major, first, null).
                    if (it.majorCommodity.status.isCompared) {
                        TrendComparisonChartParam(
                            major = it.majorCommodity.commodity,
                            firstComparison = if (it.firstComparisonCommodity.status.isCompared) {
                                it.firstComparisonCommodity.commodity
                            } else {
                                null
                            },
                            secondComparison = if (it.secondComparisonCommodity.status.isCompared) {
                                it.secondComparisonCommodity.commodity
                            } else {
                                null
                            }
                        )
                    } else {
                        TrendComparisonChartParam()
                    }
                }
                .distinctUntilChanged()
                .collectLatest { onChangeChartParams(it) }
        }
        // The reverse direction: the three quotationData values from the chart's highlight data
        // become highlight parameters for the commodity list.
        launch {
            viewModel.trendComparisonChartWithPeriodModel.trendComparisonChartWithPeriodUiState
                .map {
                    TrendComparisonChartCommoditiesHighlightParams(
                        major = it.majorHighlightData.quotationData,
                        firstComparison = it.firstComparisonHighlightData.quotationData,
                        secondComparison = it.secondComparisonHighlightData.quotationData,
                    )
                }.distinctUntilChanged()
                .collectLatest { onChangeHighlightParams(it) }
        }
    }
}

/**
 * Shows a one-line title on the left and a tappable back control on the right that calls onBack.
 * Both texts shrink in steps to fit the available space.
 */
@Composable
internal fun TrendComparisonChartTopBar(
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    Row(
        modifier = modifier.padding(start = 12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Takes all the width the back control leaves. The title is aligned to the bottom start,
        // so it sits at the bottom of the bar's height.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            contentAlignment = Alignment.BottomStart
        ) {
            val titleColor = colorScheme.textAndIconPrimary
            // Auto-sizing steps the font between 6 and 16, so the title stays on its single line
            // in narrow widths.
            BasicText(
                text = "走勢比較",
                style = TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.sp,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { titleColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 16.textDp
                )
            )
        }
        // Modifier order matters here. Clipping before background rounds only the bottom-start
        // corner of the fill. Clickable after clip keeps the press feedback inside that shape. The
        // padding comes last, so the padded area is inside the clickable region.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .clip(RoundedCornerShape(bottomStart = 8.dp))
                .background(colorScheme.surfaceSecondary)
                .clickable(onClick = onBack)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val backToTopColor = colorScheme.textAndIconPrimary
            Icon(
                imageVector = Icons.Filled.KeyboardArrowUp,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = backToTopColor
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Uses the same color as the icon. It caps the font at 12 instead of 16, so this label
            // stays smaller than the title.
            BasicText(
                text = "回到上方",
                style = TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.sp,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { backToTopColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 12.textDp
                )
            )
        }
    }
}

/**
 * Renders only the top bar inside the app theme, with a no-op back action.
 */
@Preview
@Composable
private fun TrendComparisonChartTopBarPreview() {
    PublicFeatureTheme {
        TrendComparisonChartTopBar(onBack = {})
    }
}
