/*
 * Shows a one-time "new feature" bubble, a rounded label with a close button and a
 * downward-pointing arrow drawn in the same color underneath. The public composable reads the
 * persisted one-off status through the injected use cases. It shows the bubble only when fee
 * settings are enabled and the status is not already HasDisplayed, and it records HasDisplayed the
 * moment it shows. The private content composable draws the bubble and places the arrow, either at
 * a fixed padded position or centered on a caller-given offset. It reports the arrow's coordinates
 * to the caller through onArrowPositioned.
 */
package com.privovio.publicfeature.feature.inventory.view.common.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.GetOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.UpdateOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import org.koin.compose.koinInject

/**
 * Both use cases default to Koin injection, so callers and tests can pass their own instances
 * instead.
 */
@Composable
fun InventoryFeeNewFeatureBubbleHint(
    modifier: Modifier = Modifier,
    isFeeSettingsEnabled: Boolean = false,
    arrowOffsetXFromStart: Dp? = null,
    onArrowPositioned: (LayoutCoordinates) -> Unit = {},
    getOneOffDialogStatusUseCase: GetOneOffDialogStatusUseCase = koinInject(),
    updateOneOffDialogStatusUseCase: UpdateOneOffDialogStatusUseCase = koinInject(),
) {
    // Starts false so nothing is drawn until the effect below has checked the stored status; a
    // later composition hides the bubble because of the persisted status, not this remembered
    // flag.
    var visible by remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so it runs once per entry into composition and does not rerun if
    // isFeeSettingsEnabled changes afterwards.
    LaunchedEffect(Unit) {
        if (!isFeeSettingsEnabled) return@LaunchedEffect

        val dialogType = OneOffDialogType.InventoryFeeNewFeatureAnnouncementBubbleHint
        // A failed lookup gives a null status, which is not HasDisplayed, so the bubble still
        // shows when the read fails.
        val status = getOneOffDialogStatusUseCase(
            GetOneOffDialogStatusUseCase.Request(dialogType = dialogType)
        ).getOrNull()?.status

        if (status != OneOffDialogStatus.HasDisplayed) {
            visible = true
            // Status is saved as shown when the bubble appears, not when it is closed, so leaving
            // the screen without tapping close still counts as seen; the update's result is
            // ignored.
            updateOneOffDialogStatusUseCase(
                UpdateOneOffDialogStatusUseCase.Request(
                    dialogType = dialogType,
                    status = OneOffDialogStatus.HasDisplayed,
                )
            )
        }
    }

    if (visible) {
        // Dismissing only clears the local flag; the persisted status was already written above.
        InventoryFeeNewFeatureBubbleHintContent(
            onDismiss = { visible = false },
            modifier = modifier,
            arrowOffsetXFromStart = arrowOffsetXFromStart,
            onArrowPositioned = onArrowPositioned,
        )
    }
}

@Composable
private fun InventoryFeeNewFeatureBubbleHintContent(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    arrowOffsetXFromStart: Dp? = null,
    onArrowPositioned: (LayoutCoordinates) -> Unit = {},
) {
    val tokens = LocalExtensionColorScheme.current
    // The arrow is filled with the same color so it reads as part of the bubble.
    val bubbleColor = tokens.textAndIconTheme3
    val textColor = tokens.textAndIconInverse

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .background(
                    color = bubbleColor,
                    shape = RoundedCornerShape(12.dp),
                )
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "NEW🔥 損益計算更精準了",
                color = textColor,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.5.em,
            )
            // requiredSize keeps the close target at 20dp even if the row's constraints are
            // tighter.
            Box(
                modifier = Modifier
                    .requiredSize(20.dp)
                    .background(
                        color = tokens.textAndIconButtonActive.copy(alpha = 0.18f),
                        shape = CircleShape,
                    )
                    .clickable(onClick = onDismiss),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "關閉",
                    modifier = Modifier.size(12.dp),
                    tint = textColor,
                )
            }
        }

        // Without an offset, the padded 144dp-wide box is centered in the column, so the arrow's
        // center lands at W/2 - 28 + 28 + 12 - 72 + ... that is, 32dp left of the column's center
        // (for a 200dp column, at 68dp from the start).
        val arrowModifier = if (arrowOffsetXFromStart == null) {
            Modifier
                .padding(start = 28.dp, end = 92.dp)
                .align(Alignment.CenterHorizontally)
        } else {
            // Centers the arrow horizontally on the given offset from the start edge.
            Modifier.layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                val arrowCenterX = arrowOffsetXFromStart.toPx()
                // Example at density 2: offset 40dp gives 80px, minus half of the 48px arrow gives
                // arrowX 56; an offset under 12dp makes arrowX negative, so the arrow starts
                // before the column's start edge.
                val arrowX = arrowCenterX.toInt() - placeable.width / 2

                // Takes only the width the arrow reaches, so an arrow placed far along the row
                // still lies inside this node without widening the column to the parent.
                layout(
                    width = maxOf(placeable.width, arrowX + placeable.width)
                        .coerceAtMost(constraints.maxWidth),
                    height = placeable.height,
                ) {
                    // Places the arrow at a vertical offset of 0, directly under the bubble row.
                    placeable.place(arrowX, 0)
                }
            }
        }
        // The fixed 24x14dp size comes after arrowModifier, so the layout block measures exactly
        // this size, and onGloballyPositioned reports the arrow box after it has been offset.
        Box(
            modifier = arrowModifier
                .size(width = 24.dp, height = 14.dp)
                .onGloballyPositioned(onArrowPositioned)
                .drawWithCache {
                    // A triangle spanning the full top edge with its apex at the bottom center
                    // points down toward the anchor; drawWithCache rebuilds it only when the size
                    // changes.
                    val path = Path().apply {
                        moveTo(size.width, 0f)
                        lineTo(size.width / 2, size.height)
                        lineTo(0f, 0f)
                        close()
                    }
                    onDrawBehind {
                        drawPath(path = path, color = bubbleColor)
                    }
                }
        )
    }
}

@Preview
@Composable
private fun InventoryFeeNewFeatureBubbleHintPreview() {
    // The preview passes no offset, so it shows the fixed-padding arrow branch.
    PublicFeatureTheme(ThemeType.ChipK) {
        InventoryFeeNewFeatureBubbleHintContent(onDismiss = {})
    }
}
