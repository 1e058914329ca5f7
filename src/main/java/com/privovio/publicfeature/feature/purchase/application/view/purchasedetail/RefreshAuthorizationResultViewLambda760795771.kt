/*
 * Holds a composable that renders the refresh-authorization failure title with the same styling as
 * the success title: full width, centred, 18 sp medium weight, 14 dp vertical padding and the
 * theme's primary text colour. Changing the size or padding here without changing the success
 * title makes the two results' headers differ in height.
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
 * The colour is read through LocalExtensionColorScheme.current during composition, so a theme
 * change recomposes this text with the new colour.
 */
internal val RefreshAuthorizationResultViewLambda760795771: @Composable () -> Unit = {
    Text(
        /**標題-Fail*/
        text = stringResource(
            id = PublicFeatureFeaturePurchaseApplicationR.string.public_feature_feature_purchase_refresh_authorization_failure_title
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
