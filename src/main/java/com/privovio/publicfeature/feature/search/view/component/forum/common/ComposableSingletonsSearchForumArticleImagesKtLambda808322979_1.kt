/*
 * Fixed composable lambda that renders SearchForumArticleImages, passing imageNum = 1 by name to
 * getPreviewImages.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.runtime.Composable

@Suppress("ClassName")
internal val `ComposableSingletonsSearchForumArticleImagesKt-lambda-808322979_1`: @Composable () -> Unit =
    { SearchForumArticleImages(imageList = getPreviewImages(imageNum = 1)) }
