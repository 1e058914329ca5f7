/*
 * Builds a list of four fixed image address strings and passes it to CarouseListView as
 * listPicture.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable

internal object PurchaseDetailScreenLambda11 {
    /**
     * The list is not remembered, so each recomposition rebuilds it.
     */
    val lambda11: @Composable () -> Unit = {
        val sampleContent = listOf(
            "https://i.imgur.com/I6GOlN8.png",
            "https://i.imgur.com/HFSMpUj.png",
            "https://i.imgur.com/u0iJzKh.png",
            "https://i.imgur.com/XOj0kMV.png",
        )
        CarouseListView(listPicture = sampleContent)
    }
}
