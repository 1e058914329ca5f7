/*
 * Holds a RowScope composable body that shows the refresh-authorization failure retry label at 16
 * sp and regular weight.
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
 * Its size and weight match the cancel label's, so the two look alike. No colour is given, so the
 * enclosing content colour applies.
 */
internal val RefreshAuthorizationResultViewLambda867495538: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = PublicFeatureFeaturePurchaseApplicationR.string.public_feature_feature_purchase_refresh_authorization_failure_retry),
        fontSize = 16.sp,
        fontWeight = FontWeight.W400
    )
}
