/*
 * Holds two prebuilt composable lambdas that each draw one localized 16sp text label, so one
 * shared instance can fill any RowScope content slot.
 */
package com.privovio.publicfeature.order.feature.home.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.R

object `ComposableSingletons$GetCompetitionErrorDialogKt` {
    /**
     * Stored once as a field, so every caller reuses this lambda rather than creating a new one.
     */
    internal val `lambda-97362379`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.order_i_know_la), fontSize = 16.sp)
    }

    /**
     * Matches the other label's 16sp size.
     */
    internal val `lambda-129541762`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.pocket_contact_customer_service), fontSize = 16.sp)
    }
}
