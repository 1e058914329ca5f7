/*
 * Shows the futures tab of an international market screen, picking an error hint, a loading screen
 * or a scrolling list of rows from the WorkingState it is given. In the list, each row flashes a
 * dark highlight when its item first appears or changes. A click on a row reports that row's
 * commodity through the caller's action callback. A centered-text empty view and two previews,
 * each drawn on a phone and a tablet, complete the file.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.futures

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketType
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketUiAction
import com.privovio.publicfeature.feature.common.view.internationalmarket.index.InternationalIndexEmptyView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.futures.InternationalFuturesItemView
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.futures.data.InternationalFuturesItem
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4C4C4C
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import kotlinx.coroutines.delay

/**
 * Component：國際行情 > 期指；呈現國際期指
 *
 * @param internationalFuturesList 國際期指
 * @param workingState 作業狀態
 * @param onInternationalCommodityUiAction 點擊Item後的action
 * @param modifier 修飾符
 */
@Composable
fun InternationalFuturesComponent(
    internationalFuturesList: List<InternationalFuturesItem>,
    workingState: WorkingState,
    onInternationalCommodityUiAction: (InternationalMarketUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The state is created before the when, so the list keeps its scroll position while the state
    // passes through Loading or Error and back to Loaded.
    val lazyListState = rememberLazyListState()
    // Only Loaded reads internationalFuturesList, so an empty list in Loaded gives a blank column
    // rather than an empty view.
    when (workingState) {
        is WorkingState.Error -> {
            // The error case reuses the index tab's empty view with a retry hint.
            InternationalIndexEmptyView(modifier = modifier, hintText = "資料載入異常，請稍後重試...")
        }
        WorkingState.Idle,
        WorkingState.Loading -> {
            LoadingScreen(modifier = modifier, text = "資料正在建構中，敬請期待 :)")
        }
        WorkingState.Loaded -> {
            LazyColumn(
                modifier = modifier,
                state = lazyListState
            ) {
                // Rows have no keys, so the remembered color and effect below belong to a list
                // position, not to a commodity; a new item at the same position restarts the
                // flash.
                items(internationalFuturesList) { item ->
                    val itemBackgroundColor = remember {
                        mutableStateOf(Color.Transparent)
                    }
                    // Briefly highlight the row whenever its item changes
                    LaunchedEffect(key1 = item) {
                        // The target turns dark gray and the 300 ms tween fades toward it. After
                        // 300 ms the target returns to transparent and a second tween fades back,
                        // so a flash lasts about 600 ms. It also runs whenever a row enters
                        // composition, including when it is scrolled into view.
                        itemBackgroundColor.value = ColorFF4C4C4C
                        delay(300)
                        itemBackgroundColor.value = Color.Transparent
                    }
                    val backgroundColor by animateColorAsState(
                        targetValue = itemBackgroundColor.value,
                        animationSpec = tween(durationMillis = 300),
                        label = ""
                    )
                    // Background and clickable come before padding, so the highlight and touch
                    // area cover the whole 70 dp row while the padding only insets the content.
                    InternationalFuturesItemView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(70.dp)
                            .background(backgroundColor)
                            .clickable {
                                // The row's commodity id and name are sent upward; the component
                                // keeps no selection state of its own.
                                onInternationalCommodityUiAction.invoke(
                                    InternationalMarketUiAction.ClickInternationalMarket(
                                        commodityId = item.commodityId,
                                        commodityName = item.commodityName,
                                        commodityType = InternationalMarketType.Index
                                    )
                                )
                            }
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        internationalFuturesItem = item
                    )
                    // Padding comes before background, so the 1 dp divider is drawn as a faint
                    // translucent white line inset 16 dp from each side.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .padding(horizontal = 16.dp)
                            .background(Color(0x14FFFFFF))
                    )
                }
            }
        }
    }
}

/**
 * Component：提示國際期指EmptyView
 *
 * @param modifier 修飾符
 * @param hintText 提示文字
 */
@Composable
fun InternationalFuturesEmptyView(modifier: Modifier = Modifier, hintText: String = "") {
    // Centers hintText in the area the caller's modifier gives; the default empty hint shows
    // nothing.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = hintText,
            color = ColorFFFFFFFF,
            fontSize = 16.sp
        )
    }
}

/**
 * Idle renders the loading screen, so this preview never shows the list.
 */
@Preview
@Preview(device = Devices.TABLET)
@Composable
private fun InternationalFuturesComponentPreview() {
    PublicFeatureTheme {
        InternationalFuturesComponent(
            internationalFuturesList = emptyList(),
            workingState = WorkingState.Idle,
            onInternationalCommodityUiAction = { _ -> }
        )
    }
}

/**
 * Shows the standalone empty view with a hint and the default modifier.
 */
@Preview
@Preview(device = Devices.TABLET)
@Composable
private fun InternationalFuturesEmptyViewPreview() {
    PublicFeatureTheme {
        InternationalFuturesEmptyView(
            hintText = "資料正在建構中"
        )
    }
}
