/*
 * Holds one shared composable lambda that draws the accounting summary section header with its
 * localized title.
 */
package com.privovio.publicfeature.order.feature.accounting

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.order.R

/**
 * 帳目總結標頭
 */
internal val accountingSummaryHeaderLambda = @Composable {
    AccountingSectionHeader(stringResource(R.string.pocket_account_summary))
}
