/*
 * Renders one example sub-field for the add-inventory-by-image sheet by branching on the two
 * SubFieldData cases and drawing either a check-marked bullet layout or a dotted text-description
 * layout. The public entry point only dispatches; each private layout reads its colours from
 * LocalExtensionColorScheme, so callers must sit inside a theme that provides that local, as the
 * previews do with PublicFeatureTheme. Every Text resets line height to unspecified and turns font
 * padding on, so the spacing comes from fixed Spacers and arrangements rather than the theme's
 * line height.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.composable.example

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageUploadImageExample
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Entry point: the modifier is applied only to the outer Column of whichever layout is chosen,
 * never to the inner rows or items.
 */
@Composable
fun InventoryEditByImageExampleSubField(
    subFieldData: InventoryEditByImageUploadImageExample.SubFieldData,
    modifier: Modifier = Modifier
) {
    // The layout is picked by the runtime type of subFieldData, and each branch passes that case's
    // fields through unchanged.
    when (subFieldData) {
        is InventoryEditByImageUploadImageExample.SubFieldData.BulletPoints -> {
            SubFieldBulletPointsView(
                subTitle = subFieldData.subTitle,
                bulletPointList = subFieldData.bulletPointList,
                subContent = subFieldData.subContent,
                modifier = modifier
            )
        }

        is InventoryEditByImageUploadImageExample.SubFieldData.TextDescription -> {
            SubFieldTextDescriptionView(
                subTitle = subFieldData.subTitle,
                subContents = subFieldData.subContents,
                modifier = modifier
            )
        }
    }
}

/**
 * Stacks the subtitle, a wrapped grid of bullet items and a closing line in a centred column with
 * fixed 12dp and 16dp gaps.
 */
@Composable
private fun SubFieldBulletPointsView(
    subTitle: String,
    bulletPointList: List<String>,
    subContent: String,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clearing lineHeight drops any line height from the inherited style, so the line box
        // follows the 16sp font and the padding that includeFontPadding keeps.
        Text(
            text = subTitle,
            color = extensionColorScheme.textAndIconSecondary,
            fontSize = 16.textDp,
            style = LocalTextStyle.current.copy(
                lineHeight = TextUnit.Unspecified,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
        )

        Spacer(modifier = Modifier.height(height = 12.dp))

        // At most two items share a row, so the six-item preview lays out as three rows of two,
        // 18dp apart horizontally and 8dp apart vertically. With no modifier, the FlowRow wraps
        // its content and is centred by the parent Column.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(space = 18.dp),
            verticalArrangement = Arrangement.spacedBy(space = 8.dp),
            maxItemsInEachRow = 2
        ) {
            // Items are emitted in list order without keys, so duplicate strings each get their
            // own item.
            bulletPointList.forEach { bulletPoint ->
                SubFieldBulletPointItemView(bulletPoint)
            }
        }

        Spacer(modifier = Modifier.height(height = 16.dp))

        Text(
            text = subContent,
            color = extensionColorScheme.textAndIconTertiary,
            fontSize = 14.textDp,
            style = LocalTextStyle.current.copy(
                lineHeight = TextUnit.Unspecified,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
        )
    }
}

/**
 * One bullet: a filled circle holding a check mark, followed by the label.
 */
@Composable
private fun SubFieldBulletPointItemView(
    bulletPoint: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(space = 12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The same primary colour fills the circle and tints the label text, so both change
        // together with the theme.
        val buttonPrimaryColor = LocalExtensionColorScheme.current.buttonPrimary

        // Clipping before the background makes the fill circular; the 4dp inner padding around the
        // 16dp icon gives a 24dp circle.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(buttonPrimaryColor)
                .padding(all = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            // Passing null as contentDescription leaves the icon without an accessibility label.
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = ColorFFFFFFFF
            )
        }

        Text(
            text = bulletPoint,
            color = buttonPrimaryColor,
            fontSize = 16.textDp,
            style = LocalTextStyle.current.copy(
                lineHeight = TextUnit.Unspecified,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
        )
    }
}


/**
 * Shows the subtitle followed by one dotted row per AnnotatedString, left-aligned.
 */
@Composable
private fun SubFieldTextDescriptionView(
    subTitle: String,
    subContents: List<AnnotatedString>,
    modifier: Modifier = Modifier
) {
    // spacedBy puts 12dp between the title and the first row and between rows; an empty
    // subContents list leaves only the title.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = subTitle,
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 16.textDp,
            // The base style here comes from the Material (not Material3) text style local.
            style = androidx.compose.material.LocalTextStyle.current.copy(
                lineHeight = TextUnit.Unspecified,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
        )

        subContents.forEach { subContent ->
            EditInventoryByImageUploadImageExampleSubContentItem(subContent)
        }
    }
}

/**
 * The default colour is read from the theme at the call site; the only caller in this file never
 * overrides it, so dot and text share the secondary colour.
 */
@Composable
private fun EditInventoryByImageUploadImageExampleSubContentItem(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = LocalExtensionColorScheme.current.textAndIconSecondary
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Because padding comes before size, the 4dp dot sits inside a 16dp box, 6dp on each side;
        // the clip and background apply only to the inner 4dp, so the margin stays transparent.
        Box(
            modifier = Modifier
                .padding(all = 6.dp)
                .size(4.dp)
                .clip(CircleShape)
                .background(color)
        )

        // Span styles inside the AnnotatedString take precedence over this base colour wherever
        // they set their own.
        Text(
            text = text,
            color = color,
            fontSize = 16.textDp,
            style = LocalTextStyle.current.copy(
                lineHeight = TextUnit.Unspecified,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
        )
    }
}

/**
 * Preview of the text-description case at 320dp width, with two identical description rows.
 */
@Preview(showBackground = true, widthDp = 320)
@Composable
private fun InventoryEditByImageExampleSubFieldTextPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        InventoryEditByImageExampleSubField(
            modifier = Modifier,
            subFieldData = InventoryEditByImageUploadImageExample.SubFieldData.TextDescription(
                subTitle = "citrus",
                subContents = listOf(buildAnnotatedString {
                    append("說明說明")
                }, buildAnnotatedString {
                    append("說明說明")
                })
            )
        )
    }
}

/**
 * Preview of the bullet case; six labels show the two-per-row wrapping, and the repeated strings
 * show that duplicates are kept.
 */
@Preview(showBackground = true, widthDp = 320)
@Composable
private fun InventoryEditByImageExampleSubFieldBulletPointPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        InventoryEditByImageExampleSubField(
            modifier = Modifier,
            subFieldData = InventoryEditByImageUploadImageExample.SubFieldData.BulletPoints(
                subTitle = "citrus",
                bulletPointList = listOf(
                    "123",
                    "456",
                    "123",
                    "456",
                    "123",
                    "456",
                ),
                subContent = "subContent"
            )
        )
    }
}
