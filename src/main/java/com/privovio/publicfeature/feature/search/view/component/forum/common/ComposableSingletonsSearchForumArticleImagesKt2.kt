/*
 * Fixed composable lambda that renders SearchForumArticleImages with getPreviewImages(2) as its
 * image list.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.runtime.Composable

@Suppress("ClassName")
internal val `ComposableSingletonsSearchForumArticleImagesKt-857801731`: @Composable () -> Unit =
    { SearchForumArticleImages(imageList = getPreviewImages(2)) }
