/*
 * Builds the upload prompt in the add-by-image inventory sheet: a localized title above a dashed,
 * rounded box that holds a photo icon, a hint line and an upload button. The caller passes the
 * click action in, and the button forwards taps to it directly, so this file keeps no state. The
 * title text comes from string resources. The dashed frame is a private Modifier extension that
 * draws a stroked rounded rectangle behind the inner column.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.composable.upload

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The caller supplies the modifier, and it is applied before the fixed width and padding, so
 * caller sizing and spacing wrap around this field's own 24/16 dp insets.
 */
@Composable
internal fun EditInventoryByImageUploadImageField(
    onClickUploadImage: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //top title
        EditInventoryByImageTopTitleView(getTopTitle())

        // Here dashBorder comes before padding, so the border is drawn at the column's full outer
        // size and the 20/16 dp padding only moves the content inward.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .dashBorder(
                    width = 1.dp,
                    radius = 8.dp,
                    color = LocalExtensionColorScheme.current.borderTertiary
                )
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon has a null content description, so accessibility services skip it and the
            // hint text carries the meaning.
            Image(
                painter = painterResource(R.drawable.public_feature_feature_inventory_photo),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )

            Text(
                text = "請上傳圖片，最多 5 張",
                color = LocalExtensionColorScheme.current.textAndIconTertiary,
                fontSize = 15.textDp,
                style = LocalTextStyle.current.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = true)
                )
            )

            // clickable comes after clip and background, so the ripple follows the 4 dp rounded
            // shape. It also comes before padding, so the whole padded chip responds to taps, not
            // just the glyphs.
            Text(
                text = "上傳圖片",
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(LocalExtensionColorScheme.current.buttonPrimary)
                    .clickable(onClick = onClickUploadImage)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = LocalExtensionColorScheme.current.textAndIconButtonActive,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                style = LocalTextStyle.current.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = true)
                )
            )
        }
    }
}

@Composable
private fun EditInventoryByImageTopTitleView(
    topTitle: String,
    modifier: Modifier = Modifier
) {
    // lineHeight is reset to Unspecified, so the theme's line height does not apply to this
    // 18-unit title.
    Text(
        text = topTitle,
        modifier = modifier,
        color = LocalExtensionColorScheme.current.textAndIconTheme1,
        fontSize = 18.textDp,
        fontWeight = FontWeight.Medium,
        style = LocalTextStyle.current.copy(
            lineHeight = TextUnit.Unspecified,
            platformStyle = PlatformTextStyle(includeFontPadding = true)
        )
    )
}

@Composable
private fun getTopTitle(): String {
    return stringResource(R.string.public_feature_feature_inventory_image_recognition_upload_top_title)
}

/**
 * The dash lengths are in Dp, so they scale with density. At a density of 2, the 4 dp defaults
 * give 8 px dashes and 8 px gaps.
 */
private fun Modifier.dashBorder(
    width: Dp,
    radius: Dp,
    color: Color,
    solidWidth: Dp = 4.dp,
    spaceWidth: Dp = 4.dp
): Modifier = drawBehind {
    // A new Paint is built on every draw pass, because toPx needs the DrawScope's density and that
    // is only available inside drawBehind.
    val paint = Paint().apply {
        strokeWidth = width.toPx()
        this.color = color
        style = PaintingStyle.Stroke
        pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(solidWidth.toPx(), spaceWidth.toPx())
        )
    }
    // A stroke is centred on its path, so the rectangle is inset by the full stroke width. With 1
    // dp at a density of 2 (2 px) on a 100 px wide box, the path runs from 2 to 98 px and the ink
    // covers 1 to 3 px, which stays inside the bounds.
    drawContext.canvas.drawRoundRect(
        left = width.toPx(),
        top = width.toPx(),
        right = size.width - width.toPx(),
        bottom = size.height - width.toPx(),
        radiusX = radius.toPx(),
        radiusY = radius.toPx(),
        paint = paint
    )
}

/**
 * The zh-rTW locale makes the preview resolve the title resource in Traditional Chinese, and the
 * empty lambda lets the button render without any action.
 */
@Composable
@Preview(showBackground = true, locale = "zh-rTW")
private fun EditInventoryByImageUploadImageFieldPreview() {
    PublicFeatureTheme {
        EditInventoryByImageUploadImageField(
            onClickUploadImage = { }
        )
    }
}
