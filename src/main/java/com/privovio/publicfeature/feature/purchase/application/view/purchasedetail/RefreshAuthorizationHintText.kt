/*
 * Renders the refresh-authorization hint string as an 18sp semibold Text, placed in a Row because
 * invoke is a RowScope extension.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.purchase.application.R

private object RefreshAuthorizationHintText {
    @Composable
    operator fun RowScope.invoke(
    ) {
        // No color is passed, so Text takes its color from its text style or else from the local
        // content color.
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_detail_refresh_authorization_hint),
            fontSize = 18.sp,
            fontWeight = FontWeight.W600
        )
    }
}
