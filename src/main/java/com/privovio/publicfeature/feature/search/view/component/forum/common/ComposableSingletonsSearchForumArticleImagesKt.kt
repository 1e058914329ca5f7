/*
 * Three lambdas call SearchForumArticleImages with lists from getPreviewImages for counts 1, 2 and
 * 3, so each count's layout can be rendered and checked on its own.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.runtime.Composable

// Sample image grids with one, two and three images.
@Suppress("ClassName")
internal object ComposableSingletonsSearchForumArticleImagesKt {

    internal val `lambda$808322979`: @Composable () -> Unit = {
        SearchForumArticleImages(images = getPreviewImages(1))
    }

    internal val `lambda$-857801731`: @Composable () -> Unit = {
        SearchForumArticleImages(images = getPreviewImages(2))
    }

    internal val `lambda$-1724225429`: @Composable () -> Unit = {
        SearchForumArticleImages(images = getPreviewImages(3))
    }
}
