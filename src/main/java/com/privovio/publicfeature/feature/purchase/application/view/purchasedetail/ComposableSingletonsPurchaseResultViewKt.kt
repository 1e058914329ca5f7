/*
 * Holds four top-level composable lambdas, each built once by composableLambdaInstance with a
 * fixed integer key so the same instance is reused on every composition. Three render
 * FutureButton, FailureView and SuccessView. Their callbacks do nothing, so taps in them have no
 * effect. The fourth renders a single centred success title. The first takes a RowScope receiver,
 * so it fits only a slot that expects row content.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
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

/**
 * The RowScope parameter is ignored. It is there only so the lambda's type matches a row content
 * slot.
 */
val lambda_1412607849 = composableLambdaInstance(
    key = -1412607849,
    tracked = false,
    block = @Composable { _: RowScope ->
        FutureButton(
            onDismiss = { /* no-op */ },
        )
    }
)

val lambda_447546277 = composableLambdaInstance(
    key = -447546277,
    tracked = false,
    block = @Composable {
        FailureView(
            onClick = { /* no-op */ },
        )
    }
)

val lambda542817329 = composableLambdaInstance(
    key = 542817329,
    tracked = false,
    block = @Composable {
        SuccessView(
            onClick = { /* no-op */ },
        )
    }
)

val lambda122725529 = composableLambdaInstance(
    key = 122725529,
    tracked = false,
    block = @Composable {
        // The title fills the width and is held to one line, so a long string is cut instead of
        // wrapping. Its colour is read from LocalExtensionColorScheme when the lambda composes.
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_result_success_title),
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
)
