/*
 * Holds a composable that renders the refresh-authorization success title as a single centred line
 * across the full width, with 14 dp above and below. Its colour comes from
 * LocalExtensionColorScheme, so it follows whichever extension colour scheme the surrounding theme
 * provides.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.purchase.application.R as PublicFeatureFeaturePurchaseApplicationR
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * maxLines = 1 means a translation longer than the width is cut rather than wrapped. No overflow
 * is set, so Text's default clipping applies.
 */
internal val RefreshAuthorizationResultViewLambda6: @Composable () -> Unit = {
    Text(
        /**標題-success*/
        text = stringResource(
            id = PublicFeatureFeaturePurchaseApplicationR.string.public_feature_feature_purchase_refresh_authorization_success_title
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp, bottom = 14.dp),
        color = LocalExtensionColorScheme.current.textAndIconPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.W500,
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}
