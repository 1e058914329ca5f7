package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Six fixed compositions of the forum image views, each built once as a Compose lambda under its
 * own key with tracking off. Three give ForumMultipleImagesV2 the result of getPreviewImagesV2(5).
 * The other three give ForumArticleImagesV2 the results for 1, 2 and 3. Every block passes an
 * empty onImageClick, so taps have no effect.
 */
internal object `ComposableSingletons$ForumArticleImagesV2Kt` {
    /**
     * 5張圖片
     */
    internal val `lambda$-9106202`: @Composable () -> Unit = composableLambdaInstance(
        key = -9106202,
        tracked = false,
        block = @Composable {
            // getPreviewImagesV2 receives 5 here, as in the next two blocks, and the image view is
            // given the same empty click handler each time; only the key tells the three apart.
            ForumMultipleImagesV2(
                images = getPreviewImagesV2(5),
                onImageClick = {}
            )
        }
    ) as @Composable () -> Unit


    /**
     * 5張圖片
     */
    internal val `lambda$1779171642`: @Composable () -> Unit = composableLambdaInstance(
        key = 1779171642,
        tracked = false,
        block = @Composable {
            ForumMultipleImagesV2(
                images = getPreviewImagesV2(5),
                onImageClick = {}
            )
        }
    ) as @Composable () -> Unit

    /**
     * 5張圖片
     */
    internal val `lambda$304389368`: @Composable () -> Unit = composableLambdaInstance(
        key = 304389368,
        tracked = false,
        block = @Composable {
            // Apart from a trailing comma, this is the same call as the two blocks above, so all
            // three render identical inputs under separate keys.
            ForumMultipleImagesV2(
                images = getPreviewImagesV2(5),
                onImageClick = {},
            )
        }
    ) as @Composable () -> Unit

    /**
     * 1張圖片
     */
    internal val `lambda$1789824862`: @Composable () -> Unit = composableLambdaInstance(
        key = 1789824862,
        tracked = false,
        block = @Composable {
            // From here on, ForumArticleImagesV2 is used instead of ForumMultipleImagesV2, and the
            // count passed to getPreviewImagesV2 rises 1, 2, 3 across the last three blocks.
            ForumArticleImagesV2(
                images = getPreviewImagesV2(1),
                onImageClick = {},
            )
        }
    ) as @Composable () -> Unit

    /**
     * 2張圖片
     */
    internal val `lambda$-1513435324`: @Composable () -> Unit = composableLambdaInstance(
        key = -1513435324,
        tracked = false,
        block = @Composable {
            ForumArticleImagesV2(
                images = getPreviewImagesV2(2),
                onImageClick = {},
            )
        }
    ) as @Composable () -> Unit

    /**
     * 3張圖片
     */
    internal val `lambda$-1000247146`: @Composable () -> Unit = composableLambdaInstance(
        key = -1000247146,
        tracked = false,
        block = @Composable {
            ForumArticleImagesV2(
                images = getPreviewImagesV2(3),
                onImageClick = {},
            )
        }
    ) as @Composable () -> Unit
}
