/*
 * Supplies a RowScope composable lambda that draws the plan-purchase string resource as one Text
 * at 18 sp, weight W500.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.purchase.application.R

internal object PurchaseDetailScreenLambda4 {
    /**
     * No color is set, so the Text uses the surrounding content color and the caller's container
     * decides it.
     */
    val lambda4: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_detail_plan_purchase),
            fontSize = 18.sp,
            fontWeight = FontWeight.W500
        )
    }
}
