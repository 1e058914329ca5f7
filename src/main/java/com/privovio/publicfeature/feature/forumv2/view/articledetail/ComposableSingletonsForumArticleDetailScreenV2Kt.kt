/*
 * Holds two stored composable lambdas that draw ForumArticleDetailScreenContent. One uses the
 * INITIAL ui state, and the other uses a state built with Loaded status, a titled article and an
 * empty comment list. Each lambda remembers its own LazyListState and FocusRequester, so both keep
 * their identity across recompositions at the same call site. Every event callback is an empty
 * lambda, so sending, reporting, blocking, deleting, editing, replying, logging in, dismissing and
 * going back all do nothing here.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.ForumArticleDetailUiStateV2
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * 文章詳細頁畫面內容的 composable lambda 單例：初始狀態與已載入狀態。
 */
internal object `ComposableSingletons$ForumArticleDetailScreenV2Kt` {
  /**
   * The uiState argument is the only difference from the second lambda. All other arguments are
   * identical, so the two draw whatever INITIAL holds against a loaded article.
   */
  internal val `lambda$-2052426039`: @Composable () -> Unit = {
    ForumArticleDetailScreenContent(
      uiState = ForumArticleDetailUiStateV2.INITIAL,
      listState = rememberLazyListState(),
      replyFocusRequester = remember{ FocusRequester() },
      action = {   },
      onSendCommentClick = {   },
      onSendReplyClick = {   },
      onReportArticle = {   },
      onReportComment = {   },
      onConfirmReportArticle = {   },
      onConfirmReportComment = {   },
      onLoginClick = {   },
      onBlockUser = {   },
      onDeleteArticleConfirmed = {   },
      onDeleteComment = {   },
      onEditArticleClick = {   },
      onReplyClick = {   },
      onEmptyReplyCountClick = {   },
      onDismissDialog = {   },
      onBackClick = {   }
    )
  }

  /**
   * Only status, article and comments are given. Every other field of ForumArticleDetailUiStateV2
   * takes its constructor default, so those fields must have defaults for this call to compile.
   */
  internal val `lambda$1526731782`: @Composable () -> Unit = {
    ForumArticleDetailScreenContent(
      uiState = ForumArticleDetailUiStateV2(
        status = WorkingState.Loaded,
        article = ArticleV2.RegularV2.EMPTY.copy(title = "今天台積電怎麼看？", content = "看起來今天盤勢不錯"),
        comments = listOf()
      ),
      listState = rememberLazyListState(),
      replyFocusRequester = remember{ FocusRequester() },
      action = {   },
      onSendCommentClick = {   },
      onSendReplyClick = {   },
      onReportArticle = {   },
      onReportComment = {   },
      onConfirmReportArticle = {   },
      onConfirmReportComment = {   },
      onLoginClick = {   },
      onBlockUser = {   },
      onDeleteArticleConfirmed = {   },
      onDeleteComment = {   },
      onEditArticleClick = {   },
      onReplyClick = {   },
      onEmptyReplyCountClick = {   },
      onDismissDialog = {   },
      onBackClick = {   }
    )
  }
}
