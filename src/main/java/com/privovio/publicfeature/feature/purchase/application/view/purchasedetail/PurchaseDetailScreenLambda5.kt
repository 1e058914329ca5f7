/*
 * Supplies a RowScope composable lambda that draws the refresh-authorization hint string as one
 * Text at 18 sp.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.purchase.application.R

internal object PurchaseDetailScreenLambda5 {
    /**
     * Weight W600 is heavier than the W500 used in PurchaseDetailScreenLambda4, and with no color
     * set the enclosing content color applies.
     */
    val lambda5: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_detail_refresh_authorization_hint),
            fontSize = 18.sp,
            fontWeight = FontWeight.W600
        )
    }
}
