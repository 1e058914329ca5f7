/*
 * Forum screen state; memberId stays null until the view model resolves it.
 */
package com.privovio.findingbroker.view.stock.subpage.forum.data

data class StockForumV2UiState(
    val memberId: Long? = null
)
