/*
 * Handles the user actions of a forum article detail screen outside composition: picking an entry
 * in the "more" sheet, picking a report reason, and sharing. Sheet visibility flags and selections
 * live in Compose state holders passed in by the caller and are read and written through small
 * accessors. The more-sheet handler stores the chosen option as the target. The report handler
 * later reads that target to decide whether a reason applies to the article or to the comment at
 * the current comment index. Data actions go to the view model, and navigation goes through the
 * caller's callbacks.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPostEngagementClicked
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumReportOption
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumReportOptionDefaults
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment

/**
 * Each accessor touches only the holder it is given. Every sheet has its own holder, so hiding one
 * sheet never hides another.
 */
private fun readSheetVisible(state: MutableState<Boolean>) = state.value
private fun writeSheetVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun writeConfirmVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readConfirmVisible(state: MutableState<Boolean>) = state.value
private fun readMoreSheetVisible(state: MutableState<Boolean>) = state.value
private fun writeMoreSheetVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readMoreOptions(state: MutableState<List<ForumMoreOption>>) = state.value
private fun readMoreTarget(state: MutableState<ForumMoreOption>) = state.value
private fun readCommentIndex(state: MutableIntState) = state.intValue
private fun readReportVisible(state: MutableState<Boolean>) = state.value
private fun writeReportVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readReportOptions(state: MutableState<List<ForumReportOption>>) = state.value
private fun readEditVisible(state: MutableState<Boolean>) = state.value
private fun writeEditVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readShareVisible(state: MutableState<Boolean>) = state.value
private fun writeShareVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * Runs when an entry in the more sheet is chosen. The moreOptions list is what tells the sheet for
 * the article apart from the sheet for a comment.
 */
private fun onMoreOptionSelected(
    model: ForumNormalArticleDetailViewModel,
    moreSheetVisible: MutableState<Boolean>,
    moreTarget: MutableState<ForumMoreOption>,
    reportOptions: MutableState<List<ForumReportOption>>,
    reportVisible: MutableState<Boolean>,
    moreOptions: MutableState<List<ForumMoreOption>>,
    articleState: State<ForumNormalArticle?>,
    commentsState: State<List<ForumComment>?>,
    commentIndex: MutableIntState,
    onShowArticleEditHistory: (String) -> Unit,
    onNavigateToForumPostEditor: (ForumNormalArticle) -> Unit,
    option: ForumMoreOption,
) {
    // The more sheet is hidden before any branch runs, so it closes for every option, even when
    // the article or comment is missing.
    writeMoreSheetVisible(moreSheetVisible, false)
    // The target must be stored before the report sheet opens, because onReportOptionSelected
    // reads it afterwards to route the chosen reason.
    writeMoreTarget(moreTarget, option)
    when (option) {
        is ForumMoreOption.ReportArticle -> {
            // Articles and comments are offered different reason lists, both taken from
            // ForumReportOptionDefaults.
            writeReportOptions(reportOptions, ForumReportOptionDefaults.normalArticleReportOptions)
            writeReportVisible(reportVisible, true)
        }
        is ForumMoreOption.ReportComment -> {
            writeReportOptions(reportOptions, ForumReportOptionDefaults.commentReportOptions)
            writeReportVisible(reportVisible, true)
        }
        is ForumMoreOption.Block -> {
            // The offered report option tells whether the sheet belongs to the article or to a comment.
            val isArticleBlock = readMoreOptions(moreOptions).any { it is ForumMoreOption.ReportArticle }
            // These checks are independent. If both report options were offered, both authors
            // would be blocked.
            val isCommentBlock = readMoreOptions(moreOptions).any { it is ForumMoreOption.ReportComment }
            if (isArticleBlock) {
                readArticle(articleState)?.let { article ->
                    model.blockUser(article.author.id)
                }
            }
            if (isCommentBlock) {
                // getOrNull yields null when the index is outside the list, for example index 5
                // with 3 comments, so no user is blocked.
                readComments(commentsState)?.getOrNull(readCommentIndex(commentIndex))?.let { comment ->
                    model.blockUser(comment.author.id)
                }
            }
        }
        is ForumMoreOption.DeleteArticle -> {
            // When the article has not loaded, this and the other article branches do nothing.
            readArticle(articleState)?.let { article ->
                model.deleteArticle(article.id)
            }
        }
        is ForumMoreOption.DeleteComment -> {
            readComments(commentsState)?.getOrNull(readCommentIndex(commentIndex))?.let { comment ->
                model.deleteComment(comment.id)
            }
        }
        is ForumMoreOption.ViewArticleEditHistory -> {
            readArticle(articleState)?.let { article ->
                onShowArticleEditHistory(article.id)
            }
        }
        is ForumMoreOption.EditArticle -> {
            readArticle(articleState)?.let { article ->
                onNavigateToForumPostEditor(article)
            }
        }
    }
}

private fun onReportOptionSelected(
    model: ForumNormalArticleDetailViewModel,
    moreTarget: MutableState<ForumMoreOption>,
    articleState: State<ForumNormalArticle?>,
    commentsState: State<List<ForumComment>?>,
    commentIndex: MutableIntState,
    reportVisible: MutableState<Boolean>,
    option: ForumReportOption,
) {
    // Only the two report targets lead to a view model call. Any other stored target only closes
    // the report sheet.
    when (readMoreTarget(moreTarget)) {
        is ForumMoreOption.ReportArticle -> {
            readArticle(articleState)?.let { article ->
                model.reportArticle(article.id, option.type)
            }
        }
        is ForumMoreOption.ReportComment -> {
            readComments(commentsState)?.getOrNull(readCommentIndex(commentIndex))?.let { comment ->
                model.reportComment(comment.id, option.type)
            }
        }
        else -> {}
    }
    // The report sheet closes in every case, even when no article or comment was found to report.
    writeReportVisible(reportVisible, false)
}

private fun onShareClicked(
    forumCode: String,
    boardId: Long,
    articleState: State<ForumNormalArticle?>,
    model: ForumNormalArticleDetailViewModel,
    context: Context,
) {
    // The analytics event is logged only when forumCode is non-empty. The board id is sent as
    // text, so 42 becomes "42".
    if (forumCode.isNotEmpty()) {
        analyticsAdapter.logPostEngagementClicked(
            forumCode,
            "share",
            boardId.toString()
        )
    }
    // No share activity starts until the article has loaded.
    readArticle(articleState)?.let { article ->
        val name = context.getString(R.string.public_feature_feature_club_app_name)
        context.startActivity(model.getShareArticleIntent(name, article))
    }
}
