/*
 * Holds a RowScope composable body that shows only the refresh-authorization failure cancel label,
 * at 16 sp and regular weight.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.purchase.application.R as PublicFeatureFeaturePurchaseApplicationR

/**
 * No colour is passed, so the text takes the enclosing content colour, such as the one a Material
 * button provides.
 */
internal val RefreshAuthorizationResultViewLambda524611729: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = PublicFeatureFeaturePurchaseApplicationR.string.public_feature_feature_purchase_refresh_authorization_failure_cancel),
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
    )
}
