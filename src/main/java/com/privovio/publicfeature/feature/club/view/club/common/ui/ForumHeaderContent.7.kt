/*
 * Builds a post body as an annotated string with URL-tagged spans, shows it clipped to a line
 * limit, and overlays a fading "more" label at the bottom end when the text is cut off. The Text's
 * layout callback stores each layout result in shared state. That result feeds both the link click
 * modifier and the overflow check that decides whether the label is drawn. The tag "URL" must be
 * the same in the builder, the annotation lookup and the click modifier, or taps find no link.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

// Renders a forum text with hyperlinks, a trailing "more" label and a fade when it overflows.
@Composable
fun ForumTextContent(
    modifier: Modifier = Modifier,
    maxLines: Int = 3,
    fontSize: TextUnit = 18.sp,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    moreFontSize: TextUnit = 16.sp,
    moreColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    moreText: String = "…繼續閱讀",
    linkColor: Color = Color.Blue,
    text: String,
    onUrlClick: (String) -> Unit
) {
    // Keyed only on text, so the string and its link ranges are rebuilt when the text changes but
    // not when colours or sizes change.
    val annotatedString = remember(text) {
        AnnotatedString.Builder().apply {
            val hyperlinkRanges = text.extractHyperlinkRanges()
            appendHyperLinkAndText(
                text = text,
                color = textColor,
                fontSize = fontSize,
                skipHyperlinkRanges = hyperlinkRanges,
                linkTag = "URL",
                linkColor = linkColor
            )
        }.toAnnotatedString()
    }
    // Stays null until the first layout pass, so the "more" label can only appear on a later
    // recomposition triggered by writing this state.
    val layoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }

    Box(modifier = modifier) {
        // Looks for a URL annotation spanning the single tapped character offset; a tap outside
        // any link finds nothing and calls nothing.
        val onHyperlinkClick = remember(annotatedString, onUrlClick) {
            { offset: Int ->
                annotatedString
                    .getStringAnnotations(
                        tag = "URL",
                        start = offset,
                        end = offset
                    ).firstOrNull()?.item?.let { url ->
                        onUrlClick(url)
                    }
            }
        }
        // Receives the state holder rather than its value, so it reads the current layout each
        // time a tap arrives.
        val hyperlinkClickableModifier = Modifier.hyperlinkClickable(
            linkTag = "URL",
            layoutResult = layoutResultState,
            onClick = onHyperlinkClick
        )
        val onTextLayout = remember {
            { result: TextLayoutResult ->
                layoutResultState.value = result
            }
        }
        // Clip rather than Ellipsis, so the cut last line is left for the overlay to cover.
        Text(
            text = annotatedString,
            modifier = hyperlinkClickableModifier,
            overflow = TextOverflow.Clip,
            maxLines = maxLines,
            onTextLayout = onTextLayout
        )

        layoutResultState.value?.let { result ->
            val didOverflowHeight = result.didOverflowHeight
            // True when the text needs more than maxLines, which is the only case where the label
            // is shown.
            if (didOverflowHeight) {
                Row(
                    modifier = Modifier.align(Alignment.BottomEnd),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // An empty 40dp cell whose gradient runs from transparent to the surface
                    // colour at 0.7. Using the body font size keeps its height equal to one text
                    // line.
                    Text(
                        modifier = Modifier
                            .width(40.dp)
                            .background(
                                brush = Brush.horizontalGradient(
                                    0.0f to Color.Transparent,
                                    0.7f to LocalExtensionColorScheme.current.surfacePrimary
                                )
                            ),
                        text = "",
                        fontSize = fontSize
                    )
                    // The opaque surface background hides the clipped text underneath the label.
                    Text(
                        modifier = Modifier.background(
                            color = LocalExtensionColorScheme.current.surfacePrimary
                        ),
                        text = moreText,
                        color = moreColor,
                        fontSize = moreFontSize
                    )
                }
            }
        }
    }
}
