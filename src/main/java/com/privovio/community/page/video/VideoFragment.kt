/*
 * Shows a pull-to-refresh list of video posts, loaded by a view model that is built with a video
 * source read from the fragment arguments. onViewCreated sets up refresh, the list with its
 * divider and bottom-of-list paging, a shimmer skeleton and the background colour, then observes
 * the view model and starts the first fetch. The skeleton is hidden once loading reports false.
 * Tapping a post logs a watch event for CMoney posts, then either opens the detail screen or sends
 * a no-auth event. A promoted video id, if passed, is opened once, guarded by the promoteShown
 * flag on the view model.
 */
package com.privovio.community.page.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.backend2.media.service.MediaWeb
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.di.COMMUNITY_VIDEO_VIEWMODEL
import com.privovio.community.model.SkeletonHandler
import com.privovio.community.model.analytics.AccessType
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.analytics.event.CommunityTimeEvent
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.video.IVideoPostView
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.videodetail.VideoDetail
import com.privovio.community.page.videodetail.VideoDetailActivity
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.video.VideoPost
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityFragmentVideoBinding
import com.ethanhua.skeleton.Skeleton
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VideoFragment : LoggerFragment(), IVideoPostView {

    private var _binding: CommunityFragmentVideoBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    /**
     * Falls back to Paid when there are no arguments or the key is missing; it is lazy so the view
     * model factory below can read it when the view model is first created.
     */
    private val videoSource: VideoSource by lazy {
        arguments?.let {
            BundleCompat.getSerializable(it, ARG_VIDEO_SOURCE_KEY, VideoSource::class.java)
        } ?: VideoSource.Paid
    }

    /**
     * The Koin qualifier picks the video view model binding, and videoSource is passed as its
     * construction parameter.
     */
    private val videoViewModel: VideoViewModel by viewModel(qualifier = COMMUNITY_VIDEO_VIEWMODEL) {
        parametersOf(videoSource)
    }

    private lateinit var videoPostAdapter: VideoPostAdapter

    private lateinit var postLinearLayoutManager: LinearLayoutManager

    private lateinit var videoStyle: CommunityVideoStyle

    private lateinit var skeletonHandler: SkeletonHandler

    /**
     * Bundle.getLong returns 0 for a missing key, and 0 is treated as "no promotion" in the
     * showPosts observer.
     */
    private val promoVideoId by lazy {
        arguments?.getLong(ARG_VIDEO_ID_KEY) ?: 0L
    }

    /**
     * Missing tags become an empty list, which is passed unchanged to every fetchVideoList call.
     */
    private val videoTagList: VideoTags by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, ARG_VIDEO_TAG_KEY, VideoTags::class.java)
        } ?: VideoTags(
            emptyList()
        )
    }

    /**
     * Null when absent; it is forwarded as is to every fetch.
     */
    private val youtubeChannelId: String? by lazy {
        arguments?.getString(ARG_YOUTUBE_VIDEO_CHANNEL_ID_KEY)
    }

    private val sharedPreferences: CommunitySharedPreferences by inject(
        COMMUNITY_SHARED_PREFERENCES_NAME)

    /**
     * Reads the pro flag each time it is called, so the page time event reflects the current
     * subscription state.
     */
    override fun getCommunityTimeEvent(): CommunityTimeEvent =
        CommunityTimeEvent.Page.Media(sharedPreferences.isProUser)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so the style exists before onViewCreated builds the adapter, skeleton
        // and background from it; missing arguments give a default style.
        videoStyle = arguments?.let {
            BundleCompat.getParcelable(
                it,
                ARG_VIDEO_STYLE_KEY,
                CommunityVideoStyle::class.java
            )
        } ?: CommunityVideoStyle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        _binding = CommunityFragmentVideoBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter is created in initRecyclerView before initSkeleton binds to
        // it, and observeViewModel comes last because its observers use both the adapter and
        // skeletonHandler.
        initSwipeRefresh()
        initRecyclerView()
        initSkeleton()
        setStyle()
        observeViewModel()
    }

    private fun initSwipeRefresh() {
        with(binding.videoSwipeRefreshLayout) {
            // Pull-to-refresh makes the same fetchVideoList call as paging and the first load,
            // with the same tags and channel id.
            setOnRefreshListener {
                videoViewModel.fetchVideoList(
                    tagList = videoTagList.tagList,
                    youtubeChannelId = youtubeChannelId
                )
            }
        }
    }

    /**
     * Returns true only when the list is at the top or has no laid-out item; otherwise it scrolls
     * to the top and returns false. For example, position 7 (at most 10) gives a smooth scroll,
     * while position 25 jumps at once.
     */
    override fun onBackPressed(): Boolean {
        val first = postLinearLayoutManager.findFirstVisibleItemPosition()
        return when {
            first == RecyclerView.NO_POSITION -> true
            first == 0 -> true
            first <= AUTO_SCROLL_THRESHOLD -> {
                binding.videoPostRecyclerView.smoothScrollToPosition(0)
                false
            }

            else -> {
                binding.videoPostRecyclerView.scrollToPosition(0)
                false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; the fragment itself may outlive its
        // view.
        _binding = null
    }

    private fun initRecyclerView() {
        postLinearLayoutManager = LinearLayoutManager(requireContext())
        // The adapter gets the fragment as its click target through a WeakReference, so it does
        // not hold a strong reference to the fragment.
        videoPostAdapter = VideoPostAdapter(
            style = videoStyle.cardStyle,
            requestManager = Glide.with(this),
            iVideoPostView = WeakReference(this)
        )
        with(binding.videoPostRecyclerView) {
            layoutManager = postLinearLayoutManager
            // The divider is only added when the drawable resolves; with null the list has no
            // divider.
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.community_shape_writing_post_divider,
                null
            )?.let { divider ->
                addItemDecoration(DividerItemDecoration(
                    requireContext(),
                    RecyclerView.VERTICAL
                ).apply {
                    setDrawable(
                        divider
                    )
                })
            }
            binding.videoPostRecyclerView.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    // Paging is checked only when scrolling settles, not on every scroll frame.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        return
                    }
                    // The listener can fire after the view was destroyed, so a null binding ends
                    // the check.
                    val videoPostRecyclerView = _binding?.videoPostRecyclerView ?: return
                    // canScrollVertically(1) is false at the bottom; the non-empty check keeps an
                    // empty or not-yet-loaded list from triggering a fetch.
                    if (!videoPostRecyclerView.canScrollVertically(1) && videoPostAdapter.currentList.isNotEmpty()) {
                        videoViewModel.fetchVideoList(
                            tagList = videoTagList.tagList,
                            youtubeChannelId = youtubeChannelId
                        )
                    }
                }
            })
        }
    }

    private fun initSkeleton() {
        // show() displays the skeleton rows right away; they stay until the loading observer calls
        // hide.
        skeletonHandler = SkeletonHandler(
            skeleton = Skeleton.bind(binding.videoPostRecyclerView)
                .adapter(videoPostAdapter)
                .shimmer(true)
                .color(videoStyle.skeletonStyle.shimmerColor)
                .angle(videoStyle.skeletonStyle.shimmerAngle)
                .frozen(false)
                .duration(videoStyle.skeletonStyle.shimmerDuration)
                .count(videoStyle.skeletonStyle.skeletonCount)
                .load(R.layout.community_layout_skeleton_video_base)
                .show()
        )
    }

    private fun setStyle() {
        binding.videoContainerConstraintLayout.setBackgroundColor(
            ContextCompat.getColor(requireContext(), videoStyle.backgroundColor)
        )
    }

    private fun observeViewModel() {
        // Fetch errors are currently ignored
        videoViewModel.fetchError.observe(viewLifecycleOwner) {
        }
        videoViewModel.isLoading.observe(viewLifecycleOwner) {
            // Null values are ignored; false both stops the refresh spinner and hides the
            // skeleton.
            it ?: return@observe
            binding.videoSwipeRefreshLayout.isRefreshing = it
            if (!it) {
                skeletonHandler.hide()
            }
        }
        videoViewModel.showPosts.observe(viewLifecycleOwner) {
            videoPostAdapter.submitList(it)
            // The promotion runs at most once: only for a non-empty list, a non-zero promo id, and
            // while promoteShown is still false.
            if (it.isNotEmpty() && !videoViewModel.promoteShown && promoVideoId != 0L) {
                showVideoPromotion(it)
            }
        }
        // The first fetch is started after the observers are registered.
        videoViewModel.fetchVideoList(
            tagList = videoTagList.tagList,
            youtubeChannelId = youtubeChannelId
        )
    }

    private fun showVideoPromotion(videos: List<VideoPost>) {
        for ((index, item) in videos.withIndex()) {
            // Post ids are strings, so the numeric promo id is compared in decimal form, e.g. 123
            // matches "123".
            if (item.id == "$promoVideoId") {
                videoViewModel.promoteShown = true
                binding.videoPostRecyclerView.scrollToPosition(index)
                // May open the detail screen or send the no-auth event, depending on the post's
                // access and price.
                preferDetail(item)
                break
            }
        }
        // Reached when the promo id is not in the list. The flag is set before launching, so later
        // list updates start no second lookup.
        if (!videoViewModel.promoteShown) {
            videoViewModel.promoteShown = true
            lifecycleScope.launch {
                // The media service comes from the root Koin scope; a failed result gives null,
                // and then nothing is shown.
                val videoWeb = getKoin().scopeRegistry.rootScope.get<MediaWeb>()
                val info = videoWeb.getMediaInfo(promoVideoId).getOrNull()
                info?.let {
                    // Missing fields get defaults; a missing price becomes 0.0, which preferDetail
                    // treats as free.
                    preferDetail(
                        title = it.title ?: "",
                        hasAuth = it.hasAuth ?: false,
                        price = it.price?.toDouble() ?: 0.0,
                        thumbnailUrl = it.previewImageUrl ?: "",
                        videoDetail = VideoDetail.CMoneyVideo(
                            id = it.id ?: 0L
                        )
                    )
                }
            }
        }
    }

    /**
     * For CMoney posts, a non-numeric id returns from the whole method, so neither the event is
     * logged nor the detail opened; other post types skip logging.
     */
    override fun clickToDetail(post: VideoPost) {
        when (post) {
            is VideoPost.CMoneyPost -> {
                // The free/paid flag chooses the event type; both carry the access type derived
                // from pro status.
                val event = if (post.isFree) {
                    CommunityEvent.Video.WatchMediaFree(
                        AccessType.getType(sharedPreferences.isProUser),
                        post.id.toLongOrNull() ?: return
                    )
                } else {
                    CommunityEvent.Video.WatchMediaPaid(
                        AccessType.getType(sharedPreferences.isProUser),
                        post.id.toLongOrNull() ?: return
                    )
                }
                CommunityLogger.logEvent(event)
            }
            else -> {}
        }
        preferDetail(post)
    }

    private fun preferDetail(post: VideoPost) {
        preferDetail(
            title = post.title,
            hasAuth = post.hasAuth,
            price = post.price,
            thumbnailUrl = post.thumbnailUrl,
            videoDetail = post.toVideoDetail()
        )
    }

    /**
     * Shared by list taps and the promotion, both the in-list path and the fetched-info path.
     */
    private fun preferDetail(
        title: String,
        hasAuth: Boolean,
        price: Double,
        thumbnailUrl: String,
        videoDetail: VideoDetail
    ) {
        // Opens the detail for pro users with access, or for any price of exactly 0.0. A non-pro
        // user with price 0.0 gets the detail; a pro user without access and price 99.0 gets the
        // no-auth event.
        if ((sharedPreferences.isProUser && hasAuth) || price == 0.0) {
            startActivity(
                VideoDetailActivity.createIntent(
                    context = requireContext(),
                    title = title,
                    previewUrl = thumbnailUrl,
                    videoDetail = videoDetail,
                    style = videoStyle.detailStyle
                )
            )
        } else {
            CommunityOutEventManager.sendVideoNoAuthEvent(requireContext())
        }
    }

    /**
     * CMoney ids are parsed to Long for the detail; YouTube ids are passed as strings.
     */
    private fun VideoPost.toVideoDetail(): VideoDetail {
        return when (this) {
            is VideoPost.CMoneyPost -> VideoDetail.CMoneyVideo(this.id.toLong())
            is VideoPost.YoutubePost -> VideoDetail.YoutubeVideo(this.id)
        }
    }

    companion object {

        private const val ARG_VIDEO_SOURCE_KEY = "arg_video_source_key"

        private const val ARG_VIDEO_STYLE_KEY = "arg_video_style_key"

        private const val ARG_VIDEO_ID_KEY = "arg_video_id_key"

        private const val ARG_VIDEO_TAG_KEY = "arg_video_tag_key"

        private const val ARG_YOUTUBE_VIDEO_CHANNEL_ID_KEY = "arg_youtube_video_channel_id_key"

        /**
         * The largest first-visible position for which back scrolls smoothly instead of jumping to
         * the top.
         */
        private const val AUTO_SCROLL_THRESHOLD = 10

        /**
         * Stores every argument under the keys read by the lazy properties and onCreate; a videoId
         * of 0 disables the promotion.
         */
        fun newInstance(
            videoSource: VideoSource,
            style: CommunityVideoStyle,
            videoId: Long,
            tagList: VideoTags = VideoTags(listOf()),
            youtubeChannelId: String? = null
        ) = VideoFragment().apply {
            arguments = bundleOf(
                ARG_VIDEO_SOURCE_KEY to videoSource,
                ARG_VIDEO_STYLE_KEY to style,
                ARG_VIDEO_ID_KEY to videoId,
                ARG_VIDEO_TAG_KEY to tagList,
                ARG_YOUTUBE_VIDEO_CHANNEL_ID_KEY to youtubeChannelId
            )
        }
    }

}
