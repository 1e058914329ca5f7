/*
 * Renders a bordered card of numbered summary items that is capped to a share of the screen height
 * while collapsed, with a fade-out "more" hint shown once the text overflows that cap. The caller
 * owns the expanded flag, and this code owns an overflow flag that the text layout callback sets.
 * That flag decides both whether the card is clickable and whether the hint is drawn. Each item is
 * stripped of any leading number and renumbered by position. If the item contains markdown bold it
 * is rendered through commonmark; otherwise, any text up to its first full-width colon is bolded.
 */
package com.privovio.publicfeature.feature.media.view.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF99A1FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD599FF
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Node
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.parser.Parser

/**
 * Collapsed cap is screenHeightDp times this ratio, e.g. an 800 dp tall screen gives a 320 dp
 * maximum text height.
 */
private const val COLLAPSED_CONTENT_HEIGHT_RATIO = 0.4f

/**
 * Matches optional spaces, one or more digits, a period or ideographic comma, then spaces,
 * anchored at the start; e.g. " 12. Sales" leaves "Sales", while "Sales 12." is untouched.
 */
private val LEADING_NUMBER_PREFIX_REGEX = Regex("""^\s*\d+[.、]\s*""")

/**
 * Built once and reused for every item parse on every composition.
 */
private val MARKDOWN_PARSER: Parser = Parser.builder().build()
/**
 * Shared by the card border and the title text gradient so both use the same two colors.
 */
private val AI_BRAND_GRADIENT_COLORS = listOf(
    ColorFFD599FF,
    ColorFF99A1FF
)

/**
 * The card only calls onExpandClick while collapsed and overflowing, so collapsing again must come
 * from the caller.
 */
@Composable
fun MediaAISummarySection(
    summaries: List<String>,
    isExpanded: Boolean,
    onExpandClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty list draws nothing at all, not even the title.
    if (summaries.isEmpty()) return

    val colorScheme = LocalExtensionColorScheme.current
    val cardShape = RoundedCornerShape(8.dp)
    val cardContainerColor = colorScheme.surfaceSecondary
    val collapsedContentHeight = (LocalConfiguration.current.screenHeightDp * COLLAPSED_CONTENT_HEIGHT_RATIO).dp
    // Keyed on summaries so a new list starts as not overflowing; the hint and click handler
    // appear only after the first layout reports overflow and triggers a recomposition.
    var isOverflowing by remember(summaries) { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(cardShape)
            .background(color = cardContainerColor, shape = cardShape)
            .border(
                width = 1.dp,
                brush = Brush.linearGradient(AI_BRAND_GRADIENT_COLORS),
                shape = cardShape
            )
            .then(
                if (isExpanded || !isOverflowing) Modifier
                else Modifier.clickable(onClick = onExpandClick)
            )
            .padding(12.dp)
            .testTagWithResourceId("media_ai_summary_section_view"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AISummaryTitle()
        Spacer(modifier = Modifier.height(12.dp))
        Box {
            // Rebuilt on each recomposition, which reparses every item.
            val annotatedText = buildAnnotatedSummary(summaries = summaries)
            // The height cap applies only while collapsed; with Clip overflow the text is cut at
            // the cap and the layout result then reports visual overflow.
            val contentModifier = Modifier
                .fillMaxWidth()
                .then(
                    if (isExpanded) Modifier
                    else Modifier.heightIn(max = collapsedContentHeight)
                )
                .testTagWithResourceId("media_ai_summary_content_textView")
            // onTextLayout runs after each layout and writes isOverflowing, which feeds the
            // clickable check above and the hint condition below.
            Text(
                text = annotatedText,
                modifier = contentModifier,
                color = colorScheme.textAndIconPrimary,
                fontSize = 16.textDp,
                lineHeight = 1.2.em,
                overflow = TextOverflow.Clip,
                onTextLayout = { result ->
                    isOverflowing = result.hasVisualOverflow
                }
            )
            // Drawn inside the same Box, so the hint overlays the clipped last line rather than
            // taking extra space.
            if (!isExpanded && isOverflowing) {
                AISummaryFoldHint(cardBackground = cardContainerColor)
            }
        }
    }
}

/**
 * The gradient runs transparent to card colour, and the 24 dp start padding lies in that fading
 * part, so text under the label fades out; cardBackground must match the card fill or the hint
 * shows as a patch.
 */
@Composable
private fun BoxScope.AISummaryFoldHint(cardBackground: Color) {
    val colorScheme = LocalExtensionColorScheme.current
    Row(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        Color.Transparent,
                        cardBackground,
                        cardBackground
                    )
                )
            )
            .padding(start = 24.dp)
            .testTagWithResourceId("media_ai_summary_fold_textView"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "...更多",
            color = colorScheme.textAndIconTheme1,
            fontSize = 16.textDp,
            fontWeight = FontWeight.W400,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Icon plus gradient-filled title text, sized to match the body font.
 */
@Composable
private fun AISummaryTitle() {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative icon with no content description, so accessibility reads only the title text.
        Image(
            painter = painterResource(R.drawable.public_feature_feature_common_ic_ai_summary_star),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "AI摘要",
            modifier = Modifier.testTagWithResourceId("media_ai_summary_title_textView"),
            style = TextStyle(
                brush = Brush.verticalGradient(AI_BRAND_GRADIENT_COLORS),
                fontSize = 16.textDp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 1.2.em
            )
        )
    }
}

/**
 * Each item becomes its own paragraph; the 18 sp rest-line indent makes wrapped lines start
 * roughly under the text after the "1. " prefix.
 */
@Composable
private fun buildAnnotatedSummary(summaries: List<String>): AnnotatedString {
    val hangingIndent = TextIndent(
        firstLine = 0.textDp,
        restLine = 18.textDp
    )
    return buildAnnotatedString {
        summaries.forEachIndexed { index, item ->
            if (index > 0) {
                // Between items, a paragraph holding one space with an 8 sp line height acts as a
                // fixed vertical gap.
                withStyle(ParagraphStyle(lineHeight = 8.textDp)) {
                    append(" ")
                }
            }
            withStyle(ParagraphStyle(textIndent = hangingIndent)) {
                // Numbering always comes from the list index; the source's own number is stripped
                // next, so "3. Foo" at index 0 shows as "1. Foo".
                append("${index + 1}. ")
                val cleanText = stripLeadingNumberedPrefix(item)
                val document = MARKDOWN_PARSER.parse(cleanText)
                // Items without any bold skip markdown rendering entirely, so other markup such as
                // single asterisks is appended as raw text.
                if (containsMarkdownBold(document)) {
                    appendInlineMarkdown(document)
                } else {
                    appendWithColonHeading(cleanText)
                }
            }
        }
    }
}

/**
 * Recursive walk of inline children: text and code literals are appended as-is, strong maps to
 * W500 and emphasis to italic, nesting combines both styles, and line breaks become newlines. Any
 * other node, such as the wrapping paragraph or a link, is descended into so its text still
 * appears.
 */
private fun AnnotatedString.Builder.appendInlineMarkdown(node: Node) {
    var child = node.firstChild
    while (child != null) {
        when (child) {
            is org.commonmark.node.Text -> append(child.literal)
            is Code -> append(child.literal)
            is StrongEmphasis -> {
                withStyle(SpanStyle(fontWeight = FontWeight.W500)) {
                    appendInlineMarkdown(child)
                }
            }
            is Emphasis -> {
                withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
                    appendInlineMarkdown(child)
                }
            }
            is SoftLineBreak, is HardLineBreak -> append("\n")
            else -> appendInlineMarkdown(child)
        }
        child = child.next
    }
}

/**
 * Depth-first search that stops at the first StrongEmphasis found anywhere under the node.
 */
private fun containsMarkdownBold(node: Node): Boolean {
    var child = node.firstChild
    while (child != null) {
        if (child is StrongEmphasis) return true
        if (containsMarkdownBold(child)) return true
        child = child.next
    }
    return false
}

/**
 * E.g. "Revenue：up 5%" gives a W500 "Revenue：" followed by plain "up 5%". A colon at index 0, an
 * ASCII colon, or no colon leaves the text plain.
 */
private fun AnnotatedString.Builder.appendWithColonHeading(text: String) {
    val headingEnd = text.indexOf('：')
    if (headingEnd > 0) {
        withStyle(SpanStyle(fontWeight = FontWeight.W500)) {
            append(text.substring(0, headingEnd + 1))
        }
        append(text.substring(headingEnd + 1))
    } else {
        append(text)
    }
}

/**
 * With the ^ anchor, only a prefix at the very start can be removed.
 */
private fun stripLeadingNumberedPrefix(text: String): String {
    return text.replaceFirst(LEADING_NUMBER_PREFIX_REGEX, "")
}

/**
 * The first item "01." strips to an empty string, so that row shows only "1. ".
 */
@Preview(showBackground = true)
@Composable
private fun MediaAISummarySectionCollapsedPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        MediaAISummarySection(
            summaries = listOf(
                "01.",
                "範例電子26日公布被證交所登錄為資訊產業暨機器資產淨值15%輪廓股票。"
            ),
            isExpanded = false,
            onExpandClick = {}
        )
    }
}

/**
 * These items have no leading numbers, no bold and no full-width colon, so each renders as plain
 * numbered text with no heading.
 */
@Preview(showBackground = true)
@Composable
private fun MediaAISummarySectionExpandedPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        MediaAISummarySection(
            summaries = listOf(
                "範例科技是一家致力於先進材料研發與產業應用的高科技公司，服務包括熔融鹽技術、能源優化方案、高熵合金系統開發與離子液體特殊應用開發等。",
                "王小明，經濟學士，曾在證券業任職，並於科技業擔任管理師，負責獲利計畫整合與量產優化。",
                "陳大文，工商管理學系學士，曾擔任業務專員與技術專員，負責市場保固期內品質優化，並長年致力於技術創新開發與製程優化，亦曾於金融業擔任分析師與總經理。"
            ),
            isExpanded = true,
            onExpandClick = {}
        )
    }
}
