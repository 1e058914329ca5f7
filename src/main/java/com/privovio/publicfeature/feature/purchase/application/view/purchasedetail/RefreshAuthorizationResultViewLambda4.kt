/*
 * Holds a private composable lambda that draws the refresh-authorization success message as
 * centred text, coloured from the theme's extension colour scheme.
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
import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 重新取得授權成功訊息
 */
@Suppress("FunctionName")
private val `RefreshAuthorizationResultViewLambda4` =
    @Composable {
        // The text comes from a string resource, so it follows the current locale. The colour is
        // read from LocalExtensionColorScheme during composition, so it tracks the active theme.
        // fillMaxWidth is needed for TextAlign.Center to centre the text across the full available
        // width, and 12 dp of vertical padding spaces it from what sits above and below.
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_refresh_authorization_success_message),
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            textAlign = TextAlign.Center,
        )
    }
