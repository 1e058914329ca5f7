/*
 * Shows a full-screen dialog that lists a writing's comments page by page and lets the user post
 * or delete comments, and opens a report dialog. newInstance packs the writing id, a draft reply
 * and a comment count into the arguments. onViewCreated copies those into the view model, wires
 * the views, subscribes to the view model's LiveData and then asks for the first page. Scrolling
 * drives a pagination listener built from the list's layout manager and this fragment. The
 * adapter's click listener also receives this fragment, which offers the delete and report dialog
 * builders. On back, the current draft and count go to onCloseClick before the dialog is
 * dismissed.
 */
package com.privovio.community.page.writingdetail.comment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.community.extension.hideKeyBoard
import com.privovio.community.extension.toast
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.recyclerview.pagination.PageState
import com.privovio.community.page.writingdetail.comment.data.CommentBundle
import com.privovio.community.page.writingdetail.comment.data.CreateCommentEvent
import com.privovio.community.page.writingdetail.comment.data.DeleteCommentEvent
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityDialogFragmentCommentBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommentDialogFragment : DialogFragment() {
    companion object {
        val TAG: String = CommentDialogFragment::class.java.simpleName
        private const val COMMENT_BUNDLE = "comment_bundle"

        /**
         * Counts above this show as "99+" in the reply bar, so 100 becomes "99+" while 99 stays
         * "99".
         */
        private const val COMMENT_COUNT_MAX = 99

        /**
         * Sets the COMMENT_BUNDLE argument that initData requires, and initData throws when it is
         * absent; comment is placed in the reply box as its starting text.
         */
        fun newInstance(
            writingId: Long,
            comment: String,
            commentCount: Int
        ) = CommentDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    COMMENT_BUNDLE,
                    CommentBundle(
                        writingId,
                        comment,
                        commentCount
                    )
                )
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: CommunityDialogFragmentCommentBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy so it is built on first use; the click listener is handed this fragment, whose internal
     * members are visible to other classes in the module.
     */
    private val adapter: CommentAdapter by lazy {
        CommentAdapter().apply {
            onCommentClickListener = CommentClickListener(this@CommentDialogFragment)
        }
    }

    internal val viewModel: CommentViewModel by viewModel()

    /**
     * Lazy because it needs the RecyclerView's layout manager, which exists only after inflation;
     * it is first read in initView, and the cast expects the layout to supply a
     * LinearLayoutManager.
     */
    private val pagination by lazy {
        CommentPaginationListener(
            layoutManager = binding.commentRecyclerView.layoutManager as LinearLayoutManager,
            owner = this,
        )
    }

    /**
     * Set by the caller; when back is tapped it receives the unsent reply text and the latest
     * comment count.
     */
    var onCloseClick: ((comment: String, commentCount: Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.CommunityTheme_WritingDetail_Dialog_Custom
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CommunityDialogFragmentCommentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: initData must give the view model its commentBundle before loadFirstPage
     * runs, and initView attaches the adapter before observers submit lists into it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.setOnApplyWindowInsetsListenerCompat()
        initData()
        initView()
        initObserver()

        viewModel.loadFirstPage()
    }

    /**
     * The dialog window exists by onStart; stretching it to full screen and turning off decor
     * fitting leaves the system bar spacing to the root's inset listener, and the bar appearance
     * flags are set to false.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )

            WindowCompat.setDecorFitsSystemWindows(it, false)

            WindowCompat.getInsetsController(it, it.decorView).let { controller ->
                controller.isAppearanceLightStatusBars = false
                controller.isAppearanceLightNavigationBars = false
            }
        }
    }

    /**
     * The keyboard is hidden while the activity is still reachable, and clearing _binding
     * afterwards means callbacks that arrive later must use _binding safely.
     */
    override fun onDestroyView() {
        requireActivity().hideKeyBoard()
        _binding = null
        super.onDestroyView()
    }

    /**
     * Throws IllegalArgumentException when the arguments or the parcel are missing, which happens
     * when the fragment was not built through newInstance.
     */
    private fun initData() {
        val commentBundle = requireNotNull(
            arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    COMMENT_BUNDLE,
                    CommentBundle::class.java
                )
            } ?: kotlin.run {
                throw IllegalArgumentException("請傳入回文參數")
            }
        )
        viewModel.commentBundle = commentBundle
        binding.replyEditText.setText(commentBundle.comment)
    }

    private fun initView() {
        binding.replyEditText.setOnClickListener {
            CommunityLogger.logEvent(CommunityEvent.WritingDetail.MessageType)
        }

        binding.backImageView.setOnClickListener {
            val replyEdit = binding.replyEditText.text.toString()
            // Falls back to 0 when the count LiveData has not emitted yet.
            val commentCount = viewModel.commentCount.value ?: kotlin.run { 0 }
            onCloseClick?.invoke(replyEdit, commentCount)
            // Dismisses allowing state loss, so a tap after the state has been saved does not
            // throw.
            this.dismissAllowingStateLoss()
        }

        binding.commentRecyclerView.apply {
            adapter = this@CommentDialogFragment.adapter
            addOnScrollListener(pagination)
        }

        // Only the empty string is skipped; text made only of spaces still passes the check and is
        // sent.
        binding.replySendImageView.setOnClickListener {
            binding.replyEditText.text.toString().let {
                if (it.isNotEmpty()) {
                    CommunityLogger.logEvent(CommunityEvent.WritingDetail.SendMessage)
                    viewModel.createComment(it)
                }
            }
        }
    }

    private fun initObserver() {
        // Each count updates the badge and picks which of the title plus list or the empty-state
        // message is visible; zero or less shows the empty message.
        viewModel.commentCount.observe(viewLifecycleOwner) {
            binding.replyCommentCountTextView.text = commentUpperLimit(commentCount = it)
            if (it > 0) {
                binding.apply {
                    communityCommentCountTitleTextView.visibility = View.VISIBLE
                    communityCommentCountTitleTextView.text =
                        getString(R.string.community_comment_total_count_name, it)
                    replyNoCommentTextView.visibility = View.GONE
                    commentRecyclerView.visibility = View.VISIBLE
                }
            } else {
                binding.apply {
                    communityCommentCountTitleTextView.visibility = View.GONE
                    replyNoCommentTextView.visibility = View.VISIBLE
                    commentRecyclerView.visibility = View.GONE
                }
            }
        }

        viewModel.commentListEvent.observe(viewLifecycleOwner) {
            // The commit callback runs after diffing, which can finish after the view is
            // destroyed, so it reaches the RecyclerView through the nullable _binding.
            adapter.submitList(it.commentList) {
                if (it.isNeedScrollToTop) {
                    _binding?.commentRecyclerView?.scrollToPosition(
                        0
                    )
                }
            }
        }

        // Only PageState.Error shows a toast; every other state is ignored here.
        viewModel.pageState.observe(viewLifecycleOwner) {
            when (it) {
                PageState.Error -> {
                    toast(R.string.community_comment_get_failure_info)
                }
                else -> {
                    Unit
                }
            }
        }

        viewModel.createCommentEvent.observe(viewLifecycleOwner) {
            when (it) {
                is CreateCommentEvent.Success -> {
                    // After a successful post the comment button is tinted, and the input is
                    // cleared, its keyboard hidden and focus removed.
                    binding.replyCommentImageButton.setColorFilter(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.community_color_ffb13c
                        )
                    )
                    binding.replyEditText.setText("")
                    requireActivity().hideKeyBoard(binding.replyEditText)
                    binding.replyEditText.clearFocus()
                    toast(R.string.community_comment_add_success_info)
                }
                is CreateCommentEvent.Failure -> {
                    toast(R.string.community_comment_add_failure_info)
                }
            }
        }

        // Observed with the fragment itself as lifecycle owner rather than viewLifecycleOwner, so
        // it stays tied to the fragment across view recreation.
        viewModel.deleteCommentEvent.observe(this) {
            when (it) {
                is DeleteCommentEvent.Success -> {
                    toast(R.string.community_comment_delete_success_info)
                }
                is DeleteCommentEvent.Failure -> {
                    toast(R.string.community_comment_delete_failure_info)
                }
            }
        }
    }

    /**
     * Examples: 5 gives "5", 99 gives "99", and 120 gives "99+".
     */
    private fun commentUpperLimit(commentCount: Int): String {
        return if (commentCount > COMMENT_COUNT_MAX) {
            "99+"
        } else {
            commentCount.toString()
        }
    }

    /**
     * Returns the dialog unshown, so the caller decides when to show it; because it cannot be
     * cancelled, only its two buttons close it, and confirming asks the view model to delete
     * commentId, with the outcome arriving through deleteCommentEvent.
     */
    internal fun createDeleteDialog(commentId: Long): AlertDialog {
        return AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.community_comment_delete_title))
            .setMessage(getString(R.string.community_comment_delete))
            .setPositiveButton(
                getString(R.string.community_comment_delete_confirm),
                { dialog, _ ->
                    viewModel.deleteComment(commentId)
                    dialog.dismiss()
                }
            )
            .setNegativeButton(
                getString(R.string.community_comment_cancel),
                { dialog, _ ->
                    dialog.dismiss()
                }
            )
            .setCancelable(false)
            .create()
    }

    /**
     * Lists the entries of the report-condition string array; picking any entry shows the report
     * success toast and closes the dialog, and it cannot be cancelled, so otherwise only the
     * cancel button closes it.
     */
    internal fun createReportDialog(commentId: Long): AlertDialog {
        val options = resources.getStringArray(R.array.community_report_condition)
        return AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.community_comment_report_title))
            .setItems(
                options,
                { dialog, which ->
                    toast(R.string.community_comment_report_success_info)
                    dialog.dismiss()
                }
            )
            .setNegativeButton(
                getString(R.string.community_comment_cancel),
                { dialog, _ ->
                    dialog.dismiss()
                }
            )
            .setCancelable(false)
            .create()
    }
}
