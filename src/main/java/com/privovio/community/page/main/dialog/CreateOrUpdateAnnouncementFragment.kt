/*
 * Asks the user to confirm making a forum post an announcement. On confirmation it swaps itself
 * for a progress dialog and sends the request to a shared ForumViewModel. newInstance packs the
 * post and a from-activity flag into the arguments, and onCreate reads the post back. The flag
 * decides, on first use, whether the view model is looked up for this fragment's activity or
 * through the parent fragment.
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

class CreateOrUpdateAnnouncementFragment : DialogFragment() {

    companion object {
        /**
         * Keys shared by newInstance and the argument readers below. If only one side is changed,
         * the post comes back null or the flag false.
         */
        private const val postKey = "argument_post_key"
        private const val fromKey = "argument_from_key"
        const val TAG = "CreateOrUpdateAnnouncementFragment"

        fun newInstance(post: ForumPost, isFromActivity: Boolean): CreateOrUpdateAnnouncementFragment {
            val fragment = CreateOrUpdateAnnouncementFragment()
            fragment.arguments = bundleOf(
                postKey to post,
                fromKey to isFromActivity
            )
            return fragment
        }
    }

    private var announcementPost: ForumPost? = null

    /**
     * Without arguments this is false, so the parent-fragment branch is taken.
     */
    private val isFromActivity: Boolean by lazy {
        arguments?.getBoolean(fromKey) ?: false
    }

    /**
     * This is first read on the positive click, so requireParentFragment only throws then if the
     * dialog has no parent fragment.
     */
    private val parentViewModel by lazy {
        if (isFromActivity) {
            // activity
            getActivityViewModel<ForumViewModel>(qualifier = COMMUNITY_FORUM_VIEWMODEL)
        } else {
            val forumFragment = requireParentFragment()
            forumFragment.getActivityViewModel<ForumViewModel>(qualifier = COMMUNITY_FORUM_VIEWMODEL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            announcementPost = BundleCompat.getParcelable(
                it,
                postKey,
                ForumPost::class.java
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(
                "確定要設為公告嗎？"
            )
            .setNegativeButton(
                "取消"
            ) { _, _ ->

            }
            .setPositiveButton(
                R.string.community_confirm_text
            ) { _, _ ->
                showUpdateAnnouncementDialog()
                // If the post is null, for example because the arguments were missing, the
                // progress dialog still appears but no request is sent.
                announcementPost?.let {
                    parentViewModel.createOrUpdateAnnouncement(it,true)
                }
            }
            .create()
    }

    private fun showUpdateAnnouncementDialog() {
        requireFragmentManager().beginTransaction().apply {
            remove(this@CreateOrUpdateAnnouncementFragment)
            // show(transaction, tag) adds the progress dialog and commits this transaction, so
            // removing this dialog and showing the progress dialog happen in a single commit.
            val progressDialog = ProgressingDialogFragment.newInstance()
            progressDialog.show(this, "Progressing")
        }
    }
}
