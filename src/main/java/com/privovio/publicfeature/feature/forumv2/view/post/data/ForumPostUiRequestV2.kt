/*
 * Defines the set of requests that a post-editing screen can raise, covering title and content
 * text, a YouTube link, stock tags, attached images, an image browser, dialogs, storage permission
 * and publishing. The hierarchy only carries data and holds no logic or shared state, so the order
 * in which requests are handled is decided by whatever receives them. Requests that need no input
 * are singletons, while the rest are data classes that carry the text, paths, tag or index the
 * request refers to.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.data

import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2

/**
 * Because the class is sealed, every subtype is declared here, so a Kotlin `when` expression over
 * a request can cover all cases without an `else` branch. Adding a subtype makes such exhaustive
 * `when` expressions fail to compile until they handle it. Data classes compare by value, so
 * `UpdateTitle("a") == UpdateTitle("a")` is true, and each object subtype has exactly one
 * instance. The Int indices, lists and strings are stored exactly as given, and nothing in this
 * file bounds or checks them.
 */
sealed class ForumPostUiRequestV2 {

    /**
     * 手機驗證綁定資訊更新
     *
     */
    object BindingCellphone : ForumPostUiRequestV2()

    /**
     * 點擊返回按鈕
     *
     */
    object TryGoBack : ForumPostUiRequestV2()

    /**
     * 設定外部存取權限
     *
     */
    object SetExternalStoragePermission : ForumPostUiRequestV2()

    /**
     * 關閉Dialog
     *
     */
    object DismissDialog : ForumPostUiRequestV2()

    /**
     * 更新DialogState
     *
     */
    data class UpdateDialogState(val dialogState: ForumPostDialogStateV2) :
        ForumPostUiRequestV2()

    /**
     * 更新文章標題
     *
     */
    data class UpdateTitle(val title: String) : ForumPostUiRequestV2()

    /**
     * 更新文章內容
     *
     */
    data class UpdateContent(val content: String) : ForumPostUiRequestV2()

    /**
     * 檢查"是否顯示貼上youtube網址"視窗
     *
     * @property url youtube
     */
    data class CheckShowCopiedYoutubeUrl(val url: String) : ForumPostUiRequestV2()

    /**
     * 更新YoutubeUrl
     *
     * @property url
     */
    data class UpdateYoutubeUrl(val url: String) : ForumPostUiRequestV2()

    /**
     * 貼上剪貼簿連結
     *
     */
    object PasteCopiedYoutubeUrl : ForumPostUiRequestV2()

    /**
     * 觀看youtube影片
     *
     * @property url
     */
    data class WatchYoutubeVideo(val url: String) : ForumPostUiRequestV2()

    /**
     * 嘗試新增YoutubeUrl
     *
     */
    object TryAddYoutubeVideo : ForumPostUiRequestV2()

    /**
     * 移除視頻連結
     *
     */
    object RemoveYoutubeUrl : ForumPostUiRequestV2()

    /**
     * 刪除視頻連結
     *
     */
    object DeleteYoutubeVideo : ForumPostUiRequestV2()

    /**
     * 加入youtube連結
     *
     */
    object AddYoutubeVideo : ForumPostUiRequestV2()

    /**
     * 切換新增標題狀態
     *
     */
    object ToggleAddTitleState : ForumPostUiRequestV2()

    /**
     * 加入股票標籤
     *
     * @property tag
     */
    data class AddStockTag(val tag: StockTagV2) : ForumPostUiRequestV2()

    /**
     * 移除股票標籤
     *
     * @property tag
     */
    data class RemoveStockTag(val tag: StockTagV2) : ForumPostUiRequestV2()

    /**
     * 要求外部存取權限
     *
     */
    object RequireExternalStoragePermission : ForumPostUiRequestV2()

    /**
     * 嘗試加入圖片
     *
     */
    object TryAddImage : ForumPostUiRequestV2()

    /**
     * 加入圖片
     *
     * @property imagePath 圖片路徑
     */
    data class AddImage(val imagePath: String) : ForumPostUiRequestV2()

    /**
     * 加入圖片
     *
     * @property imagePaths 圖片路徑
     */
    data class AddImages(val imagePaths: List<String>) : ForumPostUiRequestV2()

    /**
     * 移除圖片
     *
     * @property index 要移除圖的編號
     */
    data class DeleteImage(val index: Int) : ForumPostUiRequestV2()

    /**
     * 打開圖片瀏覽器
     *
     * @property index 要顯示的圖編號
     */
    data class BrowseImage(val index: Int) : ForumPostUiRequestV2()

    /**
     * 開啟圖片瀏覽器
     *
     * @param index 圖
     */
    data class OpenImageBrowser(val index: Int) : ForumPostUiRequestV2()

    /**
     * 關閉圖片瀏覽器
     *
     */
    object CloseImageBrowser : ForumPostUiRequestV2()

    /**
     * 刪除圖片
     *
     * @param currentIndex
     */
    data class DeleteImageFromBrowser(val currentIndex: Int) : ForumPostUiRequestV2()

    /**
     * 發文
     *
     */
    object PostArticle : ForumPostUiRequestV2()

    /**
     * 關閉發問規章dialog
     *
     */
    object DismissQuestionRulesDialog : ForumPostUiRequestV2()

    /**
     * 追加快速送出訊息
     *
     * @property input
     */
    data class AppendQuickInput(val input: String) : ForumPostUiRequestV2()
}
