/*
 * Asks the user to confirm deleting a forum post. On confirmation it replaces itself with a
 * progress dialog and asks a shared ForumViewModel to delete the post. newInstance stores the post
 * and a from-activity flag in the arguments, and onCreate reads the post back. The flag later
 * decides, on first use, how the view model is looked up.
 */
package com.privovio.community.page.main.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.privovio.community.di.COMMUNITY_FORUM_VIEWMODEL
import com.privovio.community.page.forum.ForumViewModel
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.integration.R
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DeleteCheckDialogFragment : DialogFragment() {

    companion object {
        /**
         * Read back by onCreate and isFromActivity, so both sides must use the same keys.
         */
        private const val postKey = "argument_post_key"
        private const val fromKey = "argument_from_key"
        const val TAG = "Delete_check"

        fun newInstance(post: ForumPost, isFromActivity: Boolean): DeleteCheckDialogFragment {
            val fragment = DeleteCheckDialogFragment()
            fragment.arguments = bundleOf(
                postKey to post,
                fromKey to isFromActivity
            )
            return fragment
        }
    }

    private var deletePost: ForumPost? = null

    private val isFromActivity: Boolean by lazy {
        // Defaults to false when there are no arguments, which chooses the parent-fragment branch.
        arguments?.getBoolean(fromKey) ?: false
    }

    private val parentViewModel by lazy {
        if (isFromActivity) {
            // activity
            val forumActivity = requireActivity() as ComponentActivity
            forumActivity.getViewModel<ForumViewModel>(qualifier = COMMUNITY_FORUM_VIEWMODEL)
        } else {
            // Throws if this dialog was not shown from a fragment. That can only happen on the
            // first positive click, when the lazy value is first read.
            val forumFragment = requireParentFragment()
            forumFragment.getActivityViewModel<ForumViewModel>(qualifier = COMMUNITY_FORUM_VIEWMODEL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            deletePost = BundleCompat.getParcelable(
                it,
                postKey,
                ForumPost::class.java
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(
                R.string.community_delete_check_title
            )
            .setNegativeButton(
                R.string.community_dialog_cancel
            ) { _, _ ->

            }
            .setPositiveButton(
                R.string.community_confirm_text
            ) { _, _ ->
                showDeleteProgressDialog()
                // With no post in the arguments, the progress dialog still appears but no delete
                // is requested.
                deletePost?.let {
                    parentViewModel.deletePost(it)
                }
            }
            .create()
    }

    private fun showDeleteProgressDialog() {
        // parentFragmentManager is the manager this dialog was shown on. show(transaction, tag)
        // commits the transaction, so the removal and the new progress dialog land in one commit.
        parentFragmentManager.beginTransaction().apply {
            remove(this@DeleteCheckDialogFragment)
            val progressDialog = ProgressingDialogFragment.newInstance()
            progressDialog.show(this, "Progressing")
        }
    }
}
