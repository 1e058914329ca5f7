package com.privovio.publicfeature.feature.forum.view.post.data

import com.privovio.publicfeature.feature.common.view.web.data.BindingCellphoneLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode

/**
 * Events of the forum post page.
 */
sealed class ForumPostUiEvent {

    /**
     * Title has overflow.
     */
    object TitleOverflow : ForumPostUiEvent()

    /**
     * Not valid video format.
     */
    object NotValidVideoFormat : ForumPostUiEvent()

    /**
     * Post success.
     */
    data class PostSuccess(
        val articleId: Long,
        val isBoardArticle: Boolean
    ) : ForumPostUiEvent()

    /**
     * An error occurs.
     */
    data class Error(val throwable: Throwable) : ForumPostUiEvent()

    /**
     * Redirect event.
     */
    sealed class Redirect : ForumPostUiEvent() {

        /**
         * Open system settings.
         */
        object SystemSetting : Redirect()

        /**
         * The user should complete guest registration.
         */
        object GuestRegistration : Redirect()

        /**
         * The user should complete bind cellphone.
         */
        data class CMoneyBindingCellphone(val launchMode: BindingCellphoneLaunchMode) : Redirect()

        /**
         * Show custom tab page.
         */
        data class CMoneyCustomTabActivity(
            val url: String,
            val launchMode: WebLaunchMode
        ) : Redirect()

        /**
         * Pick an image.
         */
        object PickImage : Redirect()

        /**
         * Show permission dialog.
         */
        object RequestPermissionDialog : Redirect()

        /**
         * Browse image.
         */
        data class BrowseImage(val images: List<String>, val index: Int) : Redirect()
    }
}
