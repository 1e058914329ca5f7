/*
 * Renders a trend-alert group as a rounded dark card with a title row above a list of alerts, laid
 * out differently for the two permission types. TrendAlertDetailContentView passes the group's
 * type to TitleRowView and its alerts to ContentView. ContentView draws nothing for an empty list;
 * otherwise it hands off to VipContentView, which lists every alert with dividers, or
 * FreeContentView, which shows the first alert and then a blurred block of fixed sample alerts
 * covered by an upgrade card. Alert taps pass the tapped item up through onClickTrendAlert, and
 * only UnlockAllButton triggers onClickUpgradeAuthorization. In the free layout the card's height
 * comes from remembered state that the blurred block fills once it has been measured.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert.detail

import android.os.Build
import androidx.compose.foundation.background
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
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.util.vipGoldGradientBorder
import com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.util.vipGoldTextStyle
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
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.pxToDp

/**
 * 趨勢選股內容區域
 *
 * @param permissionType 用戶權限
 * @param trendAlertGroup 要顯示的資料
 * @param onClickTrendAlert 點擊某個趨勢選股
 * @param onClickUpgradeAuthorization 點擊升級專業版
 * @param modifier Modifier
 */
@Composable
fun TrendAlertDetailContentView(
    permissionType: AiChatPermissionType,
    trendAlertGroup: StockTrendAlertGroup,
    onClickTrendAlert: (StockTrendAlertGroup.StockTrendAlert) -> Unit,
    onClickUpgradeAuthorization: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the top-start corner is square; the other three are rounded by 12dp. Clip comes before
    // background so the fill takes the shape, and padding after background insets the children
    // inside the filled area.
    Column(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 12.dp,
                    bottomEnd = 12.dp,
                    bottomStart = 12.dp
                )
            )
            .background(color = ColorFF333333)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The column places 16dp between the title and the content; when ContentView emits nothing
        // for an empty list, only the title row is drawn.
        TitleRowView(
            permissionType = permissionType,
            alertType = trendAlertGroup.type,
            modifier = Modifier.fillMaxWidth()
        )
        ContentView(
            permissionType = permissionType,
            stockTrendAlerts = trendAlertGroup.stockTrendAlerts,
            onClickTrendAlert = onClickTrendAlert,
            onClickUpgradeAuthorization = onClickUpgradeAuthorization,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * 趨勢選股標題
 *
 * @param permissionType 用戶權限
 * @param alertType 趨勢選股類型
 * @param modifier Modifier
 */
@Composable
private fun TitleRowView(
    permissionType: AiChatPermissionType,
    alertType: StockTrendAlertGroup.Type,
    modifier: Modifier = Modifier
) {
    // Civilian users get the title and summary side by side on one row, while Vip users get them
    // stacked in a column.
    when(permissionType) {
        AiChatPermissionType.Civilian -> {
            Row(
                modifier = modifier.padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Title and summary boxes both have weight 1f, so each takes exactly half the row
                // width regardless of text length.
                TitleView(
                    alertType = alertType,
                    modifier = Modifier.weight(1f)
                )
                // The summary is pushed to the right edge of its half, and maxLines limits it to a
                // single line.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Text(
                        text = alertType.shortSummary,
                        color = ColorFFC0C0C0,
                        fontSize = 14.textDp,
                        fontWeight = FontWeight.W400,
                        lineHeight = 1.2.em,
                        maxLines = 1
                    )
                }
            }
        }
        AiChatPermissionType.Vip -> {
            Column(
                modifier = modifier.padding(horizontal = 4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Without a weight, the title takes its natural width here, and the summary sits
                // 4dp below it.
                TitleView(alertType = alertType)
                Text(
                    text = alertType.shortSummary,
                    color = ColorFFC0C0C0,
                    fontSize = 14.textDp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 1.2.em,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * 趨勢選股標題
 *
 * @param alertType 趨勢選股類型
 * @param modifier Modifier
 */
@Composable
private fun TitleView(
    alertType: StockTrendAlertGroup.Type,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // A 3dp by 16dp orange bar acts as a marker, with 6dp between it and the title text.
        Box(
            modifier = Modifier
                .height(16.dp)
                .width(3.dp)
                .background(color = ColorFFFF7800)
        )
        Text(
            text = alertType.title,
            color = ColorFFFFFFFF,
            fontSize = 18.textDp,
            fontWeight = FontWeight.W500,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

/**
 * 趨勢選股內容
 *
 * @param permissionType 用戶權限
 * @param stockTrendAlerts 要顯示的資料
 * @param onClickTrendAlert 點擊某個趨勢選股
 * @param onClickUpgradeAuthorization 點擊升級專業版
 * @param modifier Modifier
 */
@Composable
private fun ContentView(
    permissionType: AiChatPermissionType,
    stockTrendAlerts: List<StockTrendAlertGroup.StockTrendAlert>,
    onClickTrendAlert: (StockTrendAlertGroup.StockTrendAlert) -> Unit,
    onClickUpgradeAuthorization: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This early return also guards FreeContentView, whose first() call would throw
    // NoSuchElementException on an empty list.
    if (stockTrendAlerts.isEmpty()) {
        return
    }
    when(permissionType) {
        AiChatPermissionType.Vip -> {
            VipContentView(
                stockTrendAlerts = stockTrendAlerts,
                onClickTrendAlert = onClickTrendAlert,
                modifier = modifier
            )
        }
        AiChatPermissionType.Civilian -> {
            FreeContentView(
                stockTrendAlerts = stockTrendAlerts,
                onClickTrendAlert = onClickTrendAlert,
                onClickUpgradeAuthorization = onClickUpgradeAuthorization,
                modifier = modifier
            )
        }
    }
}

/**
 * 趨勢選股內容
 *
 * 內容排版:
 * 1. 每個 item 用 12dp 垂直間距
 * 2. 每個 item 之間加上分割線
 *
 * @param stockTrendAlerts 要顯示的資料
 * @param onClickTrendAlert 點擊某個趨勢選股
 * @param modifier Modifier
 */
@Composable
private fun VipContentView(
    stockTrendAlerts: List<StockTrendAlertGroup.StockTrendAlert>,
    onClickTrendAlert: (StockTrendAlertGroup.StockTrendAlert) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 4dp horizontal padding on the whole column insets items and dividers by the same amount.
    // spacedBy(12dp) applies between every child, dividers included, so each divider has 12dp
    // above and below it.
    Column(
        modifier = modifier.padding(horizontal = 4.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A divider follows every item except the last; for three alerts, indices 0 and 1 get one,
        // giving five children.
        stockTrendAlerts.forEachIndexed { index, stockTrendAlert ->
            TrendAlertDetailItemView(
                stockTrendAlert = stockTrendAlert,
                onClickTrendAlert = {
                    onClickTrendAlert(stockTrendAlert)
                },
                modifier = Modifier.fillMaxWidth()
            )
            // lastIndex is size - 1, so comparing against it skips the divider only after the
            // final item.
            if (index != stockTrendAlerts.lastIndex) {
                // 分割線
                androidx.compose.material.Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorFF5C5C5C
                )
            }
        }
    }
}

/**
 * 趨勢選股內容
 *
 * @param stockTrendAlerts 要顯示的資料
 * @param onClickTrendAlert 點擊某個趨勢選股
 * @param onClickUpgradeAuthorization 點擊升級專業版
 * @param modifier Modifier
 */
@Composable
private fun FreeContentView(
    stockTrendAlerts: List<StockTrendAlertGroup.StockTrendAlert>,
    onClickTrendAlert: (StockTrendAlertGroup.StockTrendAlert) -> Unit,
    onClickUpgradeAuthorization: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This is safe only because ContentView returns for an empty list. Alerts after the first are
    // never shown in this layout, and the blurred sample block appears even when there is just one
    // alert.
    val firstAlert = stockTrendAlerts.first()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The item and the divider each get their own 4dp inset because the Box below is full
        // width without one, so the blurred block runs wider than the real item.
        TrendAlertDetailItemView(
            stockTrendAlert = firstAlert,
            onClickTrendAlert = {
                onClickTrendAlert(firstAlert)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp)
        )
        // 分割線
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            color = ColorFF5C5C5C
        )
        // Box stacks its children in order, so LockedUpgradeCard is drawn on top of the blurred
        // block, both anchored at the top-start corner.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // 升級卡片的高度跟隨模糊假資料區塊的高度
            val height = remember { mutableStateOf(0.dp) }
            // After layout, the measured pixel height is converted to dp and written into the
            // shared state, and that recomposes the card below. On the first frame the card has
            // height 0. Writing an equal Dp again is not a change under the default equality
            // policy.
            FakeTrendAlertItemView(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        height.value = coordinates.size.height.pxToDp().dp
                    }
            )
            // The fixed height makes the card cover exactly the blurred block, and its content is
            // centred vertically inside that height.
            LockedUpgradeCard(
                onClickUpgradeAuthorization = onClickUpgradeAuthorization,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.value)
            )
        }
    }
}

/**
 * 模擬趨勢選股
 *
 * @param modifier Modifier
 */
@Composable
private fun FakeTrendAlertItemView(
    modifier: Modifier = Modifier
) {
    // The remember block returns the same top-level list, so every composition uses the three
    // fixed sample entries.
    val fakeAlertData = remember {
        fakeAlertList
    }
    // Clipping to 16dp before the blur keeps the blurred pixels inside the rounded shape.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .lockedBlurEffect(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The sample items use the same item view and divider rule as the Vip list, so they look
        // real, but their click handler does nothing.
        fakeAlertData.forEachIndexed { index, alert ->
            TrendAlertDetailItemView(
                stockTrendAlert = alert,
                onClickTrendAlert = {
                    // 假如不解鎖權限點了也不會跳轉
                },
                modifier = Modifier.fillMaxWidth()
            )
            if (index != fakeAlertData.lastIndex) {
                // 分割線
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorFF5C5C5C
                )
            }
        }
    }
}

/**
 * 升級專業版
 *
 * @param onClickUpgradeAuthorization 點擊升級專業版
 * @param modifier Modifier
 */
@Composable
private fun LockedUpgradeCard(
    onClickUpgradeAuthorization: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 0.7-alpha fill lets the blurred block show through. Clip and background use the same 8dp
    // shape, so the fill and its bounds match.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(ColorFF404040.copy(alpha = 0.7f), RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(ColorFF515151.copy(alpha = 0f))
        )
        // The gold title, an 8dp gap, the white subtitle, a 16dp gap and then the button form a
        // single stack that the column centres.
        Text(
            text = "升級專業版",
            color = ColorFFFFD98A,
            fontSize = 18.textDp,
            fontWeight = FontWeight.W500,
            lineHeight = 1.2.em,
            maxLines = 1
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "掌握所有個股趨勢",
            color = ColorFFFFFFFF,
            fontSize = 14.textDp,
            fontWeight = FontWeight.W500,
            lineHeight = 1.2.em,
            maxLines = 1
        )
        Spacer(Modifier.height(16.dp))
        UnlockAllButton(onClick = onClickUpgradeAuthorization)
    }
}

/**
 * 解鎖全部
 *
 * @param onClick 點擊升級專業版
 * @param modifier Modifier
 */
@Composable
private fun UnlockAllButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Order matters: clip before the gradient border keeps it inside the 4dp corners, and
    // clickable before padding makes the padded area part of the touch target.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .vipGoldGradientBorder(1.dp, RoundedCornerShape(4.dp))
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // vipGoldTextStyle is applied to an 18-size base style. The fontWeight and lineHeight
        // passed to Text are merged on top of that style.
        val baseTextStyle = TextStyle(fontSize = 18.textDp)
        val textStyle = baseTextStyle.vipGoldTextStyle()
        Text(
            text = "解鎖全部內容",
            fontWeight = FontWeight.W500,
            lineHeight = 1.2.em,
            maxLines = 1,
            style = textStyle
        )
    }
}

/**
 * 根據版本提供毛玻璃效果
 *
 * @param radius 模糊強度（S+ 有效）
 * @param dimAlpha 半透明黑遮罩透明度（非 S+ 有效），0~1
 */
private fun Modifier.lockedBlurEffect(
    radius: Dp = 8.dp,
    dimAlpha: Float = 0.9f
): Modifier {
    // On API 31 (S) and above, the real blur with radius is used and dimAlpha is ignored. Below
    // that, radius is ignored and a black layer at dimAlpha (0.9 by default) mostly hides the
    // content instead of blurring it.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        this.blur(radius)
    } else {
        this.drawWithContent {
            // The content is drawn first so the black rectangle lands on top of it; swapping the
            // two calls would leave the alerts fully visible.
            drawContent()
            drawRect(ColorFF000000.copy(alpha = dimAlpha))
        }
    }
}

/**
 * Three fixed entries sharing one comment string, used only as filler under the blur in the free
 * layout, so no real alert data is exposed there.
 */
private val fakeAlertList = listOf(
    StockTrendAlertGroup.StockTrendAlert(
        stockId = "2330",
        stockName = "台積電",
        comment = "近期上漲動能強，適合短線操作。"
    ),
    StockTrendAlertGroup.StockTrendAlert(
        stockId = "2308",
        stockName = "台達電",
        comment = "近期上漲動能強，適合短線操作。"
    ),
    StockTrendAlertGroup.StockTrendAlert(
        stockId = "2303",
        stockName = "聯電",
        comment = "近期上漲動能強，適合短線操作。"
    )
)

/**
 * VIP 權限預覽
 */
@Preview
@Composable
private fun TrendAlertDetailContentViewVipPreview() {
    // The Vip preview shows both alerts of previewGroup, with one divider between them.
    PublicFeatureTheme(ThemeType.ChipK) {
        TrendAlertDetailContentView(
            permissionType = AiChatPermissionType.Vip,
            trendAlertGroup = previewGroup,
            onClickTrendAlert = {},
            onClickUpgradeAuthorization = {},
            modifier = Modifier
        )
    }
}

/**
 * 一般權限預覽
 */
@Preview
@Composable
private fun TrendAlertDetailContentViewCivilianPreview() {
    // With the same two alerts, the Civilian preview shows only the first, then the blurred sample
    // block with the upgrade card laid over it.
    PublicFeatureTheme(ThemeType.ChipK) {
        TrendAlertDetailContentView(
            permissionType = AiChatPermissionType.Civilian,
            trendAlertGroup = previewGroup,
            onClickTrendAlert = {},
            onClickUpgradeAuthorization = {},
            modifier = Modifier
        )
    }
}

/**
 * 預覽用的趨勢選股群組假資料，內含兩筆趨勢選股。
 */
private val previewGroup = StockTrendAlertGroup(
    type = StockTrendAlertGroup.Type.StrongObservation,
    hasClick = true,
    stockTrendAlerts = listOf(
        StockTrendAlertGroup.StockTrendAlert("2330", "台積電", "近期上漲動能強，適合短線操作。"),
        StockTrendAlertGroup.StockTrendAlert("2308", "台達電", "短線動能強，資金流入。")
    )
)
