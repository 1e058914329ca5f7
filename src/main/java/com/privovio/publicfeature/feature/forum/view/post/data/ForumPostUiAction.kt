/*
 * Defines the closed set of user actions the forum post screen can emit. Taps and toggles with no
 * payload are singleton objects, while text input, image positions and stock tag choices are data
 * classes carrying that value. Because the class is sealed, a when over these cases can be checked
 * for exhaustiveness, so adding a case forces each such when to handle it.
 */
package com.privovio.publicfeature.feature.forum.view.post.data

import com.privovio.publicfeature.feature.forum.model.article.StockTag

sealed class ForumPostUiAction {
    object ClickDismissDialog : ForumPostUiAction()

    object ClickPost : ForumPostUiAction()

    object ClickAddImage: ForumPostUiAction()

    object ClickAddYoutubeVideo : ForumPostUiAction()

    object ClickAddStockTag: ForumPostUiAction()

    object ClickAddTitle: ForumPostUiAction()

    object ClickBack: ForumPostUiAction()

    /**
     * Carries the chosen StockTag; as a data class, two actions with equal tags compare equal,
     * unlike the object cases, each of which is one shared instance.
     */
    data class ClickSearchedStockTag(val tag: StockTag) : ForumPostUiAction()

    data class InputYoutubeUrl(val url: String) : ForumPostUiAction()

    data class InputContent(val content: String) : ForumPostUiAction()

    data class ClickYoutubeVideo(val url: String) : ForumPostUiAction()

    object ClickPasteYoutubeUrl : ForumPostUiAction()

    /**
     * The Int index is not bounded here, so whatever handles this action must check it against its
     * image list.
     */
    data class ClickDeleteImage(val index: Int) : ForumPostUiAction()

    data class ClickImage(val index: Int) : ForumPostUiAction()

    object ClickFinishInputYoutubeUrl : ForumPostUiAction()

    object ClickDeleteYoutubeVideo : ForumPostUiAction()

    object ClickBindingCellphone : ForumPostUiAction()

    object ClickSetExternalStoragePermission : ForumPostUiAction()

    object ClickRequestExternalStoragePermission : ForumPostUiAction()

    object RemoveLastTag : ForumPostUiAction()

    data class ClickStockTag(val tag: StockTag) : ForumPostUiAction()

    data class InputSearchStockTag(val input: String) : ForumPostUiAction()

    object SwitchToAddStockTagState : ForumPostUiAction()

    object DismissStockTagSearchResultPopup : ForumPostUiAction()

    data class InputTitle(val title: String) : ForumPostUiAction()

    object ClickRemoveYoutubeUrl : ForumPostUiAction()
}
