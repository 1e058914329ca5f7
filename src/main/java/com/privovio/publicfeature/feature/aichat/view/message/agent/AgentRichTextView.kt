/*
 * Turns an AgentRichText span list into one styled Text. Each span's text is appended in order to
 * a single AnnotatedString. Bold and italic spans get a SpanStyle that covers only their own
 * characters. The whole string is then drawn in white at 16 with a 1.4em line height.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Renders an [AgentRichText] as a Compose [Text] with per-span [SpanStyle] applied via [buildAnnotatedString].
 *
 * - Plain -> appended without style
 * - Bold -> fontWeight = Bold
 * - Italic -> fontStyle = Italic
 * - BoldItalic -> fontWeight = Bold + fontStyle = Italic
 *
 * @param richText AgentRichText model
 * @param modifier modifier
 */
@Composable
fun AgentRichTextView(
    richText: AgentRichText,
    modifier: Modifier = Modifier
) {
    // Spans are joined with no separator, so any spacing must come from the span text itself, as
    // the " | " pieces in the preview show. An empty span list gives an empty string that is still
    // passed to Text.
    val annotated = buildAnnotatedString {
        richText.spans.forEach { span ->
            when (span) {
                is AgentRichText.Span.Plain -> append(span.text)
                is AgentRichText.Span.Bold -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    // withStyle pushes the style, runs the block and then pops it, so the bold
                    // range covers exactly this span and never carries into the next one.
                    append(span.text)
                }

                is AgentRichText.Span.Italic -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
                    append(span.text)
                }

                is AgentRichText.Span.BoldItalic -> withStyle(
                    SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
                ) {
                    // Bold and italic are combined in one SpanStyle instead of nesting two
                    // withStyle calls, which yields a single styled range.
                    append(span.text)
                }
            }
        }
    }
    // FontWeight.Normal here is the base weight, and the span styles override it only inside their
    // own ranges.
    Text(
        text = annotated,
        modifier = modifier,
        color = ColorFFFFFFFF,
        fontSize = 16.textDp,
        fontWeight = FontWeight.Normal,
        lineHeight = 1.4.em
    )
}

/**
 * Mixes all four span kinds in one line, so every styling branch shows side by side.
 */
@Preview(name = "AgentRichTextView - all span types", showBackground = true)
@Composable
private fun AgentRichTextViewPreview() {
    PublicFeatureTheme {
        AgentRichTextView(
            richText = AgentRichText(
                spans = listOf(
                    AgentRichText.Span.Plain("目前AI產業 | "),
                    AgentRichText.Span.Bold("估值已達"),
                    AgentRichText.Span.Italic("天文級"),
                    AgentRichText.Span.Plain(" | 但我們仍相信這波 | "),
                    AgentRichText.Span.BoldItalic("多頭趨勢"),
                    AgentRichText.Span.Plain(" | 還會延續很久")
                )
            )
        )
    }
}
