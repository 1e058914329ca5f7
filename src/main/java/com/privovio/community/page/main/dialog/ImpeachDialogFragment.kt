/*
 * Shows a single-choice list of every ImpeachReason and, on confirm, passes the post from the
 * arguments and the chosen reason to the activity-scoped ForumViewModel. newInstance builds the
 * arguments, and onCreate reads them back. The chosen index lives in selectPosition, which
 * survives recreation through the saved state bundle.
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
import com.privovio.community.variable.forum.ImpeachReason
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.integration.R
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ImpeachDialogFragment : DialogFragment() {
    private val isFromActivity: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_FROM_ACTIVITY) ?: false
    }

    /**
     * Both branches resolve the ForumViewModel held by the host activity under the
     * COMMUNITY_FORUM_VIEWMODEL qualifier. The flag only decides whether it is reached directly or
     * through the parent fragment, and requireParentFragment throws if this dialog is not a child
     * fragment.
     */
    private val parentViewModel: ForumViewModel by lazy {
        if (isFromActivity) requireActivity().getViewModel<ForumViewModel>(qualifier = COMMUNITY_FORUM_VIEWMODEL)
        else requireParentFragment().getActivityViewModel<ForumViewModel>(qualifier = COMMUNITY_FORUM_VIEWMODEL)
    }

    private var post: ForumPost? = null
    /**
     * Index into ImpeachReason.values(), so 0 preselects the first reason. Tapping the third item
     * sets it to 2, and confirming then reports values()[2].
     */
    private var selectPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectPosition = savedInstanceState?.getInt(STATE_SELECT_POSITION, 0) ?: 0
        arguments?.let {
            post = BundleCompat.getParcelable(it, ARG_POST, ForumPost::class.java)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SELECT_POSITION, selectPosition)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(ImpeachReason.values().map { it.message }
                .toTypedArray(), selectPosition) { _, which ->
                selectPosition = which
            }
            .setPositiveButton(R.string.community_impeach_action) { _, _ ->
                post?.let {
                    // Runs only when a post came in the arguments; with no post, the confirm
                    // button just closes the dialog.
                    parentViewModel.impeach(
                        forumPost = it,
                        reason = ImpeachReason.values()[selectPosition]
                    )
                }
            }
            .setNegativeButton(R.string.community_dialog_cancel) { _, _ ->
                // do nothing
            }.create()
    }

    companion object {
        const val TAG = "Impeach"
        private const val ARG_POST = "argument_post_key"
        private const val ARG_IS_FROM_ACTIVITY = "argument_is_from_activity"
        private const val STATE_SELECT_POSITION = "state_select_position"
        fun newInstance(post: ForumPost, isFromActivity: Boolean = false): ImpeachDialogFragment {
            return ImpeachDialogFragment().apply {
                arguments = bundleOf(
                    ARG_POST to post,
                    ARG_IS_FROM_ACTIVITY to isFromActivity
                )
            }
        }
    }
}
