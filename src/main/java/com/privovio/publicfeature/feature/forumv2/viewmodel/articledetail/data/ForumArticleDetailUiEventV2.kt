package com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data

import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.report.ForumReportTypeV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.common.ForumActionEventV2

/**
 * Events that the article detail screen reacts to. Because the class is sealed, every subtype must
 * be declared in this package and module, and any exhaustive `when` over it stops compiling once a
 * new case is added, so each handler has to decide how to treat it. Object cases carry no data.
 * Data-class cases compare equal by their fields, so two `ShowImages` with the same list and index
 * are equal. `ScrollToNewReply` defaults its parent ID to null when none is given.
 */
sealed class ForumArticleDetailUiEventV2 {
	
	/**
	 * 滾到底部
	 */
	data object ScrollToBottom : ForumArticleDetailUiEventV2()
	
	/**
	 * 請求鍵盤聚焦
	 */
	data object RequestKeyboardFocus : ForumArticleDetailUiEventV2()
	
	/**
	 * 導航到繫結手機頁面
	 */
	data object NavigateToPhoneBinding : ForumArticleDetailUiEventV2()
	
	/**
	 * 選擇圖片
	 */
	data object PickImage : ForumArticleDetailUiEventV2()
	
	/**
	 * 顯示圖片
	 * 
	 * @property images 圖片列表
	 * @property index 初始索引
	 */
	data class ShowImages(val images: List<String>, val index: Int) : ForumArticleDetailUiEventV2()
	
	/**
	 * 回覆成功
	 */
	data object ReplySuccess : ForumArticleDetailUiEventV2()
	
	/**
	 * 檢舉成功
	 * 
	 * @property reportType 檢舉類型
	 */
	data class ReportSuccess(val reportType: ForumReportTypeV2) : ForumArticleDetailUiEventV2()
	
	/**
	 * 封鎖使用者成功
	 */
	data object BlockUserSuccess : ForumArticleDetailUiEventV2()
	
	/**
	 * 導航到股票頁面
	 * 
	 * @property stockTag 股票標籤
	 */
	data class NavigateToStock(val stockTag: StockTagV2) : ForumArticleDetailUiEventV2()
	
	/**
	 * 導航到作者頁面
	 * 
	 * @property memberId 作者的會員 ID
	 */
	data class NavigateToAuthor(val memberId: Long) : ForumArticleDetailUiEventV2()
	
	/**
	 * 播放 YouTube 影片
	 * 
	 * @property youtubeUrl YouTube 影片連結
	 */
	data class PlayYoutube(val youtubeUrl: String) : ForumArticleDetailUiEventV2()
	
	/**
	 * 開啟連結
	 * 
	 * @property url 要開啟的連結
	 */
	data class OpenLink(val url: String) : ForumArticleDetailUiEventV2()
	
	/**
	 * 顯示 Toast 訊息
	 * 
	 * @property actionEvent 動作事件
	 */
	data class ShowToast(val actionEvent: ForumActionEventV2) : ForumArticleDetailUiEventV2()
	
	/**
	 * 解鎖成功
	 * 
	 * @property hasComments 是否有評論
	 */
	data class UnlockSuccess(val hasComments: Boolean) : ForumArticleDetailUiEventV2()
	
	/**
	 * 解鎖失敗
	 * 
	 * @property isInsufficientPPoints 是否因 P 幣不足而失敗
	 */
	data class UnlockFailed(val isInsufficientPPoints: Boolean) : ForumArticleDetailUiEventV2()
	
	/**
	 * 文章被刪除
	 * 
	 * @property isQuestion 是否為提問文章
	 */
	data class ArticleDeleted(val isQuestion: Boolean) : ForumArticleDetailUiEventV2()
	
	/**
	 * 分享文章
	 * 
	 * @property productName 產品名稱
	 * @property link 文章連結
	 */
	data class ShareArticle(val productName: String, val link: String) : ForumArticleDetailUiEventV2()
	
	/**
	 * 分享文章找不到
	 */
	data object ShareArticleNotFound : ForumArticleDetailUiEventV2()
	
	/**
	 * 書籤文章失敗
	 */
	data object BookmarkArticleFailed : ForumArticleDetailUiEventV2()
	
	/**
	 * 捲動到指定留言
	 * 
	 * @property commentId 留言 ID
	 */
	data class ScrollToComment(val commentId: String) : ForumArticleDetailUiEventV2()
	
	/**
	 * 捲動到新回覆
	 * 
	 * @property parentCommentId 父留言 ID，可為 null
	 */
	data class ScrollToNewReply(val parentCommentId: String? = null) : ForumArticleDetailUiEventV2()
	
	/**
	 * 捲動到留言區域
	 */
	data object ScrollToCommentsArea : ForumArticleDetailUiEventV2()
}
