/*
 * Draws a full-screen dimmed overlay with a panel pinned to its bottom edge, holding a close icon,
 * a remote image, an unlock button and a plan-detail link. It keeps no state of its own: every tap
 * and the image-load error go straight to the caller's lambdas, so the caller decides when to show
 * or remove the sheet. Colours come from the extension colour scheme provided by the surrounding
 * theme.
 */
package com.privovio.publicfeature.feature.common.view.purchase.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Each callback is wired to exactly one element, and onImageLoadFailed fires from the image's
 * error callback rather than from a tap.
 */
@Composable
fun PurchaseCtaBottomSheet(
    imageUrl: String,
    onClickUnlock: () -> Unit,
    onClickPlanDetail: () -> Unit,
    onClickClose: () -> Unit,
    onImageLoadFailed: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once per composition. It requires a theme, such as PublicFeatureTheme in the preview,
    // to provide the extension colour scheme.
    val scheme = LocalExtensionColorScheme.current

    // The click on the scrim is disabled, so tapping the dimmed area runs no action. Only the
    // close icon reaches onClickClose.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(scheme.surfaceMask)
            // 攔截穿透 click
            .clickable(enabled = false) {}
            .testTagWithResourceId("purchase_cta_bottom_sheet_scrim_view"),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The column has no fixed height, so it wraps its content inside the Box. Because the
        // image uses weight with fill = false, it may shrink to leave room for the fixed-size
        // header, spacers, button and link. It never stretches beyond its own size.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = scheme.surfaceTheme3,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .padding(bottom = 20.dp)
                .testTagWithResourceId("purchase_cta_bottom_sheet_view"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // header - close button
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The clickable modifier comes before the 8dp padding, so the whole 40dp square is
                // the touch target while the glyph draws in the inner 24dp (40 − 2×8). The same
                // string serves as both the click label and the content description.
                Icon(
                    modifier = Modifier
                        .size(40.dp)
                        .clickable(
                            onClick = onClickClose,
                            onClickLabel = stringResource(R.string.public_feature_feature_common_purchase_cta_close)
                        )
                        .padding(8.dp)
                        .testTagWithResourceId("purchase_cta_bottom_sheet_close_button"),
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(R.string.public_feature_feature_common_purchase_cta_close),
                    tint = scheme.textAndIconTertiary
                )
            }

            // image
            AsyncImage(
                model = imageUrl,
                contentDescription = stringResource(R.string.public_feature_feature_common_purchase_cta_bottom_sheet_image_description),
                modifier = Modifier
                    .weight(
                        weight = 1f,
                        fill = false
                    )
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
                    .testTagWithResourceId("purchase_cta_bottom_sheet_imageView"),
                contentScale = ContentScale.Fit,
                onError = {
                    onImageLoadFailed()
                }
            )

            // Fixed 20dp gap between the image and the unlock button. It stays put while the
            // weighted image above it may shrink.
            Spacer(modifier = Modifier.height(20.dp))

            // buttons
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
                    .height(48.dp)
                    .testTagWithResourceId("purchase_cta_bottom_sheet_unlock_button"),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = scheme.buttonPrimary,
                    contentColor = scheme.textAndIconButtonActive,
                ),
                onClick = onClickUnlock
            ) {
                // The label sets size and weight only. Its colour comes from the button's
                // contentColor, textAndIconButtonActive.
                Text(
                    text = stringResource(R.string.public_feature_feature_common_purchase_cta_unlock),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }

            // 12dp gap between the unlock button and the plan-detail link.
            Spacer(modifier = Modifier.height(12.dp))

            // As with the close icon, clickable precedes padding, so the 8dp padding is part of
            // the tap area around the underlined text.
            Text(
                modifier = Modifier
                    .clickable(onClick = onClickPlanDetail)
                    .padding(8.dp)
                    .testTagWithResourceId("purchase_cta_bottom_sheet_plan_detail_button"),
                text = stringResource(R.string.public_feature_feature_common_purchase_cta_bottom_sheet_plan_detail),
                style = TextStyle(
                    color = scheme.textAndIconDisable,
                    fontSize = 14.textDp,
                    fontWeight = FontWeight.Normal,
                    textDecoration = TextDecoration.Underline
                )
            )
        }
    }
}

/**
 * Preview only, not reachable from app code because it is private.
 */
@Preview
@Composable
private fun PurchaseCtaBottomSheetPreview() {
    // Renders inside the ChipK theme so that LocalExtensionColorScheme resolves for the sheet.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        // All callbacks are no-ops here, so an image error in the preview has no effect.
        PurchaseCtaBottomSheet(
            imageUrl = "",
            onClickUnlock = { },
            onClickPlanDetail = { },
            onClickClose = { },
            onImageLoadFailed = {},
        )
    }
}
