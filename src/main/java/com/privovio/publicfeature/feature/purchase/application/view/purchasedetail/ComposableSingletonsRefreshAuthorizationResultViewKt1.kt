package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.purchase.application.R

// Content of the positive text button.
internal val lambda_1121747238 = composableLambdaInstance(
    key = -1121747238,
    tracked = false,
    block = @Composable { _: RowScope ->
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_refresh_authorization_success_positive),
            fontSize = 16.sp,
            fontWeight = FontWeight.W400
        )
    }
)
