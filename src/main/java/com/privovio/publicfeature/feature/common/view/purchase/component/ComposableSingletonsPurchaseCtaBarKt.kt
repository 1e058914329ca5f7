package com.privovio.publicfeature.feature.common.view.purchase.component

import androidx.compose.runtime.Composable

// Preview content with no-op click handlers
internal val lambda_684608612: @Composable () -> Unit = {
  PurchaseCtaBar(
    imageUrl = "https://image.example/cta_article.png",
    doOnPurchaseClick = {},
    doOnPreviewContentClick = {}
  )
}
