/*
 * Shows the forum post list of a community page and handles user actions on its posts,
 * announcements and promotions. onCreate reads the page flags and styles from the arguments.
 * onViewCreated then wires the video player, the swipe refresh, the adapter, the loading skeleton
 * and the LiveData observers, in an order that the lateinit fields depend on. Data flows one way:
 * a ForumViewModel scoped to the activity publishes pages and results, and the observers push them
 * into ForumPostListAdapter or show toasts. Clicks in the adapter come back through the view
 * interfaces and turn into view model calls or activity launches. ForumPlayVideo asks this
 * fragment, as its detector, which visible row holds the video nearest the middle of the screen.
 */
package com.privovio.community.page.forum

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionInflater
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.community.di.COMMUNITY_FORUM_VIEWMODEL
import com.privovio.community.di.COMMUNITY_MAIN_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.extension.toast
import com.privovio.community.model.SkeletonHandler
import com.privovio.community.model.analytics.AccessType.Companion.getType
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.analytics.event.CommunityTimeEvent
import com.privovio.community.model.analytics.parameter.PageFrom
import com.privovio.community.model.forum.IForumAnnouncementView
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.forum.IForumPromotionView
import com.privovio.community.model.forum.IVideoPlayTargetDetector
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.page.main.CommunityMainViewModel
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.main.dialog.AddableBottomSheetDialogFragment
import com.privovio.community.page.newpost.NewPostActivity
import com.privovio.community.page.photo.detail.PhotoDetailActivity
import com.privovio.community.page.postdetail.PostDetailActivity
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.forum.promotion.ForumPromotion
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityFragmentForumBinding
import com.privovio.integration.model.IntegrationEnvironment
import com.ethanhua.skeleton.Skeleton
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One object fills four roles. The adapter holds it through weak references as the post,
 * announcement and promotion view, and ForumPlayVideo holds it as the detector between
 * settingVideoPlay and onDestroyView.
 */
class ForumFragment :
    LoggerFragment(),
    IForumPostView,
    IForumPromotionView,
    IVideoPlayTargetDetector<ForumPost>,
    IForumAnnouncementView {
    /**
     * These keys name the entries in the arguments bundle that onCreate reads back with
     * BundleCompat.getParcelable.
     */
    companion object {
        private const val ARG_PAGE_SELECT_KEY = "arg_page_select_key"
        private const val ARG_FORUM_STYLE_KEY = "arg_forum_style_key"
        private const val ARG_NEW_POST_STYLE_KEY = "arg_new_post_style_key"

        /**
         * Stores all three values as parcelables. onCreate replaces either style with its default
         * when its key is missing, and leaves pageSelect null when that key is missing.
         */
        fun newInstance(
            pageSelect: ForumPageSelect,
            style: CommunityForumStyle,
            newPostStyle: CommunityNewPostStyle
        ): ForumFragment {
            return ForumFragment().also {
                it.arguments = bundleOf(
                    ARG_PAGE_SELECT_KEY to pageSelect,
                    ARG_FORUM_STYLE_KEY to style,
                    ARG_NEW_POST_STYLE_KEY to newPostStyle
                )
            }
        }

        /**
         * Only the page select entry is filled here, so a fragment built from this bundle gets the
         * default forum style and the default new-post style in onCreate.
         */
        fun getArguments(
            isShowAnnouncement: Boolean,
            isShowPromotions: Boolean,
            isShowPostAnnouncement: Boolean
        ): Bundle {
            return bundleOf(
                ARG_PAGE_SELECT_KEY to ForumPageSelect(
                    isShowAnnouncement,
                    isShowPromotions,
                    isShowPostAnnouncement
                )
            )
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Reading binding outside that window
     * throws, because the getter unwraps it with !!.
     */
    private var _binding: CommunityFragmentForumBinding? = null
    private val binding
        get() = _binding!!

    /**
     * Resolved on first use from the parent fragment, so this fragment must be hosted inside
     * another fragment. The first access happens in observeViewModel.
     */
    private val mainViewModel: CommunityMainViewModel by lazy {
        requireParentFragment().getViewModel<CommunityMainViewModel>(
            qualifier = COMMUNITY_MAIN_VIEWMODEL
        )
    }

    /**
     * The lookup runs once, on first access, and its result is kept even if it was null.
     * hideProgressingDialog does not use this field; it does a fresh lookup on every call.
     */
    private val progressDialogFragment: DialogFragment? by lazy {
        childFragmentManager.findFragmentByTag("Progressing") as? DialogFragment
    }

    /**
     * Owned by the activity through ownerProducer. Its data outlives this fragment's view and is
     * shared with any other fragment of that activity that asks for the same qualifier.
     */
    private val forumPostViewModel: ForumViewModel by viewModel(
        qualifier = COMMUNITY_FORUM_VIEWMODEL,
        ownerProducer = {
            requireActivity()
        }
    )
    /**
     * Its isProUser flag feeds every analytics access type and decides whether clickNewPost may
     * open the editor.
     */
    private val sharedPreferences: CommunitySharedPreferences by inject(
        qualifier = COMMUNITY_SHARED_PREFERENCES_NAME
    )

    /**
     * The defaults apply until onCreate; after that, forumStyle drives colours, skeleton settings,
     * menu options and whether announcements are fetched.
     */
    private var forumStyle = CommunityForumStyle()
    private var newPostStyle = CommunityNewPostStyle()
    /**
     * Stays null when the arguments lack it, and the adapter then gets a default ForumPageSelect
     * instead.
     */
    private var pageSelect: ForumPageSelect? = null   //公告 廣告  置頂公告是否顯示
    private lateinit var forumPostListAdapter: ForumPostListAdapter
    /**
     * Both stay 0 until settingViewVisibleHeightWidth fills them with the display size in pixels.
     * The video target search uses the height as its screen bound and as its off-screen sentinel.
     */
    private var playViewCanPlayHeight: Int = 0
    private var playViewCanPlayWidth: Int = 0
    /**
     * Created lazily, so the first touch in settingVideoPlay builds it. onResume and onPause only
     * resume and release the player; they do not recreate it.
     */
    private val forumPlayVideo: ForumPlayVideo by lazy { ForumPlayVideo() }
    /**
     * Assigned in initSkeleton, which needs forumPostListAdapter to exist first. The isLoading
     * observer reads it, so it must be set before observeViewModel runs.
     */
    private lateinit var skeletonHandler: SkeletonHandler
    /**
     * Assigned in initRecyclerViewAdapter. onBackPressed and the visible-position queries read it.
     */
    private lateinit var forumPostLinearLayoutManager: LinearLayoutManager

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. A null result ends the callback without creating a post.
     */
    private val newPostLauncher = registerForActivityResult(NewPostActivity.Contract()) {
        it ?: return@registerForActivityResult
        forumPostViewModel.createPost(it)
    }
    /**
     * The detail screen returns either a deletion or an updated post, and each needs a different
     * refresh of the list.
     */
    private val postDetailLauncher =
        registerForActivityResult(PostDetailActivity.Contract()) { afterDoSomething ->
            when (afterDoSomething) {
                is PostDetailActivity.Contract.AfterDelete -> {
                    // A deletePostId of -1L means nothing was deleted, so the list is not
                    // refreshed and no toast appears.
                    if (afterDoSomething.deletePostId != -1L) {
                        forumPostViewModel.refreshDataFromCache()
                        toast(R.string.community_delete_post_success)
                    }
                }
                is PostDetailActivity.Contract.AfterDoSomething -> {
                    // Without a post there is nothing to merge. With one, the cached copy is
                    // updated first so the row changes at once, and then that article is fetched
                    // again by id.
                    val post = afterDoSomething.post ?: return@registerForActivityResult
                    //更新快取中的貼文並重新拉取該篇文章
                    forumPostViewModel.refreshDataFromDetail(post)
                    forumPostViewModel.fetchSingleArticle(post.id)
                }
                null -> Unit
            }
        }

    /**
     * Only Success triggers work: the announcement is fetched again when the style enables it, and
     * then the latest forum page is reloaded. Cancel and a missing result leave the list as it is.
     */
    private val postDetailAnnouncementLauncher =
        registerForActivityResult(PostDetailActivity.AnnouncementContract()) {
            when (it) {
                PostDetailActivity.AnnouncementContract.Success -> {
                    //如果延伸公告有啟用接api
                    if (forumStyle.isShowAnnounce) forumPostViewModel.fetchAnnouncement()
                    //重新拉取個討論與貼文
                    forumPostViewModel.fetchLatestForumPage()
                }
                PostDetailActivity.AnnouncementContract.Cancel -> Unit
                null -> Unit
            }
        }

    /**
     * The page-time event is tagged with the pro flag as it is at the moment this is called.
     */
    override fun getCommunityTimeEvent(): CommunityTimeEvent {
        return CommunityTimeEvent.Page.Forum(isPro = sharedPreferences.isProUser())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all, the field defaults stay in place and pageSelect stays null.
        arguments?.let {
            pageSelect = BundleCompat.getParcelable(
                it,
                ARG_PAGE_SELECT_KEY,
                ForumPageSelect::class.java
            )
            forumStyle = BundleCompat.getParcelable(
                it,
                ARG_FORUM_STYLE_KEY,
                CommunityForumStyle::class.java
            ) ?: CommunityForumStyle()
            newPostStyle = BundleCompat.getParcelable(
                it,
                ARG_NEW_POST_STYLE_KEY,
                CommunityNewPostStyle::class.java
            ) ?: CommunityNewPostStyle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = CommunityFragmentForumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // backgroundColor is a colour resource id, resolved against the current context.
        binding.root.setBackgroundColor(
            ContextCompat.getColor(requireContext(), forumStyle.backgroundColor)
        )   //設定背景色

        // Setup order matters. settingVideoPlay and later steps need the binding.
        // initRecyclerViewAdapter must run before initSkeleton, which binds the adapter.
        // observeViewModel runs last, because its observers can fire at once and they use the
        // adapter and skeletonHandler.
        settingViewVisibleHeightWidth()  //設定目前畫面可以撥放的最大高度
        settingVideoPlay()               //設定畫面YSCROLLVIEW
        settingSwipeRefreshLayout()
        initRecyclerViewAdapter()
        initSkeleton()
        initNoAuthView()
        observeViewModel()

        //shared element
        with(requireActivity().window) {
            // The same transition resource is set as both enter and exit shared-element transition
            // on the host activity's window, so returning from a detail screen animates with the
            // same transform.
            val transitionInflater = TransitionInflater.from(requireContext())
            sharedElementEnterTransition =
                transitionInflater.inflateTransition(R.transition.community_post_detail_transform)
            sharedElementExitTransition =
                transitionInflater.inflateTransition(R.transition.community_post_detail_transform)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback in a coroutine tied to the view lifecycle, so the work is cancelled if
        // the view is destroyed first. onPause releases the player, which pairs with this call.
        viewLifecycleOwner.lifecycleScope.launch {
            forumPlayVideo.resumePlayer(requireContext())
        }
    }

    override fun onPause() {
        super.onPause()
        forumPlayVideo.releasePlayer()
    }

    override fun onDestroyView() {
        // The detector is cleared before the player is destroyed and before _binding is set to
        // null, so the player cannot call back into detector methods that read binding.
        forumPlayVideo.setDetect(null)
        forumPlayVideo.onDestroy()
        super.onDestroyView()
        _binding = null
    }

    //取得螢幕寬高作為可播放範圍
    private fun settingViewVisibleHeightWidth() {
        // Uses the display size from the deprecated defaultDisplay API. Video tops are later
        // measured with getLocationInWindow and compared against this height.
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        playViewCanPlayWidth = size.x
        playViewCanPlayHeight = size.y
    }

    private fun settingVideoPlay() {
        // Registers this fragment as the detector before attaching the scroll listener, so the
        // first scroll event already has positions to ask for.
        forumPlayVideo.setDetect(this)

        val recyclerView = binding.forumPostRecyclerView
        forumPlayVideo.addViewEventListener(recyclerView)
    }

    private fun settingSwipeRefreshLayout() {
        // Both fetches start together. The spinner is switched off by the isLoading observer, not
        // here.
        binding.forumPostSwipeRefreshLayout.setOnRefreshListener {
            forumPostViewModel.fetchLatestForumPage()
            if (forumStyle.isShowAnnounce) forumPostViewModel.fetchAnnouncement()
        }
    }

    private fun initRecyclerViewAdapter() {
        forumPostLinearLayoutManager = LinearLayoutManager(requireContext())
        binding.forumPostRecyclerView.layoutManager = forumPostLinearLayoutManager
        // getDimension returns pixels as floats. Both margins are summed, converted to Int, and
        // taken from the screen width. For example, a 1080 px screen with 48 px margins on each
        // side gives 1080 - 96 = 984.
        val contentWidth = resources.displayMetrics.widthPixels - resources.run {
            getDimension(R.dimen.community_forum_post_content_start_margin) + getDimension(
                R.dimen.community_forum_post_content_end_margin
            )
        }.toInt()
        val divider = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
        ).apply {
            // If the drawable cannot be loaded, the decoration keeps its default divider.
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.community_shape_forum_post_divider,
                null
            )?.let {
                this.setDrawable(it)
            }
        }
        with(binding.forumPostRecyclerView) {
            addItemDecoration(divider)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                //停止滾動後
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Pagination fires only when scrolling has stopped and the list cannot move
                    // further down, where direction 1 means down. Each time the user settles at
                    // the bottom, one more older-posts request is made.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !recyclerView.canScrollVertically(1)
                    ) {
                        val targetPosition = forumPostListAdapter.itemCount - 1
                        // Ends when the last index is not past headerOffset. For example,
                        // itemCount 3 with headerOffset 2 gives target 2 and nothing is fetched;
                        // itemCount 6 gives target 5.
                        if (targetPosition <= forumPostListAdapter.headerOffset) return
                        // The id of the last post row is the cursor for older posts. A last row
                        // that is not a ForumPost stops the fetch.
                        val targetPost =
                            forumPostListAdapter.getItem(targetPosition) as? ForumPost
                                ?: return
                        forumPostViewModel.fetchOldPosts(targetPost.id)
                    }
                }
            })

            // The adapter is built after the scroll listener is attached; the listener reads the
            // field only when an event arrives. It is not set on the RecyclerView here but handed
            // to the skeleton in initSkeleton. The view interfaces are passed as weak references
            // so the adapter does not keep this fragment alive.
            forumPostListAdapter = ForumPostListAdapter(
                contentWidth = contentWidth,
                postView = WeakReference(this@ForumFragment),
                announceView = WeakReference(this@ForumFragment),
                style = forumStyle,
                requestManager = Glide.with(this@ForumFragment),
                forumPageSelect = pageSelect ?: ForumPageSelect(),
                promotionView = WeakReference(this@ForumFragment)
            )
        }
    }

    private fun initSkeleton() {
        // The skeleton shows placeholder rows with the shimmer count, colour, angle and duration
        // from the style. It stays until the isLoading observer calls skeletonHandler.hide.
        skeletonHandler = SkeletonHandler(
            skeleton = Skeleton.bind(binding.forumPostRecyclerView)
                .adapter(forumPostListAdapter)
                .shimmer(true)
                .color(forumStyle.skeletonStyle.shimmerColor)
                .angle(forumStyle.skeletonStyle.shimmerAngle)
                .frozen(false)
                .duration(forumStyle.skeletonStyle.shimmerDuration)
                .count(forumStyle.skeletonStyle.skeletonCount)
                .load(R.layout.community_layout_skeleton_forum_base)
                .show()
        )
    }

    private fun initNoAuthView() {
        // Asks for the join state now. Its isJoin result picks, in observeViewModel, which of the
        // two containers is visible.
        forumPostViewModel.updateIsJoinClub()

        binding.noAuthButton.setOnClickListener {
            // The no-auth tap is handed to CommunityOutEventManager with the context.
            CommunityOutEventManager.sendForumNoAuthEvent(requireContext())
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each one is removed with the view and
     * registered again when the view is recreated.
     */
    private fun observeViewModel() {
        //初始
        mainViewModel.userRankingChange.observe(viewLifecycleOwner) {
            // This observer only filters out null and does nothing more with the value.
            it ?: return@observe
        }
        //是否要更新
        mainViewModel.community.observe(viewLifecycleOwner) {
            // Whenever the community changes, the user ranking is refreshed from it. That ranking
            // later chooses which menu buttons appear.
            it ?: return@observe
            forumPostViewModel.refreshUserRanking(community = it)
        }

        // Exactly one of the two containers is visible at a time: the no-join scroll view when not
        // joined, the refreshable list when joined.
        forumPostViewModel.isJoin.observe(viewLifecycleOwner) { isJoin ->
            if (isJoin) {
                binding.noJoinNestedScrollView.isVisible = false
                binding.forumPostSwipeRefreshLayout.isVisible = true
            } else {
                binding.noJoinNestedScrollView.isVisible = true
                binding.forumPostSwipeRefreshLayout.isVisible = false
            }
        }

        forumPostViewModel.isLoading.observe(viewLifecycleOwner) {
            // The same flag drives the refresh spinner, and every time it turns false the skeleton
            // is hidden.
            binding.forumPostSwipeRefreshLayout.isRefreshing = it
            if (!it) skeletonHandler.hide()
        }

        forumPostViewModel.error.observe(viewLifecycleOwner) {
            // Each error and success observer dismisses the progress dialog first, so the dialog
            // closes even when the value is null and no toast follows.
            hideProgressingDialog()
        }
        forumPostViewModel.deletePostError.observe(viewLifecycleOwner) {
            hideProgressingDialog()
        }
        forumPostViewModel.deletePostSuccess.observe(viewLifecycleOwner) {
            hideProgressingDialog()
            it ?: return@observe
            CommunityLogger.logEvent(
                CommunityEvent.Forum.DeletePost(
                    accessType = getType(sharedPreferences.isProUser()),
                    from = PageFrom.FORUM
                )
            )
            toast(R.string.community_delete_post_success)
        }
        forumPostViewModel.impeachError.observe(viewLifecycleOwner) {
            hideProgressingDialog()
        }
        forumPostViewModel.impeachSuccess.observe(viewLifecycleOwner) {
            hideProgressingDialog()
            it ?: return@observe
            CommunityLogger.logEvent(
                CommunityEvent.Forum.ImpeachPost(
                    accessType = getType(sharedPreferences.isProUser()),
                    from = PageFrom.FORUM
                )
            )
            toast(R.string.community_impeach_post_success)
        }

        forumPostViewModel.createOrUpdateAnnouncementSuccess.observe(viewLifecycleOwner) {
            hideProgressingDialog()
            it ?: return@observe
            toast(R.string.community_announcement_post_success)
        }

        forumPostViewModel.removeAnnouncementSuccess.observe(viewLifecycleOwner) {
            hideProgressingDialog()
            it ?: return@observe
            toast(
                getString(
                    R.string.community_announcement_remove_success
                )
            )
        }

        forumPostViewModel.createAnnouncementError.observe(viewLifecycleOwner) { throwable ->
            hideProgressingDialog()
            // A toast appears only when the throwable and its message are both non-null.
            throwable?.message?.let { toast(it) }
        }

        forumPostViewModel.removeAnnouncementError.observe(viewLifecycleOwner) { throwable ->
            hideProgressingDialog()
            throwable?.message?.let { toast(it) }
        }

        //接收RecyclerView
        forumPostViewModel.forumPageMediatorLiveData.observe(viewLifecycleOwner) {
            // Every page emission is handed to the adapter as a whole.
            forumPostListAdapter.updatePage(it)
        }
    }

    /**
     * 回到最上面
     * true 繼續传递
     * false 拦截
     */
    override fun onBackPressed(): Boolean {
        // findFirstVisibleItemPosition returns -1 when no item is visible. Back passes through
        // (true) when the list is empty or already at the top. Otherwise the list scrolls to the
        // top and the back press is consumed (false). At position 10 the scroll is smooth; at 40
        // it jumps at once, so a long smooth scroll is avoided.
        val firstVisibleItemPosition = forumPostLinearLayoutManager.findFirstVisibleItemPosition()
        return if (firstVisibleItemPosition == -1 || firstVisibleItemPosition == 0) {
            true
        } else {
            if (firstVisibleItemPosition <= 15) {
                binding.forumPostRecyclerView.smoothScrollToPosition(0)
            } else {
                binding.forumPostRecyclerView.scrollToPosition(0)
            }
            false
        }
    }

    /**
     * 隱藏進度
     */
    private fun hideProgressingDialog() {
        // Looks up the dialog by tag on every call, so it is a no-op when no progress dialog is
        // showing.
        val dialogFragment = childFragmentManager.findFragmentByTag("Progressing") as? DialogFragment
        dialogFragment?.dismiss()
    }

    /**
     * 顯示貼文詳細
     */
    private fun showPostDetailByTransition(
        detailData: ForumPost,
        sharedElement: View?
    ) {
        //紀錄
        CommunityLogger.logEvent(
            CommunityEvent.Forum.ClickToPostDetail(
                accessType = getType(sharedPreferences.isProUser()),
                articleId = detailData.id
            )
        )

        // Without a shared view, options stays null and the detail opens with no scene transition.
        // The transition name depends on the message type, and the when covers Images, Video and
        // Text.
        val options = if (sharedElement != null) {
            val requireActivity = requireActivity()
            val transitionName = when (detailData.message.type) {
                PostMessage.Type.Images -> {
                    getString(
                        R.string.community_forum_post_transition_image_name
                    )
                }
                PostMessage.Type.Video -> {
                    getString(
                        R.string.community_forum_post_transition_video_name
                    )
                }
                PostMessage.Type.Text -> {
                    getString(
                        R.string.community_forum_post_transition_text_name
                    )
                }
            }
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity,
                sharedElement,
                transitionName
            )
        } else {
            null
        }
        // Announcements go through their own contract, so their result (Success or Cancel) is
        // handled by postDetailAnnouncementLauncher instead of the post callback.
        if (detailData.isAnnouncement) {
            postDetailAnnouncementLauncher.launch(
                PostDetailActivity.AnnouncementContract.ExtraData(
                    detailData,
                    mainViewModel.community.value,
                    detailStyle = forumStyle.postDetailStyle,
                    showUserRanking = forumStyle.showUserRanking,
                    isShowAnnouncement = forumStyle.isShowAnnounce
                ),
                options
            )
        } else {
            postDetailLauncher.launch(
                PostDetailActivity.Contract.ExtraData(
                    detailData,
                    mainViewModel.community.value,
                    detailStyle = forumStyle.postDetailStyle,
                    showUserRanking = forumStyle.showUserRanking,
                    isShowAnnouncement = forumStyle.isShowAnnounce
                ),
                options
            )
        }
    }

    override fun clickDetail(
        post: ForumPost,
        view: View?
    ) {
        // Tapping the post and tapping its discussion, in clickToDiscuss, open the same detail
        // screen.
        showPostDetailByTransition(post, view)
    }

    override fun clickMoreAction(
        post: ForumPost,
        showShareOption: Boolean
    ) {
        //紀錄
        CommunityLogger.logEvent(
            CommunityEvent.Forum.ClickMoreOption(
                accessType = getType(sharedPreferences.isProUser()),
                articleId = post.id,
                PageFrom.FORUM
            )
        )

        // Announcements get their own menu from clickAnnouncementMoreAction. Ordinary posts get
        // the menu built below from the viewer's ranking.
        if (post.isAnnouncement) {
            clickAnnouncementMoreAction(post, showShareOption)
        } else {
            AddableBottomSheetDialogFragment.Builder().apply {
                setBackgroundColor(forumStyle.postDetailStyle.moreActionBackgroundColor)
                setTextColor(forumStyle.postDetailStyle.moreActionTextColor)
                val user = forumPostViewModel.user
                when (user.author.ranking) {
                    // Normal users see delete on their own posts and impeach on everyone else's,
                    // never both.
                    Author.UserRanking.Normal -> {
                        if (post.header.author.id == user.author.id) {
                            //刪除
                            addButton(
                                AddableBottomSheetDialogFragment.getDeleteButton(
                                    post,
                                    false
                                )
                            )
                        } else {
                            //檢舉
                            addButton(
                                AddableBottomSheetDialogFragment.getImpeachButton(
                                    post,
                                    false
                                )
                            )
                        }
                    }
                    // Owner menu order: delete, impeach, update announcement (only when
                    // announcements are enabled), edit.
                    Author.UserRanking.Owner -> {
                        //刪除 檢舉 自訂公告*開啟才有 編輯
                        addButton(
                            AddableBottomSheetDialogFragment.getDeleteButton(
                                post,
                                false
                            )
                        )
                        addButton(
                            AddableBottomSheetDialogFragment.getImpeachButton(
                                post,
                                false
                            )
                        )
                        if (forumStyle.isShowAnnounce) {
                            addButton(
                                AddableBottomSheetDialogFragment.getUpdateAnnouncementButton(
                                    post,
                                    false
                                )
                            )
                        }
                        addButton(
                            AddableBottomSheetDialogFragment.getEditButton(
                                post,
                                false
                            )
                        )
                    }
                    // Supervisor menu: the same as Owner but without edit. Here the
                    // update-announcement button receives showShareOption instead of false.
                    Author.UserRanking.Supervisor -> {
                        //刪除 檢舉 自訂公告*開啟才有
                        addButton(
                            AddableBottomSheetDialogFragment.getDeleteButton(
                                post,
                                false
                            )
                        )
                        addButton(
                            AddableBottomSheetDialogFragment.getImpeachButton(
                                post,
                                false
                            )
                        )
                        if (forumStyle.isShowAnnounce) {
                            addButton(
                                AddableBottomSheetDialogFragment.getUpdateAnnouncementButton(
                                    post,
                                    showShareOption
                                )
                            )
                        }
                    }
                    else -> {
                    }
                }

                // Any other ranking gets no ranking buttons, so the sheet may hold only this share
                // entry, or nothing when sharing is off. The share flow matches sharePost and then
                // calls commit on the button's argument.
                if (showShareOption) {
                    addButton(
                        AddableBottomSheetDialogFragment.ButtonSetting("分享貼文") {
                            CommunityLogger.logEvent(
                                CommunityEvent.Forum.SharePost(
                                    accessType = getType(sharedPreferences.isProUser()),
                                    articleId = post.id,
                                    PageFrom.FORUM
                                )
                            )
                            val url = getString(
                                R.string.community_share_url_template,
                                post.id
                            )
                            val sendIntent: Intent = Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_TEXT, url)
                                type = "text/plain"
                            }

                            val shareIntent = Intent.createChooser(
                                sendIntent,
                                getString(R.string.community_share_post_title)
                            )
                            startActivity(shareIntent)
                            it.commit()
                        }
                    )
                }
            }.build().show(childFragmentManager, "AddableBottomSheetDialogFragment")
        }
    }

    /**
     * Expansion state lives in the view model; the change reaches the adapter through the page
     * LiveData.
     */
    override fun clickExpand(post: ForumPost) {
        forumPostViewModel.expandPost(post)
    }

    override fun likePost(post: ForumPost) {
        // The like is logged before the view model call, so a like that later fails is still
        // counted.
        CommunityLogger.logEvent(
            CommunityEvent.Forum.LikePost(
                accessType = getType(sharedPreferences.isProUser()),
                articleId = post.id,
                PageFrom.FORUM
            )
        )
        forumPostViewModel.likePost(post)
    }

    override fun clickToDiscuss(post: ForumPost, view: View?) {
        showPostDetailByTransition(post, view)
    }

    override fun clickPhoto(imageUrl: String?, imageView: View?) {
        // A null URL ends the call with nothing opened. With an image view, the photo screen opens
        // with a shared-element transition under the photo transition name.
        imageUrl ?: return
        val options = if (imageView != null) {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                imageView,
                getString(
                    R.string.community_photo_image_shared_element_transition_name
                )
            )
        } else null

        startActivity(
            PhotoDetailActivity.createIntent(requireContext(), imageUrl),
            options?.toBundle()
        )
    }

    override fun clickPhoto(filePath: Uri?, imageView: View?) {
        // Same as the URL overload, but for a local Uri. A null Uri ends the call.
        filePath ?: return
        val options = if (imageView != null) {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                imageView,
                getString(
                    R.string.community_photo_image_shared_element_transition_name
                )
            )
        } else null

        startActivity(
            PhotoDetailActivity.createIntent(requireContext(), filePath),
            options?.toBundle()
        )
    }

    override fun clickBookmark(post: ForumPost) {
        CommunityLogger.logEvent(
            CommunityEvent.Forum.BookmarkPost(
                accessType = getType(sharedPreferences.isProUser()),
                articleId = post.id,
                PageFrom.FORUM
            )
        )
        // The analytics event is recorded first, and then the view model toggles the bookmark.
        forumPostViewModel.changePostBookmark(post)
    }

    override fun sharePost(post: ForumPost) {
        CommunityLogger.logEvent(
            CommunityEvent.Forum.SharePost(
                accessType = getType(sharedPreferences.isProUser()),
                articleId = post.id,
                PageFrom.FORUM
            )
        )
        // The share text is the URL template filled with the post id, sent as plain text through a
        // system chooser titled with the share title string.
        val url = getString(R.string.community_share_url_template, post.id)
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url)
            type = "text/plain"
        }

        val shareIntent = Intent.createChooser(
            sendIntent,
            getString(R.string.community_share_post_title)
        )
        startActivity(shareIntent)
    }

    override fun clickPromotion(promotion: ForumPromotion) {
    }

    override fun clickNewPost() {
        // The click is logged for every user before the pro check, so attempts by users who lack
        // the pro flag are counted too. Only pro users reach the new-post editor.
        val accessType = getType(sharedPreferences.isProUser())
        CommunityLogger.logEvent(
            CommunityEvent.Forum.ClickToNewPost(
                accessType = accessType
            )
        )
        if (!sharedPreferences.isProUser()) {
            toast("您尚未取得發文權限")
        } else {
            newPostLauncher.launch(NewPostActivity.Contract.ExtraData(newPostStyle))
        }
    }

    override fun clickAnnouncement(announcement: String) {
        //不需要使用
    }

    /**
     * Announcement menus differ from post menus. Owners get impeach, cancel announcement (when
     * enabled) and edit, with no delete. Supervisors get impeach and cancel announcement. Normal
     * users keep the same delete-or-impeach rule as for posts.
     */
    override fun clickAnnouncementMoreAction(postView: ForumPost, showShareOption: Boolean) {
        AddableBottomSheetDialogFragment.Builder().apply {
            setBackgroundColor(forumStyle.postDetailStyle.moreActionBackgroundColor)
            setTextColor(forumStyle.postDetailStyle.moreActionTextColor)
            val user = forumPostViewModel.user
            when (user.author.ranking) {
                Author.UserRanking.Normal -> {
                    if (postView.header.author.id == user.author.id) {
                        //刪除
                        addButton(
                            AddableBottomSheetDialogFragment.getDeleteButton(postView, false)
                        )
                    } else {
                        //檢舉
                        addButton(
                            AddableBottomSheetDialogFragment.getImpeachButton(postView, false)
                        )
                    }
                }
                Author.UserRanking.Owner -> {
                    //檢舉 取消自訂公告(啟用才有) 編輯
                    addButton(AddableBottomSheetDialogFragment.getImpeachButton(postView, false))
                    if (forumStyle.isShowAnnounce) {
                        addButton(
                            AddableBottomSheetDialogFragment.getCancelAnnouncementButton(
                                postView,
                                false
                            )
                        )
                    }
                    addButton(AddableBottomSheetDialogFragment.getEditButton(postView, false))
                }
                Author.UserRanking.Supervisor -> {
                    //取消公告(啟用才有) 檢舉
                    addButton(AddableBottomSheetDialogFragment.getImpeachButton(postView, false))
                    if (forumStyle.isShowAnnounce) {
                        addButton(
                            AddableBottomSheetDialogFragment.getCancelAnnouncementButton(
                                postView,
                                false
                            )
                        )
                    }
                }
                else -> {
                }
            }

            if (showShareOption) {
                addButton(
                    AddableBottomSheetDialogFragment.ButtonSetting("分享貼文") {
                        CommunityLogger.logEvent(
                            CommunityEvent.Forum.SharePost(
                                accessType = getType(sharedPreferences.isProUser()),
                                articleId = postView.id,
                                PageFrom.FORUM
                            )
                        )
                        val url = getString(R.string.community_share_url_template, postView.id)
                        val sendIntent: Intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, url)
                            type = "text/plain"
                        }

                        val shareIntent = Intent.createChooser(
                            sendIntent,
                            getString(R.string.community_share_post_title)
                        )
                        startActivity(shareIntent)
                        it.commit()
                    }
                )
            }
        }.build().show(childFragmentManager, "AddableBottomSheetDialogFragment")
    }

    override fun clickFoldButton(view: View?, showAnnounce: Boolean) {
        // The view argument is ignored; only the fold flag is passed to the view model.
        forumPostViewModel.updateIsShowAnnouncement(showAnnounce)
    }

    /**
     * Returns -1 when nothing should play. When isEndOfList is true, it returns the last adapter
     * index without checking for a video.
     */
    override fun getTargetPosition(isEndOfList: Boolean): Int {
        val parentHeight = playViewCanPlayHeight
        //到底部時取最後一筆，否則取最接近畫面中央的項目
        val targetPosition = if (!isEndOfList) {
            // For each visible row, the distance of its video top from half the screen height is
            // computed, and the nearest row wins. Example: height 2000 gives center 1000. Rows
            // 4..6 with tops 300, 950 and the -2000 sentinel give distances 700, 50 and 3000, so
            // row 5 is chosen.
            val starPosition = getFirstVisiblePosition()
            val endPosition = getLastVisiblePosition()
            if (IntegrationEnvironment.isDebug()) Log.d(
                "videoPlay",
                "starPosition: $starPosition endPosition: $endPosition"
            )
            // Negative positions mean the layout has nothing visible. A single visible row is
            // returned as it is, whether or not it holds a video.
            if (starPosition < 0 || endPosition < 0) return -1
            if (starPosition == endPosition) return starPosition
            val positionList = mutableListOf<Int>()
            for (index in starPosition..endPosition) {
                val locationY = getVisibleVideoPlayViewYPosition(index)
                positionList.add(locationY)
            }

            val center = parentHeight / 2
            val map = positionList.map {
                abs(it - center)
            }

            val minValue = map.minOrNull() ?: return -1
            // A row that yields the sentinel -playViewCanPlayHeight has distance height + center,
            // which is always at least height, so the result is -1 when every row yields the
            // sentinel. A partly hidden top, such as -100, gives 1100 and can still win.
            if (minValue >= parentHeight) return -1

            // indexOfLast breaks ties in favour of the lower row on screen.
            val lastIndex = map.indexOfLast {
                it == minValue
            }
            if (lastIndex == -1) -1 else starPosition + lastIndex
        } else {
            forumPostListAdapter.itemCount - 1
        }

        if (IntegrationEnvironment.isDebug()) {
            Log.d(
                "videoPlay",
                "parentHeight: $parentHeight targetPosition: $targetPosition"
            )
        }
        return targetPosition
    }

    /**
     * Returns null for rows that are not posts, such as header rows.
     */
    override fun getData(index: Int): ForumPost? {
        return forumPostListAdapter.getItem(index) as? ForumPost
    }

    override fun isDataNeedToPlay(data: ForumPost?): Boolean {
        // Only posts whose message type is Video are played; a null post gives false.
        return data?.message?.type == PostMessage.Type.Video
    }

    override fun getFirstVisiblePosition(): Int {
        return forumPostLinearLayoutManager.findFirstVisibleItemPosition()
    }

    override fun getLastVisiblePosition(): Int {
        return forumPostLinearLayoutManager.findLastVisibleItemPosition()
    }

    override fun getVisibleVideoPlayViewYPosition(playPosition: Int): Int {
        // RecyclerView children are the attached rows in layout order, so subtracting the first
        // visible adapter position turns an adapter position into a child index.
        val visibleIndex = playPosition - getFirstVisiblePosition()
        val view = getViewChildAt(visibleIndex)
        return if (view != null) {
            val videoView = view.findViewById<View>(R.id.video_play_container_frameLayout)
            if (videoView != null) {
                // A missing row, a missing video container or a zero height all return
                // -playViewCanPlayHeight, the off-screen sentinel that getTargetPosition rejects.
                if (videoView.height > 0) {
                    //找出螢幕Y 軸
                    val location = IntArray(2)
                    videoView.getLocationInWindow(location)

                    //螢幕Y 軸
                    val locationY = location[1]
                    // Window coordinates are used so the top can be compared with the display
                    // height captured earlier.
                    val viewBottom = locationY + videoView.height
                    if (IntegrationEnvironment.isDebug()) {
                        Log.d(
                            "videoPlay",
                            "visible at: $visibleIndex locationY: $locationY viewBottom ${locationY + videoView.height}"
                        )
                    }
                    // A video whose bottom reaches the screen height counts as not playable.
                    // Example: height 2000, top 1500 and video height 600 give bottom 2100, so the
                    // sentinel is returned.
                    if (viewBottom >= playViewCanPlayHeight) {
                        //如果元件的Y軸下方超過螢幕高度
                        return -playViewCanPlayHeight
                    }
                    locationY
                } else {
                    -playViewCanPlayHeight
                }
            } else {
                -playViewCanPlayHeight
            }
        } else {
            -playViewCanPlayHeight
        }
    }

    override fun getViewChildAt(index: Int): View? {
        // getChildAt returns null for an index outside the attached children, and
        // getVisibleVideoPlayViewYPosition handles that null.
        return binding.forumPostRecyclerView.getChildAt(index)
    }

    override fun isIndexAvailable(index: Int): Boolean {
        // The adapter decides which indexes are valid for the detector.
        return forumPostListAdapter.isIndexAvailable(index)
    }

    override fun recyclerViewCanScrollVertically(direction: Int): Boolean {
        // Direction follows RecyclerView: a positive value checks downward, a negative value
        // checks upward.
        return binding.forumPostRecyclerView.canScrollVertically(direction)
    }
}
