/*
 * Shows an industrial chain's detail sheet. The view model is built for the given chain id, and
 * its UI state is collected only while the lifecycle is active. That state's detail info and
 * working state then go to an inner layout. The layout shows loaded content, an error message or a
 * loading indicator. Loaded content stacks three parts: a title row with the chain's signed price
 * change, a description, and a stock list driven by the view model's list delegate. Tapping a
 * stock logs an analytics event and can open a realtime board activity through the view model's
 * manager.
 */
package com.privovio.publicfeature.feature.common.view.industrialchain

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logIndustrialChainDetailPageItemClicked
import com.privovio.publicfeature.feature.analytics.extension.logIndustrialChainDetailPageViewed
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.model.manager.stockrealtimeobard.StockRealtimeBoardContract
import com.privovio.publicfeature.feature.common.model.manager.stockrealtimeobard.data.StockRealtimeBoardInputData
import com.privovio.publicfeature.feature.common.view.industrialchain.data.IndustrialChainDetailInfo
import com.privovio.publicfeature.feature.common.view.industrialchain.ext.DETAIL_PAGE_TITLE_VIEW_PRICE_CHANGED_WIDTH
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.IndustrialChainStockListModelDelegate
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.IndustrialChainStockListViewComponent
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockParams
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.toNumberFormat

/**
 * 產業鏈詳情
 * @param industrialId 產業鏈 id
 * @param onDismiss 關閉此螢幕
 */
@Composable
fun IndustrialChainDetailInfoScreen(
    industrialId: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: IndustrialChainDetailInfoViewModel = koinViewModel {
        // Hands industrialId to the view model's constructor as a Koin parameter, so the default
        // instance is created for this chain.
        parametersOf(industrialId)
    },
) {
    // The composition's context is captured here because the click handler needs it both to build
    // the board intent and to start the activity.
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes afterwards, so the sheet does not consume updates while hidden.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The Unit key runs this effect once per entry into the composition, so the page view is
    // logged once rather than on every recomposition.
    LaunchedEffect(key1 = Unit) {
        analyticsAdapter.logIndustrialChainDetailPageViewed()
    }
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        // Remembering the lambda keyed on viewModel and context keeps the same instance across
        // recompositions, so the stock list is not handed a new callback each time; the lambda is
        // rebuilt only if either key changes.
        val onClickStockItem: (inputData: StockRealtimeBoardInputData) -> Unit = remember(
            viewModel, context
        ) {
            { inputData ->
                analyticsAdapter.logIndustrialChainDetailPageItemClicked()
                // The contract is read at click time rather than captured, so the value the
                // manager holds when the user taps is the one used.
                val stockRealtimeBoardContract: StockRealtimeBoardContract? =
                    viewModel.manager.stockRealtimeBoardContract
                val backData: Intent? = stockRealtimeBoardContract?.createIntent(
                    context,
                    inputData
                )
                // Either a missing contract or a null intent makes the tap do nothing beyond the
                // analytics log.
                if (backData != null) {
                    // No activity options bundle is passed, so the launch uses the default
                    // transition.
                    ContextCompat.startActivity(context, backData, null)
                }
            }
        }
        // The list delegate comes straight from the view model, so the stock list's data lives as
        // long as the view model rather than this composable.
        InternalScreen(
            info = state.detailInfo,
            state = state.workingState,
            onDismiss = onDismiss,
            onClickStockItem = onClickStockItem,
            delegate = viewModel.industrialChainStockListModel,
            modifier = modifier
        )
    }
}

/**
 * Chooses what to render from the working state; only the Loaded branch reads info, so the detail
 * fields are not shown before loading finishes.
 */
@Composable
private fun InternalScreen(
    info: IndustrialChainDetailInfo,
    state: WorkingState,
    onDismiss: () -> Unit,
    onClickStockItem: (inputData: StockRealtimeBoardInputData) -> Unit,
    delegate: IndustrialChainStockListModelDelegate,
    modifier: Modifier = Modifier,
) {
    // Loaded is matched as a single value and Error by type, because Error instances can vary;
    // every other state falls through to the loading screen.
    when (state) {
        WorkingState.Loaded -> {
            // Clip and background share the same top-rounded shape: the clip cuts child content at
            // the corners, and the background paints the sheet colour inside them.
            Column(
                modifier = modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = 12.dp,
                            topEnd = 12.dp
                        )
                    )
                    .background(
                        color = ColorFF252525,
                        shape = RoundedCornerShape(
                            topStart = 12.dp,
                            topEnd = 12.dp
                        )
                    )
            ) {
                // The title row takes its natural height; everything below it shares the remaining
                // space.
                IndustrialChainDetailInfoTitleView(
                    title = info.industryName,
                    priceQuotedChanged = info.priceQuotedChanged,
                    onDismiss = onDismiss,
                    modifier = Modifier.fillMaxWidth()
                )
                // Weight 1 makes this column fill the height left under the title. Inside it, the
                // description keeps its natural height, and the weighted stock list fills the
                // rest, with 16dp between them.
                Column(
                    modifier = Modifier
                        .weight(1F)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    IndustrialChainDescriptionView(
                        description = info.description,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The related stock ids from the detail info become the list's parameters;
                    // rendering and realtime data are left to the delegate.
                    IndustrialChainStockListViewComponent(
                        params = IndustrialChainStockParams(
                            stockIds = info.relatedStocks,
                        ),
                        model = delegate,
                        onClickStockItem = onClickStockItem,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1F)
                    )
                }
            }
        }
        is WorkingState.Error -> {
            ErrorScreen(
                modifier = modifier
            )
        }
        else -> {
            // Shown for every state that is neither Loaded nor Error, with a fixed loading
            // message.
            LoadingScreen(
                modifier = modifier,
                "產業鏈資訊建構中...",
            )
        }
    }
}

/**
 * Lays out the chain name, a fixed-width price change block with an optional direction arrow, and
 * a close button.
 */
@Composable
private fun IndustrialChainDetailInfoTitleView(
    title: String,
    priceQuotedChanged: Double?,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The left group takes all width not used by the close icon and the 8dp gap, because it is
    // weighted.
    Row(
        modifier = modifier
            .padding(
                start = 20.dp,
                top = 18.dp,
                end = 24.dp,
                bottom = 18.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The 28dp fixed height lets both BoxWithConstraints and the change block fill the same
        // vertical space.
        Row(
            modifier = Modifier
                .weight(1F)
                .height(28.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            BoxWithConstraints(
                modifier = Modifier.fillMaxHeight()
            ) {
                // 標題最大寬度需扣除漲跌幅區塊與間距
                val titleWidth = maxWidth - DETAIL_PAGE_TITLE_VIEW_PRICE_CHANGED_WIDTH - 12.dp
                // For example, with 300dp available and a 60dp change block, the title box could
                // grow to at most 300 - 60 - 12 = 228dp; a shorter title keeps its own width,
                // because the minimum is 0.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .widthIn(
                            min = 0.dp,
                            max = titleWidth,
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Setting the minimum and maximum font sizes both to 20sp means auto-sizing
                    // never shrinks the title; a long name is cut to one line with an ellipsis
                    // instead.
                    BasicText(
                        text = title,
                        style = TextStyle(
                            lineHeight = 1.em
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        color = ColorProducer {
                            ColorFFFFFFFF
                        },
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 20.sp,
                            maxFontSize = 20.sp
                        )
                    )
                }
            }
        // The block's width is fixed, so the title limit computed above matches the space this
        // block really takes.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .width(DETAIL_PAGE_TITLE_VIEW_PRICE_CHANGED_WIDTH),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The arrow and colour are chosen by sign. For example, 1.5 gives the up arrow in red,
            // and -0.3 gives the down arrow in green. Null, 0.0 and NaN (which is neither above
            // nor below zero) give no arrow and white text.
            val (res, color) = when {
                priceQuotedChanged == null -> Pair(null, ColorFFFFFFFF)
                priceQuotedChanged > 0.0 -> {
                    Pair(
                        R.drawable.public_feature_ui_price_quote_changed_up,
                        ColorFFEA272D
                    )
                }
                priceQuotedChanged < 0.0 -> {
                    Pair(
                        R.drawable.public_feature_ui_price_quote_changed_down,
                        ColorFF39B54A,
                    )
                }
                else -> {
                    Pair(null, ColorFFFFFFFF)
                }
            }
            // The arrow is composed only when a drawable was chosen, so for zero or missing values
            // the text sits alone in the block.
            if (res != null) {
                Image(
                    painter = painterResource(id = res),
                    contentDescription = null,
                    modifier = Modifier.size(
                        width = 8.dp,
                        height = 6.dp
                    )
                )
            }
            // The change text may shrink from 20sp down to 6sp so that a long formatted value
            // still fits the fixed-width block on one line. A null value shows the function's
            // default invalid text.
            BasicText(
                text = priceQuotedChanged.toIndustrialChainIndexPriceQuoteChangedFormat(),
                style = TextStyle(
                    lineHeight = 1.em
                ),
                maxLines = 1,
                color = ColorProducer {
                    // The producer returns the colour picked by the sign check above.
                    color
                },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 20.sp,
                )
            )
        }
        }
        // The 16dp icon is the only dismiss control here; tapping it calls onDismiss. It has no
        // content description.
        Icon(
            modifier = Modifier
                .size(16.dp)
                .clickable {
                    onDismiss.invoke()
                },
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = Color(0xFF9C9CA2)
        )
    }
}

/**
 * Shows the description with 20dp side padding and 14 textDp text; it has no line limit, so a long
 * text pushes the stock list down within the weighted column.
 */
@Composable
private fun IndustrialChainDescriptionView(
    description: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = description,
            color = ColorFFD9D9D9,
            fontSize = 14.textDp,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Centers a fixed retry message within whatever bounds the caller's modifier gives.
 */
@Composable
private fun ErrorScreen(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "資料載入異常，請稍後重試",
            color = ColorFFFFFFFF,
            fontSize = 20.textDp,
            lineHeight = 1.2.em
        )
    }
}

/**
 * A null receiver returns invalidText, by default "-", with no percent sign. Any other value is
 * formatted by toNumberFormat with thousands separators, the two decimal settings and the given
 * prefixes, and then "%" is appended. The title view uses the default empty prefixes, so the sign
 * shown comes from the number formatting.
 */
fun Double?.toIndustrialChainIndexPriceQuoteChangedFormat(
    positivePrefix: String = "",
    negativePrefix: String = "",
    invalidText: String = "-",
): String {
    return if (this == null) {
        invalidText
    } else {
        "${
            this.toNumberFormat(
                isShowThousandsSign = true,
                decimalPointFillZeroCount = 2,
                decimalPointPlaceholderCount = 2,
                negativePrefix = negativePrefix,
                positivePrefix = positivePrefix,
            )
        }%"
    }
}
