/*
 * Renders one agent paragraph block as a left-aligned column, with an optional semibold title
 * above a rich-text body. The body is drawn by AgentRichTextView. It is left out when
 * AgentRichText.isRichTextEmpty reports its spans as empty. The two previews show the block with
 * and without a title inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Agent paragraph-block composable.
 *
 * Layout:
 * - Column [Start], spacedBy 4.dp
 * - title (nullable): 18.textDp, color FFD9D9D9, weight SemiBold, LH 1.4em
 * - content: [AgentRichTextView] with fillMaxWidth, shown only when the rich text is not empty
 *
 * @param paragraphBlock ParagraphBlock containing the title and rich-text body.
 * @param modifier Modifier applied to the outer Column.
 */
@Composable
fun AgentParagraphBlockView(
    paragraphBlock: AgentContentBlock.ParagraphBlock,
    modifier: Modifier = Modifier
) {
    // spacedBy puts the 4.dp gap only between children that are actually emitted, so a block with
    // just a title or just a body gets no stray gap. When both are absent, the column draws
    // nothing.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A null title emits no Text at all rather than an empty line, so the body moves up to the
        // top of the column.
        paragraphBlock.title?.let { title ->
            Text(
                text = title,
                color = ColorFFD9D9D9,
                fontSize = 18.textDp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 1.4.em
            )
        }
        // The body's emptiness is judged only by isRichTextEmpty on the span list. Skipping it
        // avoids an empty Text that would still take a line height plus the 4.dp gap below the
        // title.
        if (!AgentRichText.isRichTextEmpty(paragraphBlock.content.spans)) {
            // fillMaxWidth is set here rather than taken from the caller's modifier, so the body
            // fills whatever width the outer column gets from that modifier.
            AgentRichTextView(richText = paragraphBlock.content, modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * Title plus a single plain span, so both the title branch and the body branch render.
 */
@Preview(name = "AgentParagraphBlockView - with title", showBackground = true)
@Composable
private fun AgentParagraphBlockViewWithTitlePreview() {
    PublicFeatureTheme {
        AgentParagraphBlockView(
            paragraphBlock = AgentContentBlock.ParagraphBlock(
                title = "建議策略",
                content = AgentRichText(
                    spans = listOf(AgentRichText.Span.Plain("考慮逢低分批布局。"))
                )
            )
        )
    }
}

/**
 * A null title exercises the case where only the body is emitted.
 */
@Preview(name = "AgentParagraphBlockView - without title", showBackground = true)
@Composable
private fun AgentParagraphBlockViewWithoutTitlePreview() {
    PublicFeatureTheme {
        AgentParagraphBlockView(
            paragraphBlock = AgentContentBlock.ParagraphBlock(
                title = null,
                content = AgentRichText(
                    spans = listOf(AgentRichText.Span.Plain("市場短期波動加劇，建議謹慎操作。"))
                )
            )
        )
    }
}
