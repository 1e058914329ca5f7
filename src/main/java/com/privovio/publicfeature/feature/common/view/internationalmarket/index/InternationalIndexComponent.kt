/*
 * Shows a list of international index quotes according to a WorkingState. Idle and Loading show a
 * loading screen, Error shows a centred hint through InternationalIndexEmptyView, and Loaded shows
 * a scrolling list of rows. Each row flashes grey when its item first appears or changes. Tapping
 * a row reports a ClickInternationalMarket action of type Index through the caller's callback. Two
 * previews render the loaded list and the empty view.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.index

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketType
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketUiAction
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.index.InternationalIndexItemView
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.index.data.InternationalIndexItem
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4C4C4C
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

import kotlinx.coroutines.delay

@Composable
fun InternationalIndexComponent(
    internationalIndexList: List<InternationalIndexItem>,
    workingState: WorkingState,
    onInternationalCommodityUiAction: (InternationalMarketUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The scroll state is remembered before the branch, so it lives as long as this composable
    // does. A switch to Loading or Error and back to Loaded keeps the previous scroll position.
    val state = rememberLazyListState()

    when (workingState) {
        WorkingState.Idle, WorkingState.Loading -> {
            // Idle and Loading share the same screen, and both pass the fixed text shown here.
            LoadingScreen(
                modifier = modifier,
                text = "資料正在建構中，敬請期待 :)"
            )
        }
        is WorkingState.Error -> {
            // The error case ignores the list contents and only shows the fixed hint.
            InternationalIndexEmptyView(
                modifier = modifier,
                hintText = "資料載入異常，請稍後重試..."
            )
        }
        WorkingState.Loaded -> {
            LazyColumn(
                modifier = modifier,
                state = state
            ) {
                // No key is given, so each row's remembered colour and effect belong to its list
                // position rather than to a commodityId.
                items(internationalIndexList) { item ->
                    var backgroundColor by remember {
                        // Rows start transparent, so the highlight shows only while the effect
                        // below is running.
                        mutableStateOf(Color.Transparent)
                    }
                    // The shown colour fades toward whatever backgroundColor currently holds over
                    // 300 ms, so the flash eases in and out instead of jumping.
                    val animatedColor by animateColorAsState(
                        targetValue = backgroundColor,
                        animationSpec = tween(300),
                        label = ""
                    )

                    // Briefly highlight the row whenever its item changes
                    LaunchedEffect(key1 = item) {
                        // The effect also runs when the row first enters composition, including
                        // when it scrolls into view. If the item changes again within 300 ms, the
                        // running effect is cancelled and restarted, so the grey is held again
                        // from the start.
                        backgroundColor = ColorFF4C4C4C
                        delay(300)
                        backgroundColor = Color.Transparent
                    }
                    // The background is applied before clickable and padding, so the flash fills
                    // the whole 70 dp row. Clickable comes before padding, so the padded area is
                    // also tappable.
                    InternationalIndexItemView(
                        internationalIndexItem = item,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(70.dp)
                            .background(color = animatedColor)
                            .clickable {
                                // Only the id and the name are taken from the item, and the type
                                // is always Index for this list.
                                onInternationalCommodityUiAction.invoke(
                                    InternationalMarketUiAction.ClickInternationalMarket(
                                        commodityId = item.commodityId,
                                        commodityName = item.commodityName,
                                        commodityType = InternationalMarketType.Index
                                    )
                                )
                            }
                            .padding(
                                horizontal = 16.dp,
                                vertical = 8.dp
                            )
                    )
                    // The padding comes before the background, so the 1 dp line is inset 16 dp on
                    // each side. Alpha 0x14 is 20 out of 255, about 8% white.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .padding(horizontal = 16.dp)
                            .background(color = Color(0x14FFFFFF))
                    )
                }
            }
        }
    }
}


/**
 * Centres a single 16 sp white line of text in whatever space the modifier gives. The default hint
 * is empty.
 */
@Composable
fun InternationalIndexEmptyView(
    modifier: Modifier = Modifier,
    hintText: String = ""
) {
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
 * Shows the Loaded branch with one sample item on the dark preview background.
 */
@Preview(showBackground = true, backgroundColor = 0xFF15161E)
@Composable
private fun InternationalIndexComponentPreview() {
    PublicFeatureTheme {
        InternationalIndexComponent(
            internationalIndexList = listOf(
                InternationalIndexItem(
                    commodityId = "12",
                    commodityName = "S&P 500",
                    dealPrice = 100.0,
                    priceChanged = 1.0,
                    priceQuoteChanged = 5.0
                )
            ),
            workingState = WorkingState.Loaded,
            onInternationalCommodityUiAction = {},
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF15161E)
@Composable
private fun InternationalIndexEmptyViewPreview() {
    PublicFeatureTheme {
        // Shows the error hint without a modifier, so the box only wraps the text.
        InternationalIndexEmptyView(
            hintText = "資料載入異常，請稍後重試..."
        )
    }
}
