/*
 * Stores composable lambdas as single shared instances: a full-width loading placeholder for async
 * image loading, and two preview bodies that render with fixed sample data.
 */
package com.privovio.publicfeature.feature.cmreach.view.fullscreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

import com.privovio.publicfeature.feature.cmreach.view.data.CmReachFullScreenContent
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView

internal object ComposableSingletons {
  /**
   * Used while the image is in the Loading state; LoadingView fills the width so the popup keeps
   * its width while loading.
   */
  internal val loadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = @Composable
  {
    LoadingView(modifier = Modifier.fillMaxWidth())
  }

  internal val textFallbackPreview: @Composable () -> Unit = @Composable {
    // Callbacks are no-ops, so tapping the preview does nothing.
    FullScreenTextFallback(message = "限時活動開跑，立即查看", showCloseButton = true, onViewClick = {}, onCloseClick = {})
  }

  internal val popupContentPreview: @Composable () -> Unit = @Composable {
    // imageUrl is null in this sample content.
    CmReachFullScreenPopupContent(
      content = CmReachFullScreenContent(campaignId = "campaign-1", contentId = "content-1", imageUrl = null, actionUrl = "https://www.publisher.example/", adText = "限時活動開跑，立即查看", requestId = "req-1", isScheduledCampaign = false),
      onImageClick = {},
      onTextClick = {},
      onStarClick = {},
      onCloseClick = {},
    )
  }
}
