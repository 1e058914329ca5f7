/*
 * Draws two pieces of an article screen's chrome in Compose: a one-line top bar and a font zoom
 * menu made of a small triangle sitting over a rounded row of buttons. Neither piece holds any
 * state. The caller passes in the title, the zoom percentage and the enabled flags, and gets each
 * click back through its callbacks. Every color comes from LocalExtensionColorScheme, so both must
 * be placed inside the app theme, as the two previews do with PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.common.view.web.article.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * App bar: back, title, font zoom, share
 *
 * @param title Article title
 * @param onClickBack Click back button
 * @param onClickFontZoom Click font zoom button
 * @param onClickShare Click share button
 */
@Composable
fun ArticleTopBar(
    title: String,
    onClickBack: () -> Unit,
    onClickFontZoom: () -> Unit,
    onClickShare: () -> Unit
) {
    // The bar has a fixed height of 48dp, and its children are laid out from the start edge in
    // this order: back, title, font zoom, share.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(LocalExtensionColorScheme.current.surfaceSecondary),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onClickBack
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_back_24),
                contentDescription = null
            )
        }

        // weight(1F) gives the title all the width left over after the three icon buttons are
        // measured. A long title is therefore cut off with an ellipsis on its single line instead
        // of pushing the font and share buttons off screen.
        Text(
            text = title,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .weight(1F)
        )

        IconButton(
            onClick = onClickFontZoom
        ) {
            // The font and share images are sized to 24dp. The back image has no size, so it is
            // drawn at its drawable's own size.
            Image(
                painter = painterResource(id = R.drawable.ic_font_24),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
            )
        }

        IconButton(
            onClick = onClickShare
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_share),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
            )
        }
    }
}

/**
 * Font zoom menu, font zoom up and down buttons
 *
 * @param fontZoom In percentage
 * @param onZoomIn Click font zoom up button
 * @param onZoomOut Click font zoom down button
 */
@Composable
fun ArticleFontZoomMenu(
    fontZoom: Int,
    zoomInEnabled: Boolean,
    zoomOutEnabled: Boolean,
    onZoomIn: () -> Unit,
    onZoomOut: () -> Unit
) {
    // The color is read once and used for both the triangle and the menu body, so the two shapes
    // share one fill and look like a single piece.
    val surfaceTertiary: Color = LocalExtensionColorScheme.current.surfaceTertiary

    // Shape for triangle
    val shape: GenericShape = remember {
        // The path uses the size it is given at draw time, so it fits any box. The apex is at top
        // center and the base runs along the bottom. For the 12x6dp box below, the apex is at
        // (6,0) and the base runs from (12,6) to (0,6). remember keeps the same shape object
        // across recompositions.
        GenericShape { size, _ ->
            moveTo(size.width / 2f, 0f)

            lineTo(size.width, size.height)

            lineTo(0f, size.height)

            close()
        }
    }

    // Alignment.End lines both children up on the right edge of the Column, which is as wide as
    // the menu row plus its 16dp end padding. The triangle is then moved 66dp left with offset,
    // which changes only where it is drawn, not its layout. Its center ends up 72dp from the
    // Column's right edge.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // Triangle
        Box(
            modifier = Modifier
                .offset(
                    x = (-66).dp
                )
                .size(
                    width = 12.dp,
                    height = 6.dp
                )
                .background(
                    color = surfaceTertiary,
                    shape = shape
                )
        )

        // Font zoom menu
        Row(
            modifier = Modifier
                .padding(
                    end = 16.dp
                )
                .height(IntrinsicSize.Min)
                .background(
                    color = surfaceTertiary,
                    shape = RoundedCornerShape(8.dp)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Font zoom down
            TextButton(
                onClick = onZoomOut,
                modifier = Modifier
                    .padding(
                        horizontal = 8.dp
                    ),
                enabled = zoomOutEnabled
            ) {
                // TextButton's enabled flag only blocks clicks. Because this Text sets its own
                // color, the button's content color is not applied to it, so the disabled look has
                // to be chosen here from zoomOutEnabled.
                Text(
                    text = "小",
                    color = if (zoomOutEnabled) {
                        LocalExtensionColorScheme.current.textAndIconPrimary
                    } else {
                        LocalExtensionColorScheme.current.textAndIconDisable
                    },
                    fontSize = 14.textDp
                )
            }

            // fillMaxHeight works inside this Row only because the Row's height is
            // IntrinsicSize.Min, which sizes the Row to its tallest child. The vertical padding is
            // applied after width, so it shortens the drawn line by 8dp at each end.
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .padding(
                        vertical = 8.dp
                    ),
                color = LocalExtensionColorScheme.current.borderPrimary
            )

            // Current font zoom
            Text(
                text = fontZoom.toString() + "%",
                color = LocalExtensionColorScheme.current.textAndIconSecondary,
                fontSize = 14.textDp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp
                    )
            )

            // This is the same divider as the first, placed between the percentage text and the
            // larger-label button.
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .padding(
                        vertical = 8.dp
                    ),
                color = LocalExtensionColorScheme.current.borderPrimary
            )

            // Font zoom up
            TextButton(
                onClick = onZoomIn,
                modifier = Modifier
                    .padding(
                        horizontal = 8.dp
                    ),
                enabled = zoomInEnabled
            ) {
                // This mirrors the left button but is keyed to zoomInEnabled, and its label is
                // drawn at 16 instead of 14.
                Text(
                    text = "大",
                    color = if (zoomInEnabled) {
                        LocalExtensionColorScheme.current.textAndIconPrimary
                    } else {
                        LocalExtensionColorScheme.current.textAndIconDisable
                    },
                    fontSize = 16.textDp
                )
            }
        } // End of font zoom menu
    }
}

/**
 * The long title previews the single-line ellipsis. The click lambdas are left empty.
 */
@Preview(showBackground = true)
@Composable
private fun ArticleTopBarPreview() {
    PublicFeatureTheme {
        ArticleTopBar(
            title = "就算用這一招捕魚夾，你也包不到大魚",
            onClickBack = {

            },
            onClickFontZoom = {

            },
            onClickShare = {

            }
        )
    }
}

/**
 * A height of 60dp leaves room for the 6dp triangle above the row. Because zoomOutEnabled is false
 * here, the preview shows the left button in its disabled color next to an enabled right button.
 */
@Preview(showBackground = true, heightDp = 60)
@Composable
private fun ArticleFontZoomMenuPreview() {
    PublicFeatureTheme {
        ArticleFontZoomMenu(
            fontZoom = 80,
            zoomInEnabled = true,
            zoomOutEnabled = false,
            onZoomIn = {

            },
            onZoomOut = {

            }
        )
    }
}
