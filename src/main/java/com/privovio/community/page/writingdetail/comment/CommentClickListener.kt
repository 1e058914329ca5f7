/*
 * Turns the taps on a comment row into dialogs and view-model calls on the hosting comment dialog
 * fragment. A delete reaches the view model only after the member confirms it. A report only shows
 * the report-success toast, whichever reason is picked.
 */
package com.privovio.community.page.writingdetail.comment

import androidx.appcompat.app.AlertDialog
import com.privovio.community.extension.hideKeyBoard
import com.privovio.community.extension.toast
import com.privovio.community.model.usecase.getcomment.Comment
import com.privovio.integration.R

/**
 * The comment dialog's answers to its rows: deleting asks first, reporting asks for a reason;
 * likes are hidden, so a like does nothing.
 */
internal class CommentClickListener(
    private val fragment: CommentDialogFragment
) : OnCommentClickListener {

    override fun onHideKeyBoardClick() {
        // Uses the activity rather than the fragment, and requireActivity throws if the fragment
        // is no longer attached.
        fragment.requireActivity().hideKeyBoard()
    }

    override fun onDeleteClick(data: Comment) {
        // The delete runs inside the positive-button callback, so cancelling closes the dialog and
        // makes no call.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.community_comment_delete_title)
            .setPositiveButton(R.string.community_comment_delete_confirm) { _, _ ->
                fragment.viewModel.deleteComment(data.id)
            }
            .setNegativeButton(R.string.community_comment_cancel, null)
            .show()
    }

    override fun onReportClick(data: Comment) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.community_comment_report_title)
            .setItems(R.array.community_report_condition) { _, _ ->
                fragment.requireContext().toast(R.string.community_comment_report_success_info)
            }
            .setNegativeButton(R.string.community_comment_cancel, null)
            .show()
    }

    override fun onLikeClick(data: Comment, position: Int) = Unit
}
