/*
 * Builds a bottom sheet of post actions whose layout and wired buttons depend on the viewer's
 * ranking and on whether they wrote the post. onCreate reads the arguments, then onCreateDialog
 * picks a layout and hands that dialog to setButtonAction and setButtonVisibility. Each action
 * opens a transaction through dismissBefore that removes this sheet. The delete and impeach
 * actions then show their dialog on that same transaction, while the share action commits it
 * itself, so the sheet goes away in the same commit as its follow-up.
 */
package com.privovio.community.page.main.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.model.analytics.AccessType
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.analytics.parameter.PageFrom
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.integration.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject

class MoreActionBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var forumPost: ForumPost? = null
    private var userAuthor: Author? = null
    /**
     * Passed on unchanged to the follow-up dialogs so they locate the ForumViewModel the same way
     * this sheet's caller does.
     */
    private var isFromActivity: Boolean = false
    private var showShareOption: Boolean = false
    private val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            forumPost = BundleCompat.getParcelable(it, ARG_POST, ForumPost::class.java)
            userAuthor = BundleCompat.getParcelable(it, ARG_USER_AUTHOR, Author::class.java)
            isFromActivity = it.getBoolean(ARG_IS_FROM_ACTIVITY)
            showShareOption = it.getBoolean(ARG_SHOW_SHARE_OPTION)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val modalBottomSheetDialog = BottomSheetDialog(requireContext())
        // With no viewer author, no layout is set and no listener is wired, so an empty sheet is
        // returned.
        userAuthor?.let {
            when (it.ranking) {
                Author.UserRanking.Normal -> {
                    // A normal user whose id matches the post's author id gets the "yours" layout;
                    // any other normal user gets the plain one.
                    if (forumPost?.header?.author?.id == it.id) {
                        modalBottomSheetDialog.setContentView(R.layout.community_layout_forum_post_bottom_sheet_dialog_normal_yours)
                    } else {
                        modalBottomSheetDialog.setContentView(R.layout.community_layout_forum_post_bottom_sheet_dialog_normal)
                    }
                }
                Author.UserRanking.Supervisor -> {
                    modalBottomSheetDialog.setContentView(R.layout.community_layout_forum_post_bottom_sheet_dialog_supervisor)
                }
                Author.UserRanking.Owner -> {
                    modalBottomSheetDialog.setContentView(R.layout.community_layout_forum_post_bottom_sheet_dialog_owner)
                }
                else -> {}
            }
            // Button wiring must come after setContentView, because findViewById only finds views
            // of the layout just set. For rankings outside the three handled, no layout is set and
            // the lookups find no buttons.
            setButtonAction(modalBottomSheetDialog, it)
            setButtonVisibility(modalBottomSheetDialog)
        }
        return modalBottomSheetDialog
    }

    private fun setButtonAction(dialog: BottomSheetDialog, author: Author) {
        when (author.ranking) {
            Author.UserRanking.Normal -> {
                // Mirrors the layout choice above: the user's own posts get delete and other
                // users' posts get impeach. A button absent from the chosen layout is skipped by
                // the safe call.
                if (forumPost?.header?.author?.id == author.id) {
                    setDeleteAction(dialog)
                } else {
                    setImpeachAction(dialog)
                }
                setShareAction(dialog)

            }
            // Supervisors and owners get both delete and impeach wired, whoever wrote the post.
            Author.UserRanking.Supervisor,
            Author.UserRanking.Owner -> {
                setImpeachAction(dialog)
                setDeleteAction(dialog)
                setShareAction(dialog)
            }
            else -> {}
        }
    }

    private fun setDeleteAction(dialog: BottomSheetDialog) {
        dialog.findViewById<View>(R.id.delete_button)?.setOnClickListener {
            forumPost?.let { showDeleteCheckDialog(it) }
        }
    }

    private fun setImpeachAction(dialog: BottomSheetDialog) {
        dialog.findViewById<View>(R.id.impeach_button)?.setOnClickListener {
            forumPost?.let { showImpeachDialog(it) }
        }
    }

    private fun setShareAction(dialog: BottomSheetDialog) {
        dialog.findViewById<View>(R.id.share_button)?.setOnClickListener {
            forumPost?.let {
                sharePost(it)
            }
        }
    }

    private fun setButtonVisibility(dialog: BottomSheetDialog) {
        dialog.findViewById<View>(R.id.share_button)?.apply {
            // This only hides the share button; the click listener set by setShareAction stays
            // attached.
            visibility = if (showShareOption) View.VISIBLE else View.GONE
        }
    }

    // Removes this sheet in a new transaction; the block is responsible for committing it.
    private fun dismissBefore(block: (FragmentTransaction) -> Unit) {
        // The removal is queued, not committed. DialogFragment.show with this transaction adds the
        // next dialog and commits both changes together, while sharePost commits the transaction
        // itself.
        parentFragmentManager.beginTransaction().apply {
            remove(this@MoreActionBottomSheetDialogFragment)
        }.let {
            block(it)
        }
    }

    private fun showDeleteCheckDialog(post: ForumPost) {
        dismissBefore {
            DeleteCheckDialogFragment.newInstance(
                post = post,
                isFromActivity = isFromActivity
            ).show(it, "Delete_check")
        }
    }

    private fun showImpeachDialog(post: ForumPost) {
        dismissBefore {
            ImpeachDialogFragment.newInstance(
                post = post,
                isFromActivity = isFromActivity
            ).show(it, ImpeachDialogFragment.TAG)
        }
    }

    private fun sharePost(post: ForumPost) {
        dismissBefore {
            // isProUser decides the access type that is logged with the share event.
            val isVip = sharedPreferences.isProUser()
            val playLogEvent = CommunityEvent.Forum.SharePost(
                accessType = AccessType.getType(isVip),
                articleId = post.id,
                from = PageFrom.FORUM
            )
            CommunityLogger.logEvent(playLogEvent)

            // The post id fills the share URL template, and the URL is sent as plain text through
            // a chooser.
            val url = getString(R.string.community_share_url_template, post.id)
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, url)
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, getString(R.string.community_share_post_title))
            startActivity(shareIntent)
            // Committed after the chooser starts, so the sheet is still removed even though no
            // fragment is added in this transaction.
            it.commit()
        }
    }

    companion object {
        const val TAG = "MoreActionBottomSheetDialogFragment"
        private const val ARG_POST = "argument_forum_post"
        private const val ARG_USER_AUTHOR = "argument_user_author"
        private const val ARG_SHOW_SHARE_OPTION = "argument_show_share_option"
        private const val ARG_IS_FROM_ACTIVITY = "argument_is_from_activity"

        fun newInstance(
            post: ForumPost,
            userAuthor: Author,
            isFromActivity: Boolean = false,
            showShareOption: Boolean,
        ): DialogFragment {
            // Because onCreate reads these values with null-tolerant calls, a missing entry leaves
            // the field null or false instead of failing.
            return MoreActionBottomSheetDialogFragment().apply {
                arguments = bundleOf(
                    ARG_POST to post,
                    ARG_USER_AUTHOR to userAuthor,
                    ARG_IS_FROM_ACTIVITY to isFromActivity,
                    ARG_SHOW_SHARE_OPTION to showShareOption
                )
            }
        }
    }
}
