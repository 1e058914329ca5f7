/*
 * Renders a cancelled AI chat message by choosing a prompt string from the cancelled state and
 * showing it in a dark bubble. CancelledMessageView does the branching and passes the chosen text
 * to the private CancelledTextBubble, which holds all of the styling and the test tag. Only the
 * streaming-cancel branch also uses the partial text, placing it above the bubble in a column. The
 * previews feed fixed states into the public composable inside a theme.
 */
package com.privovio.publicfeature.feature.aichat.view.message.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 顯示訊息生成已取消狀態的 Composable。
 *
 * 傳入 [MessageWorkingState.Cancelled] 狀態，依據取消的發生時機與原因，
 * 顯示對應的提示文字。若為 [MessageWorkingState.Cancelled.OnStreaming] 狀態，
 * 則會同時顯示已串流完成的部分訊息（若不為空）以及取消狀態。
 *
 * 提示文字依序對應以下三種情境：
 * - [MessageWorkingState.Cancelled.ByService]：系統取消的提示文字
 * - [MessageWorkingState.Cancelled.OnProcessing]：使用者中斷的提示文字
 * - [MessageWorkingState.Cancelled.OnStreaming]：使用者中斷的提示文字（並顯示已完成的串流內容）
 *
 * @param cancelledState 取消狀態資訊，用以判斷應顯示哪種提示文字。
 * @param streamingText 串流過程中已完成的部分文字內容。
 * @param modifier 套用於 Composable 的 [Modifier]，預設為 [Modifier]。
 */
@Composable
fun CancelledMessageView(
    cancelledState: MessageWorkingState.Cancelled,
    streamingText: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes to whichever node is outermost in each branch. In the first two
    // cases, sizing from the parent lands on the bubble itself, but in the streaming case it lands
    // on the wrapping column.
    when (cancelledState) {
        MessageWorkingState.Cancelled.ByService -> {
            CancelledTextBubble(
                text = stringResource(id = R.string.public_feature_feature_ai_chat_message_cancelled),
                modifier = modifier
            )
        }
        MessageWorkingState.Cancelled.OnProcessing -> {
            CancelledTextBubble(
                text = stringResource(id = R.string.public_feature_feature_ai_chat_message_cancelled_by_user),
                modifier = modifier
            )
        }
        // Here the bubble gets a default Modifier, so any padding or width the caller passes sizes
        // the column that holds both parts, not the bubble alone.
        MessageWorkingState.Cancelled.OnStreaming -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // spacedBy only adds gaps between children that are actually emitted. With empty
                // partial text the bubble is the only child, so no stray 10 dp gap appears above
                // it.
                if (streamingText.isNotEmpty()) {
                    StreamingMessageView(
                        streamingText = streamingText,
                    )
                }

                CancelledTextBubble(
                    text = stringResource(id = R.string.public_feature_feature_ai_chat_message_cancelled_by_user)
                )
            }
        }
    }
}

/**
 * 顯示取消狀態提示文字的泡泡（Bubble）樣式容器。
 *
 * 以深灰色（[ColorFF333333]）配合白色文字呈現，左上角為直角，其餘三角為圓角。
 *
 * @param text 要顯示的取消狀態提示文字。
 * @param modifier 套用於泡泡 [Column] 的 [Modifier]，預設為 [Modifier]。
 */
@Composable
private fun CancelledTextBubble(text: String, modifier: Modifier = Modifier) {
    // Modifier order matters here. Clip comes before background so the fill follows the rounded
    // shape. Padding comes after background so the 12 dp inset sits inside the dark area rather
    // than around it. Caller modifiers are applied before all of these.
    Column(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 8.dp,
                    bottomEnd = 8.dp,
                    bottomStart = 8.dp
                )
            )
            .background(ColorFF333333)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The test tag is fixed, so every cancelled bubble on screen carries the same tag. With a
        // 16 text size and a 1.2em line height, each line is 19.2 units tall.
        Text(
            text = text,
            modifier = Modifier.testTagWithResourceId("ai_chat_cancelled_message_textView"),
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }
}

//region ================== Preview ==================

@Preview(
    name = "Cancelled - By Service (系統問題)",
    widthDp = 375,
    showBackground = true,
    backgroundColor = 0xFF000000
)
/**
 * The two stacked annotations render the same preview at 375 dp width on both a black and a white
 * background.
 */
@Preview(
    name = "Cancelled - By Service (系統問題)",
    widthDp = 375,
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun CancelledMessageViewByServicePreview() {
    // The ByService branch never reads streamingText, so the empty string passed here has no
    // effect on the rendered output.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        CancelledMessageView(
            cancelledState = MessageWorkingState.Cancelled.ByService,
            streamingText = ""
        )
    }
}

@Preview(
    name = "Cancelled - On Streaming (串流中被取消)",
    widthDp = 375,
    showBackground = true,
    backgroundColor = 0xFF000000
)
@Preview(
    name = "Cancelled - On Streaming (串流中被取消)",
    widthDp = 375,
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun CancelledMessageViewOnStreamingPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // A non-empty text is used so this preview shows the partial message above the cancelled
        // bubble and exercises the spaced column layout.
        CancelledMessageView(
            cancelledState = MessageWorkingState.Cancelled.OnStreaming,
            streamingText = "根據目前來看，台灣股市在本週有在電子股帶動下小幅上漲的趨勢，主要受惠於AI相關供應鏈的強勁表現。以下是一些重點："
        )
    }
}

//endregion
