/*
 * Draws the stock guru title bar as one row of three slots with equal weight, so the title in the
 * middle stays centered whatever the sides hold. The caller picks the left content through a
 * StockGuruTitleLeftSlotType and gets its taps through onClickSlot. The middle info button reports
 * ClickLawInformationButton(true) through onStockGuruUiAction, and the right close button calls
 * onDismiss. The bar keeps no state of its own, so the left slot changes only when the caller
 * passes a new leftSlotType. The previews render the None, SwitchBottomBar and ExtraQuestionButton
 * cases.
 */
package com.privovio.publicfeature.feature.stockguru.view.title

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.model.title.StockGuruTitleLeftSlotType
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0

/**
 * AI股神碎碎念 title 區域
 *
 * @param leftSlotType 根據使用者觀看畫面決定左方展示的內容
 * @param onClickSlot 按左方按鈕後的行為
 * @param onDismiss 按右方按鈕後的行為
 * @param onStockGuruUiAction 事件回傳到上層
 * @param modifier [Modifier]
 */
@Composable
fun StockGuruTitleView(
    leftSlotType: StockGuruTitleLeftSlotType,
    onClickSlot: () -> Unit,
    onDismiss: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Weight 1f on each of the three slots splits the row into thirds. For example, a 360dp row
    // gives each slot 120dp, so the middle third, and the title centered in it, sits at the row's
    // center even when the left slot is empty.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Modifier.weight exists only in RowScope, so each slot gets its share here and not inside
        // its own function. The caller's modifier goes to the Row alone.
        LeftSlotView(
            type = leftSlotType,
            onClickSlot = onClickSlot,
            modifier = Modifier.weight(1f)
        )
        // The middle slot gets the shared StockGuruUiAction callback rather than onClickSlot, so
        // its info button reports through the same channel as other screen events.
        MiddleSlotView(
            onStockGuruUiAction = onStockGuruUiAction,
            modifier = Modifier.weight(1f)
        )
        // The right slot keeps weight 1f even though it holds only a small button, which balances
        // the left slot's share.
        RightSlotView(
            onDismiss = onDismiss,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * 左側的按鈕會隨著不同的場景影而有所改變
 */
@Composable
private fun LeftSlotView(
    type: StockGuruTitleLeftSlotType,
    onClickSlot: () -> Unit,
    modifier: Modifier = Modifier
) {
    // BoxWithConstraints exposes maxWidth, the slot width after the 16dp start padding, which the
    // ExtraQuestionButton case uses to cap its pill. For example, a 120dp slot gives maxWidth
    // 104dp.
    BoxWithConstraints(
        modifier = modifier
            .padding(start = 16.dp), // 凸顯中間文字的置中
        contentAlignment = Alignment.CenterStart
    ) {
        // None, ExtraQuestionButton and SwitchBottomBar are matched by equality, while
        // MaterialInfoNoticeSwitch is matched with is because it carries the isShowMaterialInfo
        // flag.
        when (type) {
            // Nothing is drawn, but the slot still takes its weighted width, so the title keeps
            // its centered position.
            StockGuruTitleLeftSlotType.None -> {
                // do nothing
            }
            is StockGuruTitleLeftSlotType.MaterialInfoNoticeSwitch -> {
                // 商品資訊面板開關
                val icon = painterResource(
                    when (type.isShowMaterialInfo) {
                        // The icon only mirrors the flag. Nothing here toggles it, so the caller
                        // must pass a new isShowMaterialInfo after onClickSlot for the icon to
                        // change.
                        true -> R.drawable.public_feature_feature_stock_guru_notice_open
                        false -> R.drawable.public_feature_feature_stock_guru_notice_close
                    }
                )
                // clickable follows size, so the tap area is exactly the 32dp image.
                Image(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .clickable(onClick = onClickSlot)
                )
            }
            // The 100dp corner radius exceeds half the 30dp height, so both ends are fully
            // rounded. clip comes before background and clickable so the ripple stays inside the
            // pill, and padding comes last so it insets the label within the border instead of
            // shrinking the tap area.
            StockGuruTitleLeftSlotType.ExtraQuestionButton -> {
                // 折問按鈕
                Box(
                    modifier = Modifier
                        .widthIn(
                            max = maxWidth
                        )
                        .height(30.dp)
                        .clip(RoundedCornerShape(100.dp))
                        .background(
                            color = ColorFF333333,
                            shape = RoundedCornerShape(100.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = ColorFF808080,
                            shape = RoundedCornerShape(100.dp)
                        )
                        .clickable(onClick = onClickSlot)
                        .padding(
                            horizontal = 12.dp,
                            vertical = 4.dp
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Auto-sizing steps the font down from 14 to as low as 6 text units until the
                    // label fits on one line within the width capped by maxWidth, so a long label
                    // shrinks instead of wrapping. The color comes from LeftSlotViewColorProducer
                    // rather than from the style.
                    BasicText(
                        text = stringResource(
                            id = R.string.public_feature_feature_stock_guru_extra_questions_button
                        ),
                        style = TextStyle(
                            fontWeight = FontWeight.Medium,
                            lineHeight = 1.2.em
                        ),
                        color = LeftSlotViewColorProducer,
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 6.textDp,
                            maxFontSize = 14.textDp
                        ),
                        maxLines = 1
                    )
                }
            }
            // A text-only button, 40dp wide inside 4dp padding, whose click also goes to
            // onClickSlot.
            StockGuruTitleLeftSlotType.SwitchBottomBar -> {
                // 回頭頁
                IconButton(
                    onClick = onClickSlot,
                    modifier = Modifier
                        .padding(4.dp)
                        .width(40.dp)
                ) {
                    // Unlike the ExtraQuestionButton label, this one has a fixed 14sp size and no
                    // auto-sizing.
                    BasicText(
                        text = stringResource(id = R.string.public_feature_feature_stock_guru_dialog_change_button),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    )
                }
            }
        }
    }
}

/**
 * 中間的文字和icon
 */
@Composable
private fun MiddleSlotView(
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Center arrangement centers the title and the 24dp info icon as one group within the middle
    // third, so the text itself sits 12dp left of the slot's center.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // testTagWithResourceId exposes the title to UI tests under the tag title_text.
        Text(
            text = "AI股神碎碎念",
            modifier = Modifier.testTagWithResourceId("title_text"),
            color = ColorFFC0C0C0,
            fontSize = 18.textDp,
            textAlign = TextAlign.Center
        )
        // Every click sends ClickLawInformationButton(true). What showing the law information
        // means is left to the handler upstream.
        IconButton(
            onClick = {
                onStockGuruUiAction(StockGuruUiAction.ClickLawInformationButton(true))
            }, modifier = Modifier
                .size(24.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}

/**
 * 右側的close按鈕，讓使用者結束AI股神服務
 */
@Composable
private fun RightSlotView(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 16dp end padding mirrors the left slot's 16dp start padding, so both side slots lose the
    // same width and the middle third stays centered.
    Box(
        modifier = modifier.padding(end = 16.dp), // 避免左右影響中間的絕對置中
        contentAlignment = Alignment.CenterEnd
    ) {
        // The 40dp button inside 4dp padding takes 48dp at the right end of its slot.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .padding(4.dp)
                .width(40.dp)
        ) {
            // The close icon is drawn in white at 30% alpha, dimmer than the solid white info
            // icon.
            Icon(
                painter = painterResource(id = R.drawable.public_feature_feature_stock_guru_close_button),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.White.copy(alpha = 0.3f)
            )
        }
    }
}

/**
 * Each preview wraps the bar in PublicFeatureTheme and passes no-op callbacks, so taps do nothing
 * here.
 */
@Preview
@Composable
private fun StockGuruTitleViewWithEmptySlotPreview() {
    PublicFeatureTheme {
        StockGuruTitleView(
            leftSlotType = StockGuruTitleLeftSlotType.None,
            onClickSlot = {},
            onDismiss = {},
            onStockGuruUiAction = {}
        )
    }
}

/**
 * Renders the left slot as the text button that calls onClickSlot.
 */
@Preview
@Composable
private fun StockGuruTitleViewWithSwitchBottomBarPreview() {
    PublicFeatureTheme {
        StockGuruTitleView(
            leftSlotType = StockGuruTitleLeftSlotType.SwitchBottomBar,
            onClickSlot = {},
            onDismiss = {},
            onStockGuruUiAction = {}
        )
    }
}

/**
 * Renders the pill variant, where auto-sizing picks the label's font size within the slot's width.
 */
@Preview
@Composable
private fun StockGuruTitleViewWithExtraQuestionPreview() {
    PublicFeatureTheme {
        StockGuruTitleView(
            leftSlotType = StockGuruTitleLeftSlotType.ExtraQuestionButton,
            onClickSlot = {},
            onDismiss = {},
            onStockGuruUiAction = {}
        )
    }
}
