package com.privovio.publicfeature.ui.foundation.component.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * A customizable dialog that offers support for title, footer, and a divider.
 * Content (title/middle section/footer) is top-aligned.
 *
 * @param content The main content of the dialog.
 * @param title The title of the dialog.
 * @param footer The footer of the dialog.
 * @param isShowDivider Whether to show divider between content and footer.
 * @param modifier Modifier to be applied to the dialog.
 * @param backgroundColor Background color of the dialog.
 */
@Composable
fun PublicFeatureDialogView(
    content: @Composable () -> Unit,
    title: @Composable (() -> Unit)? = null,
    footer: @Composable (() -> Unit)? = null,
    isShowDivider: Boolean = false,
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceTertiary,
) {
    // Passed as the Surface's content color, so title, content and footer text that sets no color
    // of its own uses it.
    val textAndIconPrimary = LocalExtensionColorScheme.current.textAndIconPrimary

    // The caller's modifier goes on the Surface, so sizing it sizes the whole dialog, and the 8dp
    // corner shape frames every section.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = backgroundColor,
        contentColor = textAndIconPrimary
    ) {
        // Only top padding is applied, so the last section (footer, or content when there is no
        // footer) sits flush against the bottom edge. The padding is inside the Surface, so the
        // background still fills the rounded corners.
        Column(
            modifier = Modifier
                .padding(top = 8.dp),
        ) {
            // Title section
            if (title != null) {
                // The title keeps at least 52dp of height even when short or empty. fillMaxWidth
                // runs before the padding, so the title is inset 16dp from each side of the full
                // width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 52.dp)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    title()
                }
            }

            // Main content section
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The content box is always laid out with at least 48dp of height, even if content
                // emits nothing.
                content()
            }

            // Divider between content and footer
            if (isShowDivider) {
                // The divider is placed outside the padded boxes, so it spans the dialog's full
                // width and is not inset by the 16dp side padding.
                Divider(
                    color = LocalExtensionColorScheme.current.borderPrimary,
                    thickness = 1.dp
                )
            }

            // Footer section
            if (footer != null) {
                // The footer reserves the same 52dp minimum and 16dp side inset as the title.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 52.dp)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    footer()
                }
            }
        }
    }
}

/**
 * Preview of [PublicFeatureDialogView] with a title, content, a divider and a footer,
 * taking 85% of the parent's width.
 */
@Preview(showBackground = true)
@Composable
private fun PublicFeatureDialogViewPreview() {
    PublicFeatureTheme {
        // The modifier sizes the Surface to 85% of the parent, so a 360dp-wide parent gives a
        // 306dp dialog.
        PublicFeatureDialogView(
            content = {
                Text(
                    text = "Dialog Content",
                    color = LocalExtensionColorScheme.current.textAndIconPrimary
                )
            },
            title = {
                Text(
                    "Dialog Title",
                    color = LocalExtensionColorScheme.current.textAndIconPrimary
                )
            },
            footer = {
                Text(
                    "Footer Text",
                    color = LocalExtensionColorScheme.current.textAndIconInverse
                )
            },
            isShowDivider = true,
            modifier = Modifier
                .fillMaxWidth(0.85f),
        )
    }
}

/**
 * Preview of [PublicFeatureDialogView] with a title, content and a footer but no divider,
 * taking 85% of the parent's width.
 */
@Preview(showBackground = true)
@Composable
private fun PublicFeatureDialogViewWithoutDividerPreview() {
    PublicFeatureTheme {
        PublicFeatureDialogView(
            content = {
                Text(
                    text = "This is the content of the dialog.",
                    color = LocalExtensionColorScheme.current.textAndIconPrimary
                )
            },
            title = {
                Text(
                    "Dialog Title",
                    color = LocalExtensionColorScheme.current.textAndIconPrimary
                )
            },
            footer = {
                Text(
                    "Footer",
                    color = LocalExtensionColorScheme.current.textAndIconInverse
                )
            },
            isShowDivider = false,
            modifier = Modifier.fillMaxWidth(0.85f),
        )
    }
}

/**
 * Preview of [PublicFeatureDialogView] with only a title and content, without footer or divider,
 * taking 85% of the parent's width.
 */
@Preview(showBackground = true)
@Composable
private fun PublicFeatureDialogViewWithFooterNoDividerPreview() {
    PublicFeatureTheme {
        PublicFeatureDialogView(
            content = {
                Text(
                    text = "This is the content of the dialog.",
                    color = LocalExtensionColorScheme.current.textAndIconPrimary
                )
            },
            title = {
                Text(
                    "Dialog Title",
                    color = LocalExtensionColorScheme.current.textAndIconPrimary
                )
            },
            footer = null,
            isShowDivider = false,
            modifier = Modifier
                .fillMaxWidth(0.85f)
        )
    }
}
