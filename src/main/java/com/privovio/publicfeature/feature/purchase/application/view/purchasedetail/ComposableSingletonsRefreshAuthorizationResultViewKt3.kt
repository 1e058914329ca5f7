/*
 * Holds one shared composable lambda that renders the refresh-authorization success message. The
 * text is centred, fills the full width and has 12 dp of padding above and below. Its colour is
 * read from LocalExtensionColorScheme.current each time the lambda composes.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal val lambda_120478562 = composableLambdaInstance(
    key = -120478562,
    tracked = false,
    block = @Composable {
        // Unlike the purchase success title, this text sets no maxLines. A long message therefore
        // wraps onto further lines instead of being cut to one.
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_refresh_authorization_success_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center
        )
    }
)
