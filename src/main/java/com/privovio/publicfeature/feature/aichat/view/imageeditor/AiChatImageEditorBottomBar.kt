/*
 * Draws the bottom bar of the AI chat image editor: a row of two mode buttons (crop and brush)
 * and, only in brush mode, a palette row above it. The caller owns all state and passes it in: the
 * current mode, the selected brush color and the list of custom colors. Each tap is sent back
 * through a callback and changes nothing here. The palette converts each brush color to a Compose
 * color and marks the swatch equal to the selected color with a check. The check is tinted by a
 * luminance test so it stays visible on light and dark swatches.
 */
package com.privovio.publicfeature.feature.aichat.view.imageeditor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatBrushColor
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditorMode
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF00FF00
import com.privovio.publicfeature.ui.foundation.theme.ColorFF00FFFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF0000FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF0000
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF00FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFF00
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Preset swatches, in display order. They come right after the custom-color swatch and before any
 * caller-supplied custom colors.
 */
internal val AI_CHAT_BRUSH_PRESET_COLORS: List<AiChatBrushColor> = listOf(
    AiChatBrushColor.White,
    AiChatBrushColor.Blue,
    AiChatBrushColor.Red,
    AiChatBrushColor.Orange,
    AiChatBrushColor.Purple,
    AiChatBrushColor.Gray,
)

/**
 * Stateless, so the selection and active mode change only when the caller recomposes it with new
 * arguments after a callback fires.
 */
@Composable
internal fun AiChatImageEditorBottomBar(
    mode: AiChatImageEditorMode,
    brushColor: AiChatBrushColor,
    customColors: List<AiChatBrushColor.Custom>,
    onColorSelected: (AiChatBrushColor) -> Unit,
    onRequestCustomColor: () -> Unit,
    onCropClick: () -> Unit,
    onBrushClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorFF1E1E1E),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The palette is shown only in brush mode. In crop mode the column holds just the menu
        // row.
        if (mode == AiChatImageEditorMode.Brush) {
            ColorPaletteRow(
                brushColor = brushColor,
                customColors = customColors,
                onColorSelected = onColorSelected,
                onRequestCustomColor = onRequestCustomColor,
            )
        }

        // The menu row fills the width and keeps its buttons 16dp apart as a centered group,
        // rather than spreading them to the edges.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF1E1E1E)
                .padding(
                    vertical = 8.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(
                16.dp,
                Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // isActive is derived from mode, so the highlighted button always matches the mode the
            // caller passed in.
            EditorMenuOption(
                iconResId = R.drawable.public_feature_ic_aichat_crop,
                label = stringResource(R.string.public_feature_feature_ai_chat_image_editor_crop),
                isActive = mode == AiChatImageEditorMode.Crop,
                testTag = "image_editor_crop_button",
                onClick = onCropClick
            )
            EditorMenuOption(
                iconResId = R.drawable.public_feature_ic_aichat_brush,
                label = stringResource(R.string.public_feature_feature_ai_chat_image_editor_brush),
                isActive = mode == AiChatImageEditorMode.Brush,
                testTag = "image_editor_brush_button",
                onClick = onBrushClick
            )
        }
    }
}

@Composable
private fun ColorPaletteRow(
    brushColor: AiChatBrushColor,
    customColors: List<AiChatBrushColor.Custom>,
    onColorSelected: (AiChatBrushColor) -> Unit,
    onRequestCustomColor: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween across the full width puts the custom-color swatch at the left edge and spreads
    // the rest evenly. The gaps shrink as customColors grows.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTagWithResourceId("image_editor_palette_view")
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The gradient swatch asks the caller to pick a new color and does not select a color
        // itself. Any chosen color has to come back in customColors to appear in the row.
        CustomColorSwatch(onClick = onRequestCustomColor)
        (AI_CHAT_BRUSH_PRESET_COLORS + customColors).forEach { brush ->
            val composeColor = with(AiChatBrushColor) { brush.toComposeColor() }
            // Selection is plain equality with brushColor. If the same color appears twice in the
            // combined list, both swatches show the check.
            ColorSwatch(
                color = composeColor,
                isSelected = brush == brushColor,
                onClick = { onColorSelected(brush) },
            )
        }
    }
}

@Composable
private fun ColorSwatch(
    color: Color,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip comes before background and clickable, so both the fill and the touch ripple are
    // bounded by the circle. The 1dp border keeps dark swatches visible against the dark bar.
    Box(
        modifier = modifier
            .size(30.dp)
            .clip(CircleShape)
            .background(color)
            .border(1.dp, ColorFFFFFFFF, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Only the selected swatch draws an icon. Its null contentDescription means the selection
        // state is not announced separately.
        if (isSelected) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = checkTintFor(color),
            )
        }
    }
}

@Composable
private fun CustomColorSwatch(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same 30dp circular shape and border as ColorSwatch, so it lines up in the row. Its fill is a
    // color wheel instead of a single color.
    Box(
        modifier = modifier
            .size(30.dp)
            .clip(CircleShape)
            .background(sweepGradient())
            .border(1.dp, ColorFFFFFFFF, CircleShape)
            .clickable(onClick = onClick)
            .testTagWithResourceId("image_editor_custom_color_button"),
    )
}

@Composable
private fun EditorMenuOption(
    iconResId: Int,
    label: String,
    isActive: Boolean,
    testTag: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same tint is used for the icon filter and the label text, so both switch together when
    // isActive changes.
    val tint = when {
        isActive -> ColorFFFF7800
        else -> ColorFF999999
    }
    // The fixed 54dp width keeps both buttons the same size whatever the label length. clip before
    // clickable bounds the ripple to the 8dp rounded corners.
    Column(
        modifier = modifier
            .width(54.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .testTagWithResourceId(testTag),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentDescription repeats the label, so the button is described even though the Text
        // below is separate.
        Image(
            painter = painterResource(iconResId),
            contentDescription = label,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(tint),
        )
        // A lineHeight of 1.2em is relative to the font size, so with a size of 10 the line height
        // is 12.
        Text(
            text = label,
            color = tint,
            fontSize = 10.textDp,
            lineHeight = 1.2.em,
        )
    }
}

/**
 * The first and last stops are the same color, so the sweep meets itself without a hard seam where
 * the angle wraps around.
 */
private fun sweepGradient(): Brush = Brush.sweepGradient(
    listOf(
        ColorFFFF0000,
        ColorFFFFFF00,
        ColorFF00FF00,
        ColorFF00FFFF,
        ColorFF0000FF,
        ColorFFFF00FF,
        ColorFFFF0000,
    )
)

// Black check mark on light swatches, white on dark ones.
private fun checkTintFor(color: Color): Color {
    // Weighted sum of the channels, each in 0..1. White (1, 1, 1) gives 1.0, which is above 0.6,
    // so the check is black. A pure red (1, 0, 0) gives 0.299, so the check is white.
    val luminance = color.red * 0.299f + color.green * 0.587f + color.blue * 0.114f
    return if (luminance > 0.6f) ColorFF000000 else ColorFFFFFFFF
}

/**
 * The preview uses brush mode so the palette shows, with Red selected so a check mark appears on a
 * preset.
 */
@Preview
@Composable
private fun AiChatImageEditorBottomBarPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // The hex literal is a Long because it exceeds Int.MAX_VALUE, so toInt() wraps it into the
        // Int that Custom takes.
        AiChatImageEditorBottomBar(
            mode = AiChatImageEditorMode.Brush,
            brushColor = AiChatBrushColor.Red,
            customColors = listOf(
                AiChatBrushColor.Custom(0xFF00FF00.toInt()),
            ),
            modifier = Modifier.padding(vertical = 16.dp),
            onColorSelected = {},
            onRequestCustomColor = {},
            onCropClick = {},
            onBrushClick = {},
        )
    }
}
