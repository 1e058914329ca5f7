/*
 * Holds the dialog's page and after-close action; None and null are the values before loading
 * finishes.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.upperlimit.data

internal data class UpperLimitDialogUiState(
    val currentPage: Page = Page.None,
    val afterPopupCloseAction: String? = null
) {
    sealed class Page {
        data object None : Page()
        data object Guest : Page()
        data object Member : Page()
    }
}
