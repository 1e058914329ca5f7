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

private fun readFlag4(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag5(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readFlag7(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag8(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readFlag11(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag12(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readMoreOptions(state: MutableState<List<ForumMoreOption>>): List<ForumMoreOption> = state.value

private fun readSelectedOption(state: MutableState<ForumMoreOption?>): ForumMoreOption? = state.value

private fun readCommentIndex(state: MutableIntState): Int = state.intValue

private fun readFlag23(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag24(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readReportOptions(state: MutableState<List<ForumReportOption>>): List<ForumReportOption> = state.value

private fun readFlag29(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag30(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readFlag32(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag33(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun onMoreOptionSelected(
    model: ForumNormalArticleDetailViewModel,
    menuVisible: MutableState<Boolean>,
    selectedOption: MutableState<ForumMoreOption?>,
    reportOptions: MutableState<List<ForumReportOption>>,
    reportDialogVisible: MutableState<Boolean>,
    moreOptions: MutableState<List<ForumMoreOption>>,
    articleState: State<ForumNormalArticle?>,
    commentsState: State<List<ForumComment>?>,
    selectedCommentIndex: MutableIntState,
    onEditHistory: (articleId: String) -> Unit,
    onEditArticle: (ForumNormalArticle) -> Unit,
    targetOption: ForumMoreOption,
) {
    // The menu closes for every option, even when the action below finds no article or comment to
    // act on.
    writeFlag12(menuVisible, false)
    // Stores the chosen entry so onReportOptionSelected can tell later whether a report targets
    // the article or a comment.
    writeSelectedOption(selectedOption, targetOption)
    when (targetOption) {
        is ForumMoreOption.ReportArticle -> {
            // The report list is set before the dialog shows, so it matches the target the user
            // chose.
            writeReportOptions(reportOptions, ForumReportOptionDefaults.normalArticleReportOptions)
            writeFlag24(reportDialogVisible, true)
        }

        is ForumMoreOption.ReportComment -> {
            writeReportOptions(reportOptions, ForumReportOptionDefaults.commentReportOptions)
            writeFlag24(reportDialogVisible, true)
        }

        is ForumMoreOption.Block -> {
            // The menu's report entries tell whether it was opened for the article or for a comment
            val blockArticle = readMoreOptions(moreOptions).any { it is ForumMoreOption.ReportArticle }
            val blockComment = readMoreOptions(moreOptions).any { it is ForumMoreOption.ReportComment }
            if (blockArticle) {
                readArticle(articleState)?.let {
                    model.blockUser(
                        userId = it.author.id
                    )
                }
            }
            // If the menu holds both report entries, the article author is blocked first and then
            // the comment author. The early return only skips the comment block, because nothing
            // follows this when.
            if (blockComment) {
                // getOrNull turns a stale or out-of-range index, for example 5 in a list of 3,
                // into a skipped action instead of a crash.
                val comment = readComments(commentsState)?.getOrNull(index = readCommentIndex(selectedCommentIndex))
                    ?: return
                model.blockUser(userId = comment.author.id)
            }
        }

        is ForumMoreOption.DeleteArticle -> {
            readArticle(articleState)?.let {
                model.deleteArticle(articleId = it.id)
            }
        }

        is ForumMoreOption.DeleteComment -> {
            readComments(commentsState)?.getOrNull(
                index = readCommentIndex(selectedCommentIndex)
            )?.let {
                model.deleteComment(commentId = it.id)
            }
        }

        is ForumMoreOption.ViewArticleEditHistory -> {
            readArticle(articleState)?.let {
                onEditHistory(it.id)
            }
        }

        is ForumMoreOption.EditArticle -> {
            readArticle(articleState)?.let {
                onEditArticle(it)
            }
        }
    }
}

private fun onReportOptionSelected(
    model: ForumNormalArticleDetailViewModel,
    selectedOption: MutableState<ForumMoreOption?>,
    articleState: State<ForumNormalArticle?>,
    commentsState: State<List<ForumComment>?>,
    selectedCommentIndex: MutableIntState,
    reportDialogVisible: MutableState<Boolean>,
    option: ForumReportOption,
) {
    // This dispatches on the option stored when the menu entry was picked. Only the two report
    // kinds send a report.
    when (selectedOption.value) {
        is ForumMoreOption.ReportArticle -> {
            readArticle(articleState)?.let {
                model.reportArticle(
                    articleId = it.id,
                    type = option.type
                )
            }
        }

        is ForumMoreOption.ReportComment -> {
            // A null list or an out-of-range index sends no comment report, but the dialog still
            // closes.
            readComments(commentsState)?.getOrNull(
                selectedCommentIndex.intValue
            )?.let {
                model.reportComment(
                    commentId = it.id,
                    type = option.type
                )
            }
        }

        null, is ForumMoreOption.Block, is ForumMoreOption.DeleteArticle,
        is ForumMoreOption.DeleteComment, is ForumMoreOption.ViewArticleEditHistory,
        is ForumMoreOption.EditArticle -> {
            // Do nothing
        }
    }
    // The dialog always closes, including when nothing was reported.
    writeFlag24(reportDialogVisible, false)
}

private fun onShareClicked(
    postId: String,
    engagementValue: Long,
    articleState: State<ForumNormalArticle?>,
    model: ForumNormalArticleDetailViewModel,
    context: Context,
) {
    // An empty postId skips only the analytics event. Sharing still goes ahead.
    if (postId.isNotEmpty()) {
        analyticsAdapter.logPostEngagementClicked(
            postId,
            "share",
            engagementValue.toString(),
        )
    }
    // The share activity starts only once the article has loaded.
    readArticle(articleState)?.let {
        context.startActivity(
            model.getShareArticleIntent(
                appName = context.getString(
                    R.string.public_feature_feature_club_app_name
                ),
                article = it
            )
        )
    }
}
