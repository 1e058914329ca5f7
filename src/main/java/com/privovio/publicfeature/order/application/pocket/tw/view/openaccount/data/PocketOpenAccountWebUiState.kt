/*
 * Holds the open-account web screen's state, which is only the account-opening URL.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.openaccount.data

/**
 * The URL defaults to an empty string; since it is a val, a changed URL needs a new instance, such
 * as one made with copy().
 */
data class PocketOpenAccountWebUiState(
    val openAccountUrl: String = ""
)
