package com.privovio.publicfeature.feature.forum.view.post.data

import com.privovio.publicfeature.feature.forum.model.article.StockTag

/**
 * UI request of post view.
 */
sealed class ForumPostUiRequest {
    /**
     * User wants to add title.
     */
    object ToggleAddTitleState : ForumPostUiRequest()

    /**
     * Tells this mVM external storage permission has been set.
     */
    object SetExternalStoragePermission : ForumPostUiRequest()

    /**
     * User wants to update title of article.
     */
    data class UpdateTitle(val title: String) : ForumPostUiRequest()

    /**
     * User wants to update content of article.
     */
    data class UpdateContent(val content: String) : ForumPostUiRequest()

    /**
     * User wants to add an image.
     */
    object TryAddImage : ForumPostUiRequest()

    /**
     * Add an image to the panel.
     */
    data class AddImage(val imagePath: String) : ForumPostUiRequest()

    /**
     * User browse an image.
     */
    data class BrowseImage(val index: Int) : ForumPostUiRequest()

    /**
     * User wants to delete the image.
     */
    data class DeleteImage(val index: Int) : ForumPostUiRequest()

    /**
     * External storage permission is required.
     */
    object RequireExternalStoragePermission : ForumPostUiRequest()

    /**
     * User searches a stock tag.
     */
    data class SearchStockTag(val input: String) : ForumPostUiRequest()

    /**
     * User wants to add a stock tag.
     */
    data class AddStockTag(val tag: StockTag) : ForumPostUiRequest()

    /**
     * User wants to remove last stock tag directly.
     */
    object RemoveLastTag : ForumPostUiRequest()

    /**
     * User wants to remove target stock tag.
     */
    data class RemoveStockTag(val tag: StockTag) : ForumPostUiRequest()

    /**
     * User wants to dismiss stock tag search result popup.
     */
    object DismissStockTagSearchResultPopup : ForumPostUiRequest()

    /**
     * User wants to switch stock tag state.
     */
    data class SwitchStockTagState(val state: ForumPostStockTagState) : ForumPostUiRequest()

    /**
     * User sends a post action.
     */
    object PostArticle : ForumPostUiRequest()

    /**
     * User dismiss dialog.
     */
    object DismissDialog : ForumPostUiRequest()

    /**
     * To update dialog.
     */
    data class UpdateDialogState(val dialogState: ForumPostDialogState): ForumPostUiRequest()

    /**
     * User wants to add a youtube url.
     */
    object TryAddYoutubeVideo: ForumPostUiRequest()

    /**
     * User wants to remove youtube url.
     */
    object RemoveYoutubeUrl: ForumPostUiRequest()

    /**
     * User wants to delete youtube video
     */
    object DeleteYoutubeVideo: ForumPostUiRequest()

    /**
     * User wants to add youtube video.
     */
    object AddYoutubeVideo: ForumPostUiRequest()

    /**
     * User wants to update youtube url.
     */
    data class UpdateYoutubeUrl(val url: String): ForumPostUiRequest()

    /**
     * Check pasted url is youtube url.
     */
    data class CheckShowCopiedYoutubeUrl(val url: String): ForumPostUiRequest()

    /**
     * User wants to browse the YouTube video.
     */
    data class WatchYoutubeVideo(val url: String): ForumPostUiRequest()

    /**
     * User wants to paste copied youtube url.
     */
    object PasteCopiedYoutubeUrl: ForumPostUiRequest()

    /**
     * Binding cellphone
     */
    object BindingCellphone: ForumPostUiRequest()

}
