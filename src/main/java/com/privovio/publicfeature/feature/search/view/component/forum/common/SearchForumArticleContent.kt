/*
 * Shows a forum search result's body text, capped at 4 or 11 lines depending on whether the
 * article has images or a vote. When the cap cuts the text, it overlays a gradient and a "...繼續閱讀"
 * label at the bottom-right corner. The overflow flag is remembered state that the text's layout
 * callback sets and the same composition reads. So the label can only appear on the recomposition
 * after a layout has reported overflow. The previews exercise the long-text, short-text and
 * with-image cases.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFFBFA375

/**
 * Line cap for text-only articles, which have room for a taller block.
 */
private const val NO_IMAGE_TEXT_MAX_LINE = 11
/**
 * Line cap used when an image or a vote shares the card.
 */
private const val WITH_IMAGE_TEXT_MAX_LINE = 4

/**
 * Displays the forum article content text.
 * Content is limited to [NO_IMAGE_TEXT_MAX_LINE] lines when [hasContentImage] is false and [hasVoteContent] is false
 * and limited to [WITH_IMAGE_TEXT_MAX_LINE] lines otherwise.
 *
 * @param content the article text to display.
 * @param modifier Modifier
 * @param hasContentImage whether the forum article has images.
 * @param hasVoteContent whether the forum article has an embedded vote.
 * @param backgroundColor the overflow marked background color.
 */
@Composable
fun SearchForumArticleContent(
    content: String,
    modifier: Modifier = Modifier,
    hasContentImage: Boolean = false,
    hasVoteContent: Boolean = false,
    backgroundColor: Color = ColorFF1E1E1E
) {
    // Kept across recompositions; the layout callback rewrites it on every layout, so a change of
    // content or line cap updates it on the next pass.
    val isOverflow = remember {
        mutableStateOf(false)
    }
    // Either flag is enough to choose the smaller cap; for example, a vote with no image gives 4
    // lines.
    val maxLine = if (hasContentImage || hasVoteContent) {
        WITH_IMAGE_TEXT_MAX_LINE
    } else {
        NO_IMAGE_TEXT_MAX_LINE
    }
    // The text is anchored at the top-start, so the overlay aligned to BottomEnd sits over the
    // last visible line.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Clip rather than Ellipsis is used, so the only sign of truncation is the overlay below;
        // didOverflowHeight is true when maxLines stopped the text from being fully laid out.
        Text(
            text = content,
            color = Color.White,
            fontSize = 18.sp,
            overflow = TextOverflow.Clip,
            maxLines = maxLine,
            onTextLayout = { result ->
                isOverflow.value = result.didOverflowHeight
            }
        )
        // This is false on the first composition, so a truncated article first draws without the
        // label and gains it after layout.
        if (isOverflow.value) {
            // The fade runs from transparent into backgroundColor, then the label sits on solid
            // backgroundColor. This hides the clipped words only where backgroundColor matches
            // what is drawn behind the Box.
            Row(
                modifier = Modifier.align(Alignment.BottomEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                //漸變效果
                Box(
                    modifier = Modifier
                        .background(
                            brush = Brush.horizontalGradient(
                                0f to Color.Transparent, 1f to backgroundColor
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Blank transparent text at the body's 18sp size gives the gradient strip its
                    // width and a height that matches a body line.
                    Text(text = "　　", color = Color.Transparent, fontSize = 18.sp)
                }
                //「...繼續閱讀」區域
                Text(
                    text = "...繼續閱讀",
                    modifier = Modifier.background(backgroundColor),
                    color = ColorFFBFA375,
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Long multi-paragraph text with neither flag set, so the 11-line cap applies.
 */
@Preview(name = "tag≤11, 無圖、投票區域")
@Composable
private fun SearchForumArticleContentNoImagePreview() {
    PublicFeatureTheme {
        SearchForumArticleContent(
            content = "侵權申訴流程\n" +
                "\n" +
                "我方已收到範例商行認定內容不當申訴，理由如下：\n" +
                "\n" +
                "商品價錢：美國【加州藍莓】Jumbo Blueberries 原裝箱 125 克    原價 NT$ 5/100g；特價 NT$ 3/100g\n" +
                "展示貨價：【加拿大】加州藍莓 每盒 125g 空運哈密瓜 每斤 非小玉西瓜 非進口雪王西瓜 後市價格透明 範例商行    NT$ 192.0\n" +
                "展示品牌：",
            hasContentImage = false,
            hasVoteContent = false
        )
    }
}

/**
 * Shorter text, also under the 11-line cap, to show the layout without the label when the text
 * fits.
 */
@Preview(name = "tag≥11, 無圖、投票區域")
@Composable
private fun SearchForumArticleContentShortPreview() {
    PublicFeatureTheme {
        SearchForumArticleContent(
            content = "台股累積實單：秉持懶人投資信念，\n" +
                "每周檢查一次週線後決定要不要交易，\n" +
                "停損用固定點數、整體水位量化控管、\n" +
                "少看盤不衝動、抓頭頂摸底部踹盤。\n" +
                "\n" +
                "本金：1000萬(投資200萬,每季新增)\n" +
                "",
            hasContentImage = false,
            hasVoteContent = false
        )
    }
}

/**
 * The same long text with hasContentImage true, so only 4 lines show and the overflow label is
 * expected.
 */
@Preview(name = "tag=11, 有圖")
@Composable
private fun SearchForumArticleContentWithImagePreview() {
    PublicFeatureTheme {
        SearchForumArticleContent(
            content = "侵權申訴流程\n" +
                    "\n" +
                    "我方已收到範例商行認定內容不當申訴，理由如下：\n" +
                    "\n" +
                    "商品價錢：美國【加州藍莓】Jumbo Blueberries 原裝箱 125 克    原價 NT$ 5/100g；特價 NT\$" +
                    " 3/100g\n" +
                    "展示貨價：【加拿大】加州藍莓 每盒 125g 空運哈密瓜 每斤 非小玉西瓜 非進口雪王西瓷 後市價格透明 範例商行    NT$ 192.0\n" +
                    "展示品牌：",
            hasContentImage = true,
            hasVoteContent = false
        )
    }
}
