/*
 * Lists every user action the forum post editor screen can raise, as one sealed hierarchy. Data
 * classes carry what the user typed or picked: text, a URL, a stock tag or an image index. Objects
 * stand for plain clicks with no payload. A handler can take them in one `when` that covers each
 * case.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.data

import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2

/**
 * Because the class is sealed, an exhaustive `when` over it must be updated whenever a subclass is
 * added here.
 */
sealed class ForumPostUiActionV2 {
    data class InputTitle(val title: String) : ForumPostUiActionV2()
    data class InputContent(val content: String) : ForumPostUiActionV2()
    data class ClickQuickInput(val input: String) : ForumPostUiActionV2()
    /**
     * Object actions are singletons, so they can be matched by identity and carry no state between
     * uses.
     */
    object ClickPost : ForumPostUiActionV2()
    object ClickConfirmPostQuestion : ForumPostUiActionV2()
    object ClickConfirmDiscardPost : ForumPostUiActionV2()
    object ClickDismissDialog : ForumPostUiActionV2()
    object ClickAddImage : ForumPostUiActionV2()
    object ClickAddTitle : ForumPostUiActionV2()
    object ClickAddYoutubeVideo : ForumPostUiActionV2()
    object ClickFinishInputYoutubeUrl : ForumPostUiActionV2()
    data class InputYoutubeUrl(val url: String) : ForumPostUiActionV2()
    data class ClickStockTag(val tag: StockTagV2) : ForumPostUiActionV2()
    /**
     * Image actions name the image by an Int position, and no range check is made here.
     */
    data class ClickImage(val index: Int) : ForumPostUiActionV2()
    data class ClickDeleteImage(val index: Int) : ForumPostUiActionV2()
    /**
     * Unlike ClickDeleteImage, this carries the index currently shown in the image browser rather
     * than one from the image list.
     */
    data class ClickDeleteImageFromBrowser(val currentIndex: Int) : ForumPostUiActionV2()
    object ClickDeleteYoutubeVideo : ForumPostUiActionV2()
    object ClickShowQuestionRules : ForumPostUiActionV2()
    object ClickDismissQuestionRules : ForumPostUiActionV2()
    object ClickCloseImageBrowser : ForumPostUiActionV2()
    object ClickPasteYoutubeUrl : ForumPostUiActionV2()
    object ClickRemoveYoutubeUrl : ForumPostUiActionV2()
    object ClickBack : ForumPostUiActionV2()
    object ClickRequestExternalStoragePermission : ForumPostUiActionV2()
    object ClickSetExternalStoragePermission : ForumPostUiActionV2()
    object ClickBindingCellphone : ForumPostUiActionV2()

    /**
     * 按下 點擊影片連結
     */
    data class ClickYoutubeVideo(val url: String) : ForumPostUiActionV2()
}
