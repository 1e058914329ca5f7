/*
 * Renders a stock-guru chat reply as a dark rounded bubble, with stock names revealed in
 * typewriter style above a list of remaining topics. The outer composable only lays out the
 * bubble. The inner one builds a styled AnnotatedString from the response's link texts once. A
 * LaunchedEffect keyed on the typing status then copies growing prefixes of that string into a
 * state that ClickableText draws. Taps are resolved against the built string's annotations and
 * sent through onStockGuruUiAction, and onShowFullContent is called once the whole text is
 * displayed.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.linktext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.remainedtopic.RemainedTopicListView
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF36A9EA
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.delay

/**
 * 相關股回應
 * 會有相關股可點擊
 */
@Composable
fun LinkTextSimilarStockResponseField(
    response: ResponseType.LinkTextSimilarStockResponse,
    typewriterDelayInMillis: Long,
    conversationTypingStatus: TypingStatus,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifiers apply in order: clipping before background keeps the dark fill inside the rounded
    // shape, and padding last places the inset inside that fill.
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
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
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        TypeWriterClickableText(
            response = response,
            typewriterDelayInMillis = typewriterDelayInMillis,
            conversationTypingStatus = conversationTypingStatus,
            onShowFullContent = onShowFullContent,
            onStockGuruUiAction = onStockGuruUiAction,
            modifier = Modifier.fillMaxWidth()
        )
        // It receives no typing status, so the topic list is shown at once rather than after the
        // typewriter ends.
        RemainedTopicListView(
            remainedTopicItemList = response.remainedTopicItemList,
            onStockGuruUiAction = onStockGuruUiAction,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * 使用打字機效果
 */
@Composable
fun TypeWriterClickableText(
    response: ResponseType.LinkTextSimilarStockResponse,
    typewriterDelayInMillis: Long,
    conversationTypingStatus: TypingStatus,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // 預先完整文字
    val content = remember {
        // The remember has no key, so this string is built once while the composable stays in
        // composition. It holds only the link texts: one copy per occurrence in fullText, grouped
        // in linkTextList order, while fullText serves only to count occurrences. Example:
        // fullText "台積電與聯電，台積電" with link text "台積電" matches at 0 and 7, giving "台積電台積電".
        buildAnnotatedString {
            // The loop condition skips empty link texts, since indexOf("") would keep matching
            // without advancing.
            for (linkText in response.linkTextList) {
                // 一次只拿到這個欄位第一個開始的位置，後續繼續搜尋
                var startIndex = response.fullText.indexOf(linkText.linkText, startIndex = 0)

                // 畫出顏色 & 可點選
                while (startIndex >= 0 && linkText.linkText.isNotEmpty()) {
                    val endIndex = startIndex + linkText.linkText.length
                    if (linkText.linkText.isNotEmpty()) {
                        // All characters but the last take the link style, and the last is
                        // appended in plain white, so a one-character link text gets no highlight.
                        val endWord = linkText.linkText.last() // 結尾字不能highlight
                        val color: Color
                        val textDecoration: TextDecoration
                        // 可點擊, 有底線
                        if (linkText.canClick) {
                            color = ColorFF36A9EA
                            textDecoration = TextDecoration.Underline
                        } else {
                            color = ColorFFFFFFFF
                            textDecoration = TextDecoration.None
                        }
                        withStyle(
                            SpanStyle(
                                color = color,
                                fontSize = 16.sp,
                                textDecoration = textDecoration
                            )
                        ) {
                            // This is an offset in the builder, not in fullText, and it is read
                            // before appending so the annotation lines up with this occurrence.
                            val linkStart = length
                            append(linkText.linkText.substring(0, linkText.linkText.length - 1))
                            // 相關股票
                            if (linkText.canClick) {
                                pushStringAnnotation(
                                    tag = "${linkText.stockId}_${linkText.stockName}",
                                    annotation = "相關股"
                                )
                                // The range spans the whole link text, including the white last
                                // character appended after this block, so tapping that character
                                // also counts. The tag is the link text itself, which the click
                                // handler queries.
                                addStringAnnotation(
                                    tag = linkText.linkText,
                                    annotation = "相關股:${linkText.stockName}",
                                    start = linkStart,
                                    end = linkStart + linkText.linkText.length
                                )
                            }
                        }
                        // 獨立設定結尾字不要highlight
                        withStyle(
                            SpanStyle(
                                color = ColorFFFFFFFF,
                                fontSize = 16.sp,
                                textDecoration = TextDecoration.None
                            )
                        ) {
                            append(endWord)
                        }
                    }

                    // The search resumes after the whole match, so overlapping matches are
                    // skipped: "aa" in "aaa" matches only at 0.
                    startIndex =
                        response.fullText.indexOf(
                            linkText.linkText,
                            startIndex = endIndex
                        )
                }
            }
        }
    }
    // 顯示文字
    val displayText: MutableState<AnnotatedString> = remember {
        // It stays empty until the effect fills it, so nothing is drawn before the first step.
        mutableStateOf(AnnotatedString(""))
    }
    // Because it is keyed on the status, a change cancels a running reveal and restarts under the
    // new status. FINISH shows everything at once.
    LaunchedEffect(
        key1 = conversationTypingStatus
    ) {
        when (conversationTypingStatus) {
            TypingStatus.FINISH -> {
                displayText.value = content
                onShowFullContent.invoke()
            }

            else -> {
                // One character is revealed per delay, with a white "...|" tail on every step but
                // the last; subSequence keeps content's styles. For 6 characters, step 0 shows 1
                // character plus the tail, and step 5 shows all 6 alone. Empty content skips
                // straight to onShowFullContent.
                for (index in content.indices) {
                    val visibleSubString = content.subSequence(0, index + 1)

                    // 在畫面上顯示未顯示完全的訊息加上...
                    val nextPlaceholderValue = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = ColorFFFFFFFF
                            )
                        ) {
                            append("...|")
                        }
                    }
                    displayText.value =
                        (visibleSubString + nextPlaceholderValue).takeIf { index < content.lastIndex }
                            ?: visibleSubString

                    delay(typewriterDelayInMillis)
                }
                onShowFullContent()
            }
        }
    }

    ClickableText(
        text = displayText.value,
        modifier = modifier
    ) { offset: Int ->
        response.linkTextList.forEach { linkText ->
            if (linkText.canClick) {
                // The shown text is a prefix of content, so a tap offset inside it points at the
                // same character in content. Each clickable entry is checked by its own tag, and a
                // hit sends ClickSimilarStock with that entry's id and name.
                content.getStringAnnotations(
                    tag = linkText.linkText,
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    onStockGuruUiAction(
                        StockGuruUiAction.TwStockGuru.ClickSimilarStock(
                            stockId = linkText.stockId,
                            stockName = linkText.stockName
                        )
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun LinkTextResponseFieldPreview() {
    PublicFeatureTheme {
    }
}
