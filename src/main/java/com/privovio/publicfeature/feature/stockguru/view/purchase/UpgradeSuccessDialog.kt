/*
 * Shows an upgrade-success banner as a rounded gradient card with a gold border, holding a 50 dp
 * icon beside a column with a one-line greeting and close icon above a two-line unlock notice. The
 * single onClose callback is passed down to the close icon and is also fired by a timer that
 * starts when the banner first enters composition. Both texts shrink in steps from 16 to 6 to fit
 * fixed row heights.
 */
package com.privovio.publicfeature.feature.stockguru.view.purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF272727
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF3D3D3D
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD79F45
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

import kotlinx.coroutines.delay

/**
 * 升級成功彈窗。
 *
 * 顯示升級成功圖示、問候標題以及解鎖功能與可使用次數的提示。
 * 畫面顯示 5 秒後會自動觸發關閉，使用者也能主動點擊關閉按鈕。
 *
 * @param onClose 當彈窗需要收起時觸發。
 * @param modifier 外層修飾符。
 */
@Composable
fun UpgradeSuccessDialog(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps one shape across recompositions, and clip, background and border all share it
    // so they follow the same 8 dp corners.
    val shape = remember { RoundedCornerShape(8.dp) }
    // Keyed on Unit, the effect starts once when the dialog enters composition and does not
    // restart on recomposition; if the dialog leaves composition first, the coroutine is cancelled
    // and onClose is not called by the timer.
    LaunchedEffect(Unit) {
        delay(5000)
        onClose()
    }
    Box(
        modifier = modifier.padding(horizontal = 16.dp)
    ) {
        // Padding comes after border, so the border sits on the card's edge and the 12/8 dp inset
        // applies only to the icon and text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(
                    brush = Brush.horizontalGradient(
                        0.0f to ColorFF3D3D3D,
                        0.5f to ColorFF333333,
                        1.0f to ColorFF272727
                    ),
                    shape = shape
                )
                .border(
                    width = 1.dp,
                    color = ColorFFD79F45,
                    shape = shape
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier.size(50.dp),
                painter = painterResource(id = R.drawable.public_feature_feature_stock_guru_civilian_upgrade_success),
                contentDescription = null
            )
            // weight(1f) gives the text column all width left after the 50 dp icon and the 12 dp
            // spacing.
            UpgradeSuccessContentView(
                onClose = onClose,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * 圖示右側的內容區域。
 * 包含上方內容視圖和底部內容文字視圖。
 *
 * @param onClose 關閉按鈕點擊回調。
 * @param modifier 修飾符。
 */
@Composable
private fun UpgradeSuccessContentView(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Content height is 24 + 4 + 48 = 76 dp; with 8 dp vertical padding the card is 92 dp tall and
    // the 50 dp icon is centred within it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        UpperContentView(
            onClose = onClose,
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
        )
        BottomContentTextView(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
        )
    }
}

/**
 * 上方內容視圖。
 * 包含問候標題文字和關閉按鈕。
 *
 * @param onClose 關閉按鈕點擊回調。
 * @param modifier 修飾符。
 */
@Composable
private fun UpperContentView(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The box takes the width left of the 24 dp close icon and fills the row height so
        // CenterStart can centre the text vertically.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            contentAlignment = Alignment.CenterStart
        ) {
            // With maxLines 1, step-based auto-size uses the largest size between 16 and 6 at
            // which the greeting fits the box on one line.
            BasicText(
                text = "VIP尊榮會員 您好",
                style = TextStyle(
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.4.em,
                ),
                color = { ColorFFFFD98A },
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 16.textDp
                )
            )
        }
        // The 2 dp top padding falls inside the 24 dp size, so the glyph's area becomes 24 × 22 dp
        // and is pushed down; clickable follows padding, so only that inner area takes taps.
        Icon(
            modifier = Modifier
                .size(24.dp)
                .padding(top = 2.dp)
                .clickable {
                    // Tapping fires the same onClose as the timer, so callers handle manual and
                    // automatic dismissal in one place.
                    onClose.invoke()
                },
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = ColorFF999999
        )
    }
}

/**
 * The text's explicit newline splits it into the two lines maxLines allows, and auto-size shrinks
 * the font until both fit the caller's 48 dp height.
 */
@Composable
private fun BottomContentTextView(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        BasicText(
            text = "已為您解鎖 庫存專屬建議\n功能可使用次數提升至 每日1次",
            style = TextStyle(
                fontWeight = FontWeight.Normal,
                lineHeight = 1.4.em,
            ),
            color = { ColorFFFFFFFF },
            maxLines = 2,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 16.textDp
            )
        )
    }
}

/**
 * ==============上方為正式內容, 下方為預覽相關內容 =======================
 */

@Preview
@Composable
private fun UpgradeSuccessDialogPreview() {
    PublicFeatureTheme {
        // The no-op callback means the five-second timer has no visible effect in the preview.
        UpgradeSuccessDialog(
            onClose = {},
        )
    }
}
