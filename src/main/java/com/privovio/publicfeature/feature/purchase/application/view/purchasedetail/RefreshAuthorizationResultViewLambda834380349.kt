/*
 * Holds a composable that renders the refresh-authorization failure message as a full-width,
 * start-aligned paragraph. It uses 16 sp regular weight and 12 dp vertical padding, and it takes
 * its colour from the theme's extension colour scheme.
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
 * Unlike the titles, this text sets no maxLines, so a long message wraps onto as many lines as it
 * needs. Start alignment follows layout direction and moves to the right edge in right-to-left
 * locales.
 */
internal val RefreshAuthorizationResultViewLambda834380349: @Composable () -> Unit = {
    Text(
        /**說明-Fail*/
        text = stringResource(
            id = PublicFeatureFeaturePurchaseApplicationR.string.public_feature_feature_purchase_refresh_authorization_failure_message
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        color = LocalExtensionColorScheme.current.textAndIconPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        textAlign = TextAlign.Start,
    )
}
