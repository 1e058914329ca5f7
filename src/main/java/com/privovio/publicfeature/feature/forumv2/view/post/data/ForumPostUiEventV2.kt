/*
 * Lists every event this code can emit in one closed set: an error, redirects to other screens or
 * pickers, media rejections, going back, and a finished post. Since the class is sealed, a when
 * over it can be exhaustive. Cases without data are singleton objects; the rest are data classes,
 * so they compare by value.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.data

import com.privovio.publicfeature.feature.common.view.web.data.BindingCellphoneLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode

sealed class ForumPostUiEventV2 {

    data class Error(
        val throwable: Throwable
    ) : ForumPostUiEventV2()

    /**
     * Nesting the redirects under their own sealed parent lets a consumer handle them all in one
     * branch.
     */
    sealed class Redirect : ForumPostUiEventV2() {

        data class CMoneyCustomTabActivity(
            val url: String,
            val launchMode: WebLaunchMode
        ) : Redirect()

        object GuestRegistration : Redirect()

        object RequestPermissionDialog : Redirect()

        object SystemSetting : Redirect()

        data class CMoneyBindingCellphone(
            val launchMode: BindingCellphoneLaunchMode
        ) : Redirect()

        /**
         * The limit is stored as given; no range is checked here.
         */
        data class PickMultipleImages(
            val maxItems: Int
        ) : Redirect()

        object PickSingleImage : Redirect()
    }

    data class ImagesExceededLimit(
        val maxCount: Int
    ) : ForumPostUiEventV2()

    object NotValidVideoFormat : ForumPostUiEventV2()

    object VideoExceededLimit : ForumPostUiEventV2()


    object NavigateBack : ForumPostUiEventV2()

    data class PostSuccess(
        val articleId: Long,
        val isBoardArticle: Boolean
    ) : ForumPostUiEventV2()
}
