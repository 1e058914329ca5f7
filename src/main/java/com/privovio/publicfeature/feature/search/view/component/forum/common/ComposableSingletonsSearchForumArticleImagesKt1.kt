/*
 * Fixed composable lambda that renders SearchForumArticleImages with getPreviewImages(3) as its
 * image list.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.runtime.Composable

@Suppress("ClassName")
internal val `ComposableSingletonsSearchForumArticleImagesKt-1724225429`: @Composable () -> Unit =
    { SearchForumArticleImages(imageList = getPreviewImages(3)) }
