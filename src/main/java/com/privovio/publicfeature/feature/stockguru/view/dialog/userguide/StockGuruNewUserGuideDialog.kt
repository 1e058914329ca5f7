/*
 * Renders the stock guru new-user guide as an overlay anchored to the bottom: a dark gradient
 * strip, a speech bubble, and a Lottie animation that plays once, aligned to the end below the
 * bubble. The dialog holds one piece of state, whether the guide text is shown. The animation's
 * timer sets it to true after 2050 ms, which makes the bubble appear and starts a typewriter
 * effect. When typing ends, the text field may close the dialog itself after 500 ms. Taps on the
 * overlay are ignored until the text is shown; after that, any tap calls onClose.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.userguide

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows the text field alone, forced visible with a zero per-character delay, so the whole text
 * appears without a typing pause and the field never closes itself.
 */
private val guideTextFieldExample: @Composable () -> Unit = {
    IndexGuruGuideTextField(
        guideContent = "hi～我是駐點在籌K裡的AI股神～\n" +
                "現在要在大盤頁新增據點啦!\n" +
                "歡迎每天來找我聊聊盤前、盤中、盤後大小事～",
        showGuideContent = true,
        isNeedCloseWhenTypingFinish = false,
        onClose = {},
        delayTimeInMillis = 0L,
        modifier = Modifier
            .height(300.dp)
            .fillMaxWidth()
    )
}
/**
 * Shows the full dialog with a zero typing delay; the bubble still waits for the animation's timer
 * before it appears.
 */
private val guideDialogExample: @Composable () -> Unit = {
    StockGuruNewGuideDialog(
        guideContent = "hi～我是駐點在籌K裡的AI股神～\n" +
                "現在要在大盤頁新增據點啦!\n" +
                "歡迎每天來找我聊聊盤前、盤中、盤後大小事～",
        isNeedCloseWhenTypingFinish = false,
        onClose = {},
        delayTimeInMillis = 0L,
        modifier = Modifier.fillMaxWidth()
    )
}
private val lottieFieldExample: @Composable () -> Unit = {
    IndexGuruLottieField(
        onShowTextContent = {},
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
fun StockGuruNewGuideDialog(
    guideContent: String,
    isNeedCloseWhenTypingFinish: Boolean,
    onClose: () -> Unit,
    delayTimeInMillis: Long,
    modifier: Modifier = Modifier
) {
    // Starts false and is set to true only by the Lottie field's callback. It gates both the
    // bubble and tap-to-close; remember keeps it across recompositions but not after the dialog
    // leaves composition.
    val isShowGuideText = remember { mutableStateOf(false) }

    // The outer box takes the caller's modifier and aligns its children to the bottom. zIndex 2
    // draws it above its siblings in the caller's layout, and its click handler catches taps
    // anywhere in that area.
    Box(
        modifier = modifier
            .clickable(
                onClick = {
                    if (isShowGuideText.value) {
                        // Taps before the text appears do nothing, so the guide cannot be
                        // dismissed during the 2050 ms animation wait.
                        onClose()
                    }
                }
            )
            .zIndex(2f)
            .background(color = Color.Transparent),
        contentAlignment = Alignment.BottomCenter
    ) {

        // A 350 dp strip at the bottom that fades from 10% black to opaque black; zIndex 0 keeps
        // it under the column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(350.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Black.copy(alpha = 0.1f), Color.Black),
                    )
                )
                .zIndex(0f)
        )

        // Drawn over the gradient (zIndex 1). The 30 dp start and bottom padding inset the
        // content, and there is no end padding, so the animation reaches the end edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 30.dp, end = 0.dp, top = 0.dp, bottom = 30.dp)
                .align(Alignment.BottomCenter)
                .zIndex(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            IndexGuruGuideTextField(
                guideContent = guideContent,
                showGuideContent = isShowGuideText.value,
                isNeedCloseWhenTypingFinish = isNeedCloseWhenTypingFinish,
                onClose = onClose,
                delayTimeInMillis = delayTimeInMillis,
                modifier = Modifier
                    .fillMaxWidth(),
            )
            // This callback is the only writer of isShowGuideText.
            IndexGuruLottieField(
                onShowTextContent = { isShowGuideText.value = true },
                modifier = Modifier
                    .size(130.dp)
                    .align(Alignment.End)
            )
        }
    }
}

/**
 * 新手導引的文字文字
 * @param guideContent 顯示在新手導引的文字
 * @param showGuideContent 是否顯示導引文字
 * @param isNeedCloseWhenTypingFinish 打字是否結束在關閉 true->顯示文字後 500 ms 再關閉畫面 false-> 不關閉
 * @param onClose 關閉新手導引
 * @param delayTimeInMillis 文字每次顯示花費的 delay 時間
 */
@Composable
internal fun IndexGuruGuideTextField(
    guideContent: String,
    showGuideContent: Boolean,
    isNeedCloseWhenTypingFinish: Boolean,
    onClose: () -> Unit,
    delayTimeInMillis: Long,
    modifier: Modifier = Modifier
) {
    // The auto-close launched in this scope is cancelled if the field leaves composition before
    // the 500 ms wait ends.
    val coroutineScope = rememberCoroutineScope()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // While this is false, only the spacer is composed and typing has not started; the
        // typewriter begins the first time this turns true.
        if (showGuideContent) {
            // Weight 1 gives the bubble all the row width left after the 120 dp spacer. The
            // gradient runs diagonally from (0,0) to (1000,1000) px, so a smaller bubble shows
            // only part of the colour range. The square bottom-end corner faces the animation
            // below it.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(Color(0xD9FF945F), Color(0xD9FF806B)),
                            start = Offset(0f, 0f),
                            end = Offset(1000f, 1000f),
                        ),
                        shape = RoundedCornerShape(
                            topStart = 8.dp,
                            topEnd = 8.dp,
                            bottomStart = 8.dp,
                            bottomEnd = 0.dp,
                        ),
                    )
                    .padding(vertical = 8.dp, horizontal = 12.dp)
                    .shadow(
                        elevation = 15.dp,
                        shape = RoundedCornerShape(
                            topStart = 8.dp,
                            topEnd = 8.dp,
                            bottomStart = 8.dp,
                            bottomEnd = 0.dp,
                        ),
                        ambientColor = Color.White.copy(0.25f),
                        spotColor = Color.Transparent,
                        clip = false
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Plain text with no spans; the typewriter adds its styled suffix itself.
                val content = buildAnnotatedString {
                    append(guideContent)
                }

                // The callback runs once, after the last character. If isNeedCloseWhenTypingFinish
                // is false, nothing else happens and the user must tap to close.
                TypewriterText(
                    content = content,
                    delayTimeInMillis = delayTimeInMillis,
                    onShowFullContent = {
                        coroutineScope.launch {
                            // Only the auto-close path waits: onClose fires 500 ms after the full
                            // text is shown.
                            if (isNeedCloseWhenTypingFinish) {
                                delay(500)
                                onClose()
                            }
                        }
                    }
                )
            }
        }
        // Keeps the bubble's end 120 dp from the row's end, just inside the left part of the 130
        // dp animation below it.
        Spacer(
            modifier = Modifier.width(120.dp)
        )
    }
}

/**
 * 新手導引的 Lottie 動畫
 * @param onShowTextContent 隔一段時間會顯示用戶引導的文字框框
 */
@Composable
internal fun IndexGuruLottieField(
    onShowTextContent: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter,
    ) {
        // The composition loads asynchronously; composition.value stays null until it is ready,
        // and LottieAnimation draws nothing in the meantime.
        val composition = rememberLottieComposition(
            LottieCompositionSpec.RawRes(
                R.raw.public_feature_feature_stock_guru_new_user_guide
            )
        )

        // Keyed on Unit, this timer runs once per entry into composition and does not depend on
        // the animation's loading or length. After 2050 ms it asks the parent to show the text.
        LaunchedEffect(
            key1 = Unit,
            block = {
                delay(2050L)
                onShowTextContent()
            }
        )

        // With iterations = 1, the animation plays once and stops on its last frame.
        LottieAnimation(
            composition = composition.value,
            modifier = Modifier
                .size(130.dp)
                .background(color = Color.Transparent)
                .testTagWithResourceId("guru_summary_icon_view"),
            iterations = 1,
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * 文字打字機的效果
 */
@Composable
private fun TypewriterText(
    content: AnnotatedString,
    delayTimeInMillis: Long,
    onShowFullContent: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Holds the currently visible prefix; it starts empty so nothing shows before the first
    // character.
    val mTypingContent = remember {
        mutableStateOf(AnnotatedString(""))
    }

    // Keyed on Unit, so typing runs once and does not restart if content or delayTimeInMillis
    // change later. For content "abc" the steps are "a...|", "ab...|", then "abc", each followed
    // by one delay, so at 50 ms the callback fires after 150 ms. Empty content skips the loop and
    // calls onShowFullContent at once.
    LaunchedEffect(
        key1 = Unit,
        block = {
            for (index in content.indices) {
                // subSequence keeps the span styles of the visible prefix.
                val substring = content.subSequence(0, index + 1)
                // A white "...|" suffix shows that typing is still in progress.
                val symbol = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = ColorFFFFFFFF,
                        )
                    ) {
                        append("...|")
                    }
                }

                // Only the last index drops the suffix, so the final text equals content exactly.
                mTypingContent.value = if (index < content.lastIndex) {
                    substring + symbol
                } else {
                    substring
                }

                // A zero or negative delay returns without waiting, so the whole text appears at
                // once.
                delay(timeMillis = delayTimeInMillis)
            }
            onShowFullContent()
        }
    )

    // Recomposes on each step as mTypingContent changes; the white colour applies to any part
    // without its own span colour.
    Text(
        text = mTypingContent.value,
        modifier = modifier
            .testTagWithResourceId("guru_guide_new_user_textView"),
        color = ColorFFFFFFFF,
        fontSize = 14.textDp
    )
}

@Preview(
    name = "G00利導引彈窗的文字框框 - 中文"
)
@Composable
private fun IndexGuruGuideTextFieldPreview() {
    PublicFeatureTheme {
        // With auto-close on, onClose would fire 500 ms after typing ends; here it does nothing.
        IndexGuruGuideTextField(
            guideContent = "點這裡看更多功能",
            showGuideContent = true,
            onClose = {},
            delayTimeInMillis = 50,
            isNeedCloseWhenTypingFinish = true,
        )
    }
}

@Preview(
    name = "G00利導引彈窗 - 中文",
    showBackground = true,
    backgroundColor = 0xFF222A27,
)
@Composable
private fun StockGuruNewGuideDialogPreview() {
    PublicFeatureTheme {
        // The bubble appears only after the Lottie field's 2050 ms timer.
        StockGuruNewGuideDialog(
            guideContent = "點這裡看更多功能",
            onClose = {},
            delayTimeInMillis = 50,
            isNeedCloseWhenTypingFinish = true,
        )
    }

}

@Preview(
    name = "G00利導引彈窗的 Lottie 動畫"
)
@Composable
private fun IndexGuruLottieViewPreview() {
    PublicFeatureTheme {
        IndexGuruLottieField(
            onShowTextContent = {},
        )
    }
}
