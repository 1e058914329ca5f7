package com.privovio.publicfeature.feature.stockguru.screen.inventory.composable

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.typewriter.TypewriterText
import com.privovio.publicfeature.feature.stockguru.view.userinput.UserInputView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD7B2
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 股顧庫存尚未匯入時的畫面
 *
 * @param importInventory 點擊匯入庫存
 */
@Composable
internal fun InventoryStockGuruEmptyView(
    importInventory: () -> Unit,
    modifier: Modifier = Modifier
) {
    // ImportInventoryView takes weight(1f) in this Column, so it fills the height left after the
    // user prompt, the guide text and the 24dp gaps. That keeps the import button pinned near the
    // bottom instead of right under the text.
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        //想看庫存股建議
        UserInputView(
            content = "想看庫存股建議",
            modifier = Modifier.fillMaxWidth()
        )
        //引導文字
        EmptyConversationView(
            modifier = Modifier.fillMaxWidth()
        )
        //匯入庫存
        ImportInventoryView(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            importInventory = importInventory,
        )
    }
}

@Composable
private fun EmptyConversationView(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        //GURU頭像
        StockGuruImageField(
            stockGuruImage = R.drawable.public_feature_feature_stockguru_robot_wave,
            modifier = Modifier.align(Alignment.Top)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the bubbles all the width left after the avatar and the 8dp spacer. The
        // first bubble has a square top-start corner, the one beside the avatar; the second is
        // rounded on all sides.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            //第一段文字
            EmptyTextView(
                text = buildAnnotatedString {
                    withStyle(style = getHighlightSpanStyle(isHighlight = false)) {
                        append("哇！經過我仔細搜尋，發現你目前還沒匯入庫存股～\n現在就讓我跟你介紹匯入庫存的優點吧！")
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = ColorFF333333,
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 12.dp,
                            bottomStart = 12.dp,
                            bottomEnd = 12.dp
                        )
                    )
            )
            //第二段文字
            EmptyTextView(
                text = buildAnnotatedString {
                    withStyle(style = getHighlightSpanStyle(isHighlight = false)) {
                        append("匯入後除了")
                    }
                    // The message switches between plain and highlighted spans. Only the four
                    // keywords use the highlight style.
                    withStyle(style = getHighlightSpanStyle(isHighlight = true)) {
                        append("持股建議")
                    }
                    withStyle(style = getHighlightSpanStyle(isHighlight = false)) {
                        append("，更可以看到")
                    }
                    withStyle(style = getHighlightSpanStyle(isHighlight = true)) {
                        append("即時損益")
                    }
                    withStyle(style = getHighlightSpanStyle(isHighlight = false)) {
                        append("以及")
                    }
                    withStyle(style = getHighlightSpanStyle(isHighlight = true)) {
                        append("重大事件")
                    }
                    withStyle(style = getHighlightSpanStyle(isHighlight = false)) {
                        append("等...豐富的資訊，立即匯入來體驗看看吧 ⬇️")
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = ColorFF333333,
                        shape = RoundedCornerShape(12.dp)
                    )
            )
        }
    }
}

@Composable
private fun EmptyTextView(
    text: AnnotatedString,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The message is passed with status FINISH and an empty stopTyping, so this bubble shows
        // fixed text rather than a reply being typed out. As the comment inside notes, no
        // typing-finished event is expected here.
        TypewriterText(
            modifier = Modifier.fillMaxWidth(),
            msg = text,
            delay = Long.MIN_VALUE,
            stopTyping = {
                //不會有打完的事件
            },
            status = TypingStatus.FINISH,
        )
    }
}

/**
 * Both styles use Medium weight, so a highlight differs only by its colour, ColorFFFFD7B2 instead
 * of white.
 */
private fun getHighlightSpanStyle(isHighlight: Boolean): SpanStyle {
    return if (isHighlight) SpanStyle(
        color = ColorFFFFD7B2,
        fontWeight = FontWeight.Medium,
    ) else {
        SpanStyle(
            color = ColorFFFFFFFF,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
private fun ImportInventoryView(
    importInventory: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Arrangement.Bottom pushes the divider and button to the bottom of the weighted space. The
    // 50dp bottom padding keeps them clear of the screen's lower edge.
    Column(
        modifier = modifier.padding(bottom = 50.dp),
        verticalArrangement = Arrangement.Bottom
    ) {
        //inventory divider
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = ColorFF333333
        )
        Spacer(modifier = Modifier.height(16.dp))
        //匯入庫存btn
        val onImportClick = remember(importInventory) {
            {
                importInventory()
            }
        }
        // The clip comes before clickable so the press ripple stays inside the 4dp rounded shape.
        // The inner padding is applied last, so the whole orange area, padding included, takes the
        // click.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(
                    color = ColorFFFF7800,
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable(
                    onClick = onImportClick
                )
                .padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "匯入庫存",
                color = ColorFFFFFFFF,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em,
                maxLines = 1,
            )
        }
    }
}

/**
 * The empty callback lets the layout render in the preview without any import action.
 */
@Preview
@Composable
private fun InventoryStockGuruEmptyViewPreview() {
    PublicFeatureTheme {
        InventoryStockGuruEmptyView(
            importInventory = {}
        )
    }
}
