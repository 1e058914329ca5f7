/*
 * Shows a card that confirms an upgrade: a decorative image on the left, and a column on the right
 * holding a one-line heading with a close icon above a two-line message. The card is dismissed
 * through the single onClose callback. The close icon calls it when tapped, and a coroutine calls
 * it once after a fixed delay. The caller decides what onClose does, and the timer still fires
 * after a tap if the dialog stays in composition.
 */
package com.privovio.publicfeature.feature.aichat.view.purchase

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
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF272727
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF3D3D3D
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD79F45
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import kotlinx.coroutines.delay

/**
 * The delay before the automatic onClose call is 5000 ms, or 5 seconds, counted from when the
 * dialog first enters composition.
 */
private const val AUTO_DISMISS_MILLIS = 5000L

/**
 * 升級成功提示框。
 *
 * 顯示升級成功的 VIP 解鎖圖示、標題與說明，並在停留一段時間後自動呼叫 [onClose]。
 *
 * @param onClose 點擊關閉或自動倒數結束後觸發的回呼。
 * @param modifier 套用在整體容器的 [Modifier]。
 */
@Composable
fun UpgradeSuccessDialog(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The shape is remembered so that clip, background and border share one instance across
    // recompositions.
    val shape = remember { RoundedCornerShape(8.dp) }
    // Keying the effect on Unit starts it once and never restarts it on recomposition. If the
    // dialog leaves composition before the delay ends, the coroutine is cancelled and onClose is
    // not called. The lambda called is the onClose captured at first composition.
    LaunchedEffect(Unit) {
        delay(AUTO_DISMISS_MILLIS)
        onClose()
    }
    Box(modifier = modifier.padding(horizontal = 16.dp)) {
        // Modifier order matters here. Clip comes before background so the gradient keeps the
        // rounded corners, and padding comes last so it only insets the content. The row height
        // works out to the 76dp column plus 8dp above and below, which is 92dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(
                    brush = Brush.horizontalGradient(
                        colorStops = arrayOf(
                            0f to ColorFF3D3D3D,
                            0.5f to ColorFF333333,
                            1f to ColorFF272727
                        )
                    ),
                    shape = shape
                )
                .border(1.dp, ColorFFD79F45, shape)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image is decorative, so it has no content description. It is sized to 50dp.
            Image(
                painter = painterResource(R.drawable.public_feature_feature_ai_chat_civilian_upgrade_success),
                contentDescription = null,
                modifier = Modifier.size(50.dp)
            )
            // The 1f weight gives the text column all the width left after the 50dp image and the
            // 12dp gap.
            UpgradeSuccessContentView(
                modifier = Modifier.weight(1f),
                onClose = onClose
            )
        }
    }
}

@Composable
private fun UpgradeSuccessContentView(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed heights are 24dp here, 4dp of spacing and 48dp below, so the column is always
        // 76dp tall whatever the font size.
        UpperContentView(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp),
            onClose = onClose
        )
        BottomContentTextView(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
        )
    }
}

@Composable
private fun UpperContentView(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            contentAlignment = Alignment.CenterStart
        ) {
            // A 1.4em line height scales with whatever font size the auto sizing picks.
            val style = TextStyle(
                fontWeight = FontWeight.Medium,
                lineHeight = 1.4.em
            )
            // The ColorProducer is remembered so BasicText receives the same color instance on
            // every recomposition.
            val producer = remember {
                ColorProducer {
                    ColorFFFFD98A
                }
            }
            // StepBased auto sizing picks the largest step between 6 and 16 textDp that lets this
            // single line fit the box.
            BasicText(
                text = "VIP尊榮會員 您好",
                style = style,
                maxLines = 1,
                color = producer,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 16.textDp
                )
            )
        }
        // Padding is applied after size, so the box stays 24dp and the glyph is drawn inside it
        // shifted 2dp down. Clickable comes after the padding, so it covers the remaining 24 by
        // 22dp area.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .padding(top = 2.dp)
                .clickable { onClose() },
            tint = ColorFF999999
        )
    }
}

@Composable
private fun BottomContentTextView(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        val style = TextStyle(
            fontWeight = FontWeight.Normal,
            lineHeight = 1.4.em
        )
        val producer = remember {
            ColorProducer {
                ColorFFFFFFFF
            }
        }
        // The explicit line break splits the text into two lines, and auto sizing shrinks the font
        // until both fit within the 48dp height.
        BasicText(
            text = "已為您解鎖 VIP 內容\n可繼續探索完整分析與提醒",
            style = style,
            maxLines = 2,
            color = producer,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 16.textDp
            )
        )
    }
}

/**
 * The preview passes an empty onClose, so the five-second auto-dismiss does nothing visible.
 */
@Preview
@Composable
private fun UpgradeSuccessDialogPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
        content = {
            UpgradeSuccessDialog(onClose = {})
        })
}
