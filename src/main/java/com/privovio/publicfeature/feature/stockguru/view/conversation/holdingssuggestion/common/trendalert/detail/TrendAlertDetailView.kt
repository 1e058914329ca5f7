/*
 * Draws one trend-alert group as a rounded grey card: a title row on top and a list of alerts
 * below it, with both laid out by the caller's AppAuthorization. For Vip1, every alert in the
 * group is shown, with dividers between them. For Civilian, only the first alert is shown clearly.
 * Below it, a blurred list of fixed sample alerts is drawn, with an upgrade card laid over it at
 * the same measured height. Taps on real alerts go to onClickTrendAlert, the upgrade button calls
 * onClickUpgradeAuthorization, and onShowFreeMemberContent fires when the free layout enters
 * composition.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.detail

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertGroup
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.UiStockTrendAlert
import com.privovio.publicfeature.feature.stockguru.utils.vipGoldGradientBorder
import com.privovio.publicfeature.feature.stockguru.utils.vipGoldTextStyle
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF404040
import com.privovio.publicfeature.ui.foundation.theme.ColorFF515151
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.pxToDp

/**
 * 持股趨勢預警的細部頁面
 *
 * @param appAuthorization 權限
 * @param trendAlertGroup 預警內容
 */
@Composable
fun TrendAlertDetailView(
    appAuthorization: AppAuthorization,
    trendAlertGroup: StockTrendAlertGroup,
    onClickTrendAlert: (UiStockTrendAlert) -> Unit,
    onClickUpgradeAuthorization: () -> Unit,
    onShowFreeMemberContent: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The shape leaves topStart at its default of zero, so only the top-left corner stays square.
    // Clip comes before background so the grey fill takes the rounded shape. Padding comes after
    // background so the 12/16 dp inset sits inside the grey area.
    Column(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topEnd = 12.dp,
                    bottomEnd = 12.dp,
                    bottomStart = 12.dp
                )
            )
            .background(
                color = ColorFF333333
            )
            .padding(
                horizontal = 12.dp,
                vertical = 16.dp
            ),
        verticalArrangement = Arrangement.spacedBy(
            space = 16.dp
        )
    ) {
        // The title depends only on the group's type, so it is drawn even when the group has no
        // alerts.
        TitleRowView(
            appAuthorization = appAuthorization,
            alertType = trendAlertGroup.type,
            modifier = Modifier
                .fillMaxWidth()
        )

        // ContentView emits nothing for an empty list, and the card then holds just the title row.
        ContentView(
            appAuthorization = appAuthorization,
            stockTrendAlertList = trendAlertGroup.stockTrendAlertList,
            onClickTrendAlert = onClickTrendAlert,
            onClickUpgradeAuthorization = onClickUpgradeAuthorization,
            onShowFreeMemberContent = onShowFreeMemberContent,
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}

@Composable
private fun TitleRowView(
    appAuthorization: AppAuthorization,
    alertType: StockTrendAlertType,
    modifier: Modifier = Modifier
) {
    // Civilian puts the title and the short summary side by side on one row, while Vip1 stacks
    // them in a column with a 4 dp gap.
    when (appAuthorization) {
        AppAuthorization.Civilian -> {
            Row(
                modifier = modifier.padding(
                    horizontal = 4.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both this slot and the summary Box use weight(1f), so the row is split into two
                // equal halves whatever the text lengths.
                TitleView(
                    alertType = alertType,
                    modifier = Modifier.weight(1f)
                )

                // CenterEnd pins the summary to the right edge of its half. With maxLines = 1, a
                // long summary is cut to one line instead of pushing the title aside.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Text(
                        text = alertType.shortSummary,
                        fontSize = 14.textDp,
                        color = ColorFFC0C0C0,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 1.2.em,
                        maxLines = 1
                    )
                }
            }
        }

        is AppAuthorization.Vip1 -> {
            Column(
                modifier = modifier.padding(
                    horizontal = 4.dp
                ),
                verticalArrangement = Arrangement.spacedBy(
                    space = 4.dp
                )
            ) {
                TitleView(
                    alertType = alertType
                )

                // In the stacked Vip1 layout the summary takes the full width under the title. It
                // is still limited to a single line.
                Text(
                    text = alertType.shortSummary,
                    fontSize = 14.textDp,
                    color = ColorFFC0C0C0,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 1.2.em,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Draws a 3×16 dp orange bar as a marker, 6 dp to the left of the 18-size title. Both are centred
 * vertically.
 */
@Composable
private fun TitleView(
    alertType: StockTrendAlertType,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(
            space = 6.dp
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .height(
                    height = 16.dp
                )
                .width(
                    width = 3.dp
                )
                .background(
                    color = ColorFFFF7800
                )
        )

        Text(
            text = alertType.title,
            fontSize = 18.textDp,
            color = ColorFFFFFFFF,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

/**
 * Sends the list to the VIP or free layout based on authorization. Both layouts share the same
 * click callback, but only the free one receives the upgrade and impression callbacks.
 */
@Composable
private fun ContentView(
    appAuthorization: AppAuthorization,
    stockTrendAlertList: List<UiStockTrendAlert>,
    onClickTrendAlert: (UiStockTrendAlert) -> Unit,
    onClickUpgradeAuthorization: () -> Unit,
    onShowFreeMemberContent: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This early return is what makes first() in FreeContentView safe. Without it, an empty list
    // would throw NoSuchElementException there.
    if (stockTrendAlertList.isEmpty()) return

    when (appAuthorization) {
        is AppAuthorization.Vip1 -> {
            VipContentView(
                stockTrendAlertList = stockTrendAlertList,
                onClickTrendAlert = onClickTrendAlert,
                modifier = modifier
            )
        }

        AppAuthorization.Civilian -> {
            FreeContentView(
                stockTrendAlertList = stockTrendAlertList,
                onClickTrendAlert = onClickTrendAlert,
                onClickUpgradeAuthorization = onClickUpgradeAuthorization,
                onShowFreeMemberContent = onShowFreeMemberContent,
                modifier = modifier
            )
        }
    }
}

/**
 * VIP 權限的內容
 */
@Composable
private fun VipContentView(
    stockTrendAlertList: List<UiStockTrendAlert>,
    onClickTrendAlert: (UiStockTrendAlert) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(
            horizontal = 4.dp
        ),
        verticalArrangement = Arrangement.spacedBy(
            space = 12.dp
        )
    ) {
        // Dividers go only between items. For example, with 3 alerts, indices 0 and 1 get a
        // divider and index 2 (lastIndex) does not, giving 2 dividers.
        stockTrendAlertList.forEachIndexed { index, uiStockTrendAlert ->
            TrendAlertDetailItemView(
                stockTrendAlert = uiStockTrendAlert,
                onClickTrendAlert = {
                    onClickTrendAlert.invoke(uiStockTrendAlert)
                },
                modifier = Modifier
                    .fillMaxWidth()
            )

            if (index != stockTrendAlertList.lastIndex) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorFF5C5C5C
                )
            }
        }
    }
}

/**
 * Free 權限的內容
 */
@Composable
private fun FreeContentView(
    stockTrendAlertList: List<UiStockTrendAlert>,
    onClickTrendAlert: (UiStockTrendAlert) -> Unit,
    onClickUpgradeAuthorization: () -> Unit,
    onShowFreeMemberContent: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Precondition: the list is not empty, which ContentView guarantees before calling here.
    val firstUiStockTrendAlert = stockTrendAlertList.first()
    // Keyed on Unit, so the callback runs once each time this layout enters composition, not on
    // every recomposition. If the view leaves and comes back, it fires again.
    LaunchedEffect(Unit) {
        onShowFreeMemberContent.invoke()
    }
    // The column itself has no horizontal padding. The first item and its divider add 4 dp each,
    // while the locked area below spans the full width.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            space = 12.dp
        )
    ) {
        // 第一筆資料為清晰資料
        TrendAlertDetailItemView(
            stockTrendAlert = firstUiStockTrendAlert,
            onClickTrendAlert = {
                onClickTrendAlert.invoke(firstUiStockTrendAlert)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 4.dp
                )
        )

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 4.dp
                ),
            color = ColorFF5C5C5C
        )

        // 後面為馬賽克資料
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Starts at 0.dp, so on the first frame the upgrade card has no height. Once the
            // placeholder list is placed, onGloballyPositioned stores its height in dp via pxToDp.
            // That triggers a recomposition, and the card then matches the list. The value is
            // written again on each placement, so the card follows any later size change.
            val cardHeight = remember { mutableStateOf(0.dp) }
            FakeTrendAlertItemView(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { layoutCoordinates ->
                        cardHeight.value = layoutCoordinates.size.height.pxToDp().dp
                    }
            )

            // As the later child of the Box, the card is drawn above the blurred list. TopStart
            // alignment puts both at the same top edge, so the card covers the list exactly.
            LockedUpgradeCard(
                onClickUpgradeAuthorization = onClickUpgradeAuthorization,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        height = cardHeight.value
                    )
            )
        }
    }
}

@Composable
private fun FakeTrendAlertItemView(
    modifier: Modifier = Modifier
) {
    // remember builds the sample list once while this composable stays in composition, instead of
    // on every recomposition.
    val stockTrendAlertList = remember {
        getFakeItemList()
    }
    // Clip comes before the blur so the blurred content keeps the 16 dp rounded corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .lockedBlurEffect(), // 模糊處理
        verticalArrangement = Arrangement.spacedBy(
            space = 12.dp
        )
    ) {
        stockTrendAlertList.forEachIndexed { index, uiStockTrendAlert ->
            TrendAlertDetailItemView(
                stockTrendAlert = uiStockTrendAlert,
                onClickTrendAlert = {},
                modifier = Modifier
                    .fillMaxWidth()
            )

            if (index != stockTrendAlertList.lastIndex) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorFF5C5C5C
                )
            }
        }
    }
}

/**
 * 解鎖全部內容
 *
 * @param onClickUpgradeAuthorization 點擊升級權限
 * @param modifier [Modifier]
 */
@Composable
private fun LockedUpgradeCard(
    onClickUpgradeAuthorization: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 70%-alpha fill lets the blurred list show faintly through the card. Clip, background and
    // border all use the same 8 dp shape so their edges line up. Because the height comes from the
    // measured list, Arrangement.Center centres the text and button over the middle of that list.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(
                ColorFF404040.copy(alpha = 0.7f),
                RoundedCornerShape(8.dp)
            )
            .border(
                width = 1.dp,
                color = ColorFF515151,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                horizontal = 16.dp,
                vertical = 20.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = "升級專業版",
            color = ColorFFFFD98A,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1
        )
        // This gives 8 dp between the headline and the subtitle, and the later spacer leaves 16 dp
        // above the button.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "掌握所有個股趨勢",
            color = ColorFFFFFFFF,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(16.dp))
        UnlockAllButton(
            onClick = onClickUpgradeAuthorization
        )
    }
}

@Composable
private fun UnlockAllButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same 4 dp shape is clipped before clickable, so the press indication stays inside the
    // rounded corners.
    val shape = RoundedCornerShape(4.dp)
    Box(
        modifier = modifier
            .clip(shape)
            .vipGoldGradientBorder()
            .clickable { onClick() }
            .padding(
                vertical = 8.dp,
                horizontal = 16.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // The 18-size style is passed through vipGoldTextStyle. The fontWeight and lineHeight
        // given directly to Text below override any matching values in that style.
        val textStyle = TextStyle(
            fontSize = 18.textDp
        )
            .vipGoldTextStyle()
        Text(
            text = "解鎖全部內容",
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1,
            style = textStyle
        )
    }
}

/**
 * These three fixed entries are used only as filler under the blur for free users. On API 31+ they
 * are blurred, and below that they sit under a 90% black layer, so none of them is meant to be
 * read.
 */
private fun getFakeItemList() = listOf(
    UiStockTrendAlert(
        "2330",
        "台積電",
        "近期上漲動能強，適合短線操作。（受益於產品市場，具上漲勢頭）"
    ),
    UiStockTrendAlert(
        "2308",
        "台達電",
        "近期上漲動能強，適合短線操作。（受益於產品市場，具上漲勢頭）"
    ),
    UiStockTrendAlert(
        "2303",
        "聯電",
        "近期上漲動能強，適合短線操作。（受益於產品市場，具上漲勢頭）"
    )
)

/**
 * 模糊處理，低 Api level 不支援 blur，改以半透明遮罩覆蓋
 */
private fun Modifier.lockedBlurEffect(
    radius: Dp = 8.dp,
    dimAlpha: Float = 0.9f
): Modifier {
    // Modifier.blur only takes effect from Android 12 (API 31, VERSION_CODES.S), which is why
    // older versions take the dimming branch instead.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        this.blur(radius = radius)
    } else {
        // drawContent() runs first and the rectangle is drawn after it, so the 90%-opaque black
        // covers the whole content area and hides nearly all of the text. Swapping the two calls
        // would put the content on top of the mask.
        this.drawWithContent {
            drawContent()
            drawRect(
                ColorFF000000.copy(
                    alpha = dimAlpha
                )
            )
        }
    }
}

//region Preview
@Preview(showBackground = true)
@Composable
private fun TrendAlertDetailViewPreview() {
    // The preview uses the free (Civilian) layout on a black background. The group is built with
    // only a type, so whether any alerts or the locked area appear depends on that group's default
    // list; an empty list shows the title row alone.
    PublicFeatureTheme {
        Box(
            modifier = Modifier
                .background(color = ColorFF000000)
                .padding(
                    vertical = 24.dp,
                    horizontal = 16.dp
                )
        ) {
            TrendAlertDetailView(
                appAuthorization = AppAuthorization.Civilian,
                trendAlertGroup = StockTrendAlertGroup(
                    type = StockTrendAlertType.WatchForWeakness
                ),
                onClickTrendAlert = {

                },
                onClickUpgradeAuthorization = {

                },
                onShowFreeMemberContent = {

                }
            )
        }
    }
}
//endregion
