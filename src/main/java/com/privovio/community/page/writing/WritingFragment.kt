/*
 * Shows a paged, pull-to-refresh list of writing posts from WritingViewModel, styled by a
 * CommunityWritingStyle passed in the arguments. onCreate reads the style, and onViewCreated
 * builds the refresh handler, list, skeleton and background, then observes the view model and
 * starts the first fetch with 0. Reaching the bottom of the list fetches posts after the last
 * shown id. A tap logs an event and then either sends a no-auth event or shows a "Progressing"
 * dialog until the view model returns an access URL, which opens WritingDetailActivity.
 */
package com.privovio.community.page.writing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.di.COMMUNITY_WRITING_VIEW_MODEL
import com.privovio.community.model.SkeletonHandler
import com.privovio.community.model.analytics.AccessType
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.analytics.event.CommunityTimeEvent
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.main.dialog.ProgressingDialogFragment
import com.privovio.community.page.writing.data.AuthorizedWriting
import com.privovio.community.page.writingdetail.WritingDetailActivity
import com.privovio.community.style.writing.CommunityWritingStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.writing.WritingPost
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityFragmentWritingBinding
import com.ethanhua.skeleton.Skeleton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WritingFragment : LoggerFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws if it is read outside
     * that window.
     */
    private var _binding: CommunityFragmentWritingBinding? = null
    private val binding: CommunityFragmentWritingBinding
        get() = _binding!!

    /**
     * Assigned in initRecyclerView; initSkeleton and the scroll listener read it, so
     * initRecyclerView must run first.
     */
    private lateinit var postAdapter: WritingPostAdapter
    private val writingViewModel: WritingViewModel by viewModel(qualifier = COMMUNITY_WRITING_VIEW_MODEL)
    private val sharedPreferences: CommunitySharedPreferences by inject(qualifier = COMMUNITY_SHARED_PREFERENCES_NAME)

    private lateinit var writingStyle: CommunityWritingStyle
    /**
     * Assigned in initSkeleton and hidden by the isLoading observer, which is why observeViewModel
     * runs after initSkeleton.
     */
    private lateinit var skeletonHandler: SkeletonHandler

    override fun getCommunityTimeEvent(): CommunityTimeEvent {
            // The pro flag is read from preferences each time the event is built.
            val event = CommunityTimeEvent.Page.Article(sharedPreferences.isProUser)
            return event
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the default style when there are no arguments or the key is absent, as
        // when the fragment is created without newInstance.
        writingStyle = arguments?.let { bundle ->
            BundleCompat.getParcelable(bundle,
                ARG_WRITING_STYLE_KEY,
                CommunityWritingStyle::class.java)
        } ?: CommunityWritingStyle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass result is discarded; the returned view is always this fragment's own
        // binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CommunityFragmentWritingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter must exist before the skeleton binds it, and the skeleton
        // before loading updates arrive.
        initSwipeRefresh()
        initRecyclerView()
        initSkeleton()
        setStyle()
        observeViewModel()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initSwipeRefresh() {
        binding.writingPostSwipeRefreshLayout.setOnRefreshListener {
            // Refresh requests with 0, the same value as the first load, while paging passes the
            // last post's id.
            writingViewModel.fetchWritingPost(0)
        }
    }

    override fun onBackPressed(): Boolean {
        // A layout manager that is not a LinearLayoutManager would make this cast throw.
        val manager = binding.writingPostRecyclerView.layoutManager as LinearLayoutManager
        // Returns true only when nothing is laid out or the first item is already visible;
        // otherwise it scrolls to the top and returns false.
        return when (val visibleItemPosition = manager.findFirstVisibleItemPosition()) {
            RecyclerView.NO_POSITION -> true
            0 -> true
            else -> {
                // A first visible position of 7 animates back to the top, while 25 jumps there
                // instantly.
                if (visibleItemPosition <= 10)
                    binding.writingPostRecyclerView.smoothScrollToPosition(0)
                else
                    binding.writingPostRecyclerView.scrollToPosition(0)
                false
            }
        }
    }

    private fun initRecyclerView() {
        postAdapter = WritingPostAdapter(writingStyle.cardStyle)
            .apply {
                // The first click argument is ignored; only the post data is used.
                onItemClick = { _, data ->
                    clickForDetail(data)
                }
            }
        // When the drawable resolves to null, no divider decoration is added.
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.community_shape_writing_post_divider,
            null
        )?.run {
            val dividerItemDecoration = DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            ).apply {
                setDrawable(this@run)
            }
            binding.writingPostRecyclerView.addItemDecoration(dividerItemDecoration)
        }

        // Load the next page, starting after the last shown post, once scrolling stops at the bottom
        binding.writingPostRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // canScrollVertically(1) false means the list cannot move further
                            // down; the non-empty check keeps the index below from being -1.
                            if (!binding.writingPostRecyclerView.canScrollVertically(1) && postAdapter.currentList.isNotEmpty()) {
                                writingViewModel.fetchWritingPost(
                                    postAdapter.currentList[postAdapter.itemCount - 1]
                                        .id
                                )
                            }
                        }
                    }
                }
            })
    }

    private fun initSkeleton() {
        // The skeleton shows skeletonCount shimmering placeholder rows in place of postAdapter
        // until SkeletonHandler.hide is called.
        val skeleton = Skeleton.bind(binding.writingPostRecyclerView)
            .adapter(postAdapter)
            .shimmer(true)
            .color(writingStyle.skeletonStyle.shimmerColor)
            .angle(writingStyle.skeletonStyle.shimmerAngle)
            .frozen(false)
            .duration(writingStyle.skeletonStyle.shimmerDuration)
            .count(writingStyle.skeletonStyle.skeletonCount)
            .load(R.layout.community_layout_skeleton_writing_base)
            .show()

        skeletonHandler = SkeletonHandler(skeleton)
    }

    private fun setStyle() {
        binding.writingContainerConstraintLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                writingStyle.backgroundColor
            )
        )
    }

    private fun observeViewModel() {
        writingViewModel.showPosts.observe(viewLifecycleOwner) {
            // The adapter diffs each new list against the shown one, so a page fetch appears as
            // whatever list the view model publishes.
            postAdapter.submitList(it)
        }
        writingViewModel.isLoading.observe(viewLifecycleOwner) {
            // Null values are ignored; true only shows the refresh spinner, and the skeleton is
            // removed the first time loading reports false.
            it?.run {
                binding.writingPostSwipeRefreshLayout.isRefreshing = this
                if (!this) {
                    skeletonHandler.hide()
                }
            }
        }
        writingViewModel.fetchPostError.observe(viewLifecycleOwner) {
        }
        writingViewModel.getTargetError.observe(viewLifecycleOwner) {
            // Only a non-null error closes the progress dialog; no navigation happens.
            it?.let {
                hideProgressDialog()
            }
        }
        writingViewModel.authorizedWriting.observe(viewLifecycleOwner) {
            // The dialog is closed before the detail screen is started.
            hideProgressDialog()
            goToDetailWriting(it)
        }
        writingViewModel.fetchWritingPost(0)
    }

    private fun clickForDetail(data: WritingPost) {
        // A non-pro user on a paid post logs LookArticlePaid, sends the no-auth event and returns
        // without a dialog; a pro user, or any user on a free post, goes on to request the URL.
        val isPro = sharedPreferences.isProUser
        val isFree = data.isFree
        val event = if (isFree) {
            CommunityEvent.Writing.LookArticleFree(AccessType.getType(isPro), data.id)
        } else {
            CommunityEvent.Writing.LookArticlePaid(AccessType.getType(isPro), data.id)
        }
        CommunityLogger.logEvent(event)
        if (!isPro && !isFree) {
            CommunityOutEventManager.sendWritingNoAuthEvent(requireContext())
            return
        }
        // The "Progressing" tag and parentFragmentManager here must match the lookup in
        // hideProgressDialog, or the dialog is never dismissed.
        ProgressingDialogFragment.newInstance().show(parentFragmentManager, "Progressing")
        writingViewModel.getAccessTargetUrl(data.id, data.targetPageUrl)
    }

    private fun hideProgressDialog() {
        val tag = "Progressing"
        // Nothing happens if no fragment has the tag or it is not a DialogFragment.
        val fragment = parentFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            (fragment as? DialogFragment)?.dismiss()
        }
    }

    private fun goToDetailWriting(writing: AuthorizedWriting) {
        // The id and url come from the authorized result, not from the tapped post.
        val intent = WritingDetailActivity.createIntent(requireContext(), writing.id, writing.url)
        startActivity(intent)
    }

    companion object {
        /**
         * Shared by newInstance, which stores the style, and onCreate, which reads it back.
         */
        private const val ARG_WRITING_STYLE_KEY = "arg_writing_style_key"
        fun newInstance(style: CommunityWritingStyle): WritingFragment {
            return WritingFragment()
                .apply {
                    arguments = bundleOf(ARG_WRITING_STYLE_KEY to style)
                }
        }
    }
}
