/*
 * Shows a confirmation alert for removing a post's announcement status. newInstance stores the
 * post and a flag in the arguments. onCreate reads the post back, and the flag is read lazily to
 * choose how the forum view model is found. Confirming replaces this dialog with a progress dialog
 * in one transaction, then asks the view model to cancel the announcement.
 */
package com.privovio.community.page.main.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.privovio.community.di.COMMUNITY_FORUM_VIEWMODEL
import com.privovio.community.page.forum.ForumViewModel
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.integration.R
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class CancelAnnouncementFragment : DialogFragment() {
    /**
     * Falls back to false when no arguments were set, which routes the view model lookup through
     * the parent fragment.
     */
    private val isFromActivity: Boolean by lazy {
        arguments?.getBoolean(fromKey) ?: false
    }

    private var announcementPost: ForumPost? = null

    private val parentViewModel: ForumViewModel by lazy {
        // First resolved in the confirm click. The else branch throws through
        // requireParentFragment if this dialog is not a child of a fragment.
        if (isFromActivity)
            getActivityViewModel(qualifier = COMMUNITY_FORUM_VIEWMODEL)
        else
            requireParentFragment().getActivityViewModel(qualifier = COMMUNITY_FORUM_VIEWMODEL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            announcementPost = BundleCompat.getParcelable(it, postKey, ForumPost::class.java)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("確定要取消公告嗎？")
            .setNegativeButton("取消") { _, _ -> }
            .setPositiveButton(R.string.community_confirm_text) { _, _ ->
                showUpdateAnnouncementDialog()
                // Skipped when the post could not be read from the arguments.
                announcementPost?.let {
                    parentViewModel.cancelAnnouncement(it, true)
                }
            }
            .create()
    }

    private fun showUpdateAnnouncementDialog() {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.remove(this@CancelAnnouncementFragment)
        ProgressingDialogFragment.newInstance().show(transaction, "Progressing")
    }

    companion object {
        private const val fromKey = "argument_from_key"
        private const val postKey = "argument_post_key"

        const val TAG = "CancelAnnouncementFragment"

        fun newInstance(
            post: ForumPost,
            isFromActivity: Boolean
        ): CancelAnnouncementFragment {
            return CancelAnnouncementFragment().apply {
                arguments = bundleOf(
                    postKey to post,
                    fromKey to isFromActivity
                )
            }
        }
    }
}
