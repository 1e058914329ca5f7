/*
 * Shows a full-width hint banner that fades in once, over 400 ms with ease-out, when it first
 * enters composition. The public composable wraps the internal view in AnimatedVisibility, which
 * is driven by a remembered transition state. The view draws a grey vertical gradient behind the
 * sell-information hint string. The caller's modifier goes to the inner Box, not to the animated
 * container.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF6B6B6B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD7B2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 填寫賣出資訊 hint view
 */
@Composable
fun InventoryEditFillInSellInformationHint(
    modifier: Modifier = Modifier
) {
    // The state starts at false and targets true, so the fade runs on first composition. Because
    // it is remembered, recomposition reuses the same state and does not restart the fade.
    val state = remember {
        MutableTransitionState(false).apply {
            targetState = true
        }
    }
    // Only an enter transition is given. Nothing here sets the target back to false, so the banner
    // stays shown once it appears.
    AnimatedVisibility(
        visibleState = state,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 400,
                easing = EaseOut
            )
        )
    ) {
        InventoryEditFillInSellInformationHintView(
            modifier = modifier
        )
    }
}

/**
 * 填寫賣出資訊 hint view
 */
@Composable
internal fun InventoryEditFillInSellInformationHintView(
    modifier: Modifier = Modifier
) {
    // The background is applied before the padding, so the gradient fills the padded area too. The
    // gradient runs from 0.8 alpha at the top to 0.1 at the bottom.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        ColorFF6B6B6B.copy(alpha = 0.8f),
                        ColorFF6B6B6B.copy(alpha = 0.1f)
                    )
                )
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // With a 14 sp font, 1.2 em gives about 16.8 sp per line when the hint wraps.
        Text(
            text = stringResource(R.string.public_feature_feature_inventory_edit_fill_in_sell_info_hint),
            color = ColorFFFFD7B2,
            fontSize = 14.sp,
            lineHeight = 1.2.em
        )
    }
}

// region Preview
@Preview(
    showSystemUi = true
)
@Composable
private fun InventoryEditFillInSellInformationHintPreview() {
    // This preview goes through the fade-in wrapper, while the one below draws the banner
    // directly.
    PublicFeatureTheme {
        InventoryEditFillInSellInformationHint()
    }
}

@Preview(
    showBackground = true
)
@Composable
private fun InventoryEditFillInSellInformationHintViewPreview() {
    PublicFeatureTheme {
        InventoryEditFillInSellInformationHintView()
    }
}
// endregion
