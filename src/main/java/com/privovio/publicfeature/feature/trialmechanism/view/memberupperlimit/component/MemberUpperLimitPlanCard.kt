/*
 * Renders one tappable plan card whose look switches between the plan's normal image and its
 * selected image, driven entirely by the caller's isSelected flag and reporting taps through
 * onClick. A preview shows the card in its selected state.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiMapper
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiPlan
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The card holds no selection state of its own, so a tap only calls onClick and the caller must
 * flip isSelected to change the image. Passing indication = null means a tap shows no ripple or
 * highlight, and the interaction source is remembered so it stays the same across recompositions.
 */
@Composable
fun MemberUpperLimitPlanCard(
    plan: MemberUpperLimitUiPlan,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both images are stacked; alpha toggles which one is visible
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // At alpha 0 this image is still measured, so the card's height follows the taller of the
        // two images. Switching selection then does not resize the card.
        AsyncImage(
            model = plan.image,
            contentDescription = plan.logType,
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (isSelected) 0f else 1f),
            contentScale = ContentScale.FillWidth,
        )
        // As the later child in the Box, this image is drawn over the unselected one.
        AsyncImage(
            model = plan.selectImage,
            contentDescription = plan.logType,
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (isSelected) 1f else 0f),
            contentScale = ContentScale.FillWidth,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MemberUpperLimitPlanCardPreview() {
    PublicFeatureTheme {
        // Maps two sample packages and takes the first plan. Because isSelected is true, the
        // preview shows selectImage.
        MemberUpperLimitPlanCard(
            plan = MemberUpperLimitUiMapper.fromPackages(
                listOf(
                    MemberUpperLimitUiMapper.sampleStandardPackage,
                    MemberUpperLimitUiMapper.samplePlanCPackage,
                )
            ).first(),
            isSelected = true,
            onClick = {},
        )
    }
}
