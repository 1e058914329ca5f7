/*
 * Holds a composable row body that draws a 16 dp headphone icon, then an 8 dp gap, then a 16 sp
 * regular-weight label. The label is read from the purchase module's failure custom-service string
 * resource. Its RowScope receiver means it can only be invoked inside a Row-based slot, which lays
 * the three children out in order along the row.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer
import com.privovio.publicfeature.feature.purchase.application.R as PublicFeatureFeaturePurchaseApplicationR
import com.privovio.publicfeature.ui.foundation.R as PublicFeatureUiFoundationR

/**
 * The icon's contentDescription is null, so accessibility services skip it and read only the
 * label. No tint is passed, so Icon's default tint applies.
 */
internal val RefreshAuthorizationResultViewLambda5: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = PublicFeatureUiFoundationR.drawable.public_feature_ui_ic_head_phone),
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = stringResource(id = PublicFeatureFeaturePurchaseApplicationR.string.public_feature_feature_purchase_refresh_authorization_failure_custom_service),
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
    )
}
