/*
 * Hosts the community home screen: a header with a title, a back image and a header image, above a
 * tab strip whose tabs page through child screens. Launch values arrive in the argument bundle
 * built by newInstance. onCreate copies the app id, guid, author, course, lists, pro flag and utm
 * term into the shared preferences store, and keeps the tab, page-limit, style and video choices
 * in fields. onViewCreated then builds the page list from those fields, fills the pager and tab
 * strip, applies the style, and starts observing the view model. Back presses go to the page of
 * the selected tab.
 */
package com.privovio.community.page.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.privovio.community.di.COMMUNITY_MAIN_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.page.video.VideoSource
import com.privovio.community.page.video.VideoTags
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.CommunityTabSelect
import com.privovio.community.variable.CommunityUseParam
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.writing.UtmParameters
import com.privovio.integration.databinding.CommunityFragmentCommunityMainBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Back-button clicks reach the host only when it implements OnCommunityMainBackPressListener;
 * system back presses reach the selected page through onBackPressed.
 */
class CommunityMainFragment : Fragment(), BackPressesHandler {

    private var _binding: CommunityFragmentCommunityMainBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span checkNotNull throws
     * IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Set in onAttach only when the host context implements the interface, and cleared in
     * onDetach; whether it is set also decides whether the back image is shown.
     */
    private var onBackPressListener: OnCommunityMainBackPressListener? = null

    /**
     * Holds the pager adapter, not the pager itself; it is assigned in initViewPager and read by
     * onBackPressed to find the fragment of the selected tab.
     */
    private lateinit var viewPager2: CommunityFragmentPagerAdapter
    private lateinit var tabSelect: CommunityTabSelect
    private var pageShowLimit: ForumPageSelect? = null
    private lateinit var communityMainStyle: CommunityMainStyle
    /**
     * Stays Paid unless the bundle carries a VideoSource.
     */
    private var videoSource: VideoSource = VideoSource.Paid

    /**
     * The factory lambda reads communityMainStyle, so the view model must not be used before
     * onCreate assigns it; observeViewModel runs in onViewCreated, which comes later.
     */
    private val mainViewModel: CommunityMainViewModel by viewModel(
        qualifier = COMMUNITY_MAIN_VIEWMODEL
    ) {
        parametersOf(communityMainStyle.mainImage)
    }

    private val sharedPreferencesImpl: CommunitySharedPreferences by inject(
        qualifier = COMMUNITY_SHARED_PREFERENCES_NAME
    )

    /**
     * video的tag資訊
     */
    private val tagList: VideoTags by lazy {
        // Read on first use, when checkTabSelect builds a Video page; a missing entry gives an
        // empty tag list.
        arguments?.let { BundleCompat.getParcelable(it, videoTagsKey, VideoTags::class.java) }
            ?: VideoTags(listOf())
    }

    /**
     * youtube channelId
     */
    private val youtubeChannelId: String? by lazy {
        // Null when the bundle has no such entry; it is passed unchanged to the Video page.
        arguments?.getString(youtubeChannelIdKey)
    }

    companion object {
        const val TAG = "community_main_fragment"

        /**
         * Each key must match exactly between newInstance and onCreate, or the value falls back to
         * its default without any error.
         */
        private const val appIdKey = "community_main_fragment_appId"
        private const val guidKey = "community_main_fragment_guid"
        private const val authorKey = "community_main_fragment_authorKey"
        private const val communityIdKey = "community_community_id_key"
        private const val authorityKey = "community_community_provider_authority_key"
        private const val courseKey = "community_course_key"
        private const val isProUserKey = "community_is_pro_user_key"
        private const val notesTagsKey = "community_notes_tags_key"
        private const val tabSelectKey = "community_tabSelect_key"
        private const val forumPageSelectKey = "community_forumPage_select_key"
        private const val communityMainStyleKey = "community_main_style_key"
        private const val videoSourceKey = "community_video_source_key"
        private const val utmParametersKey = "community_utm_parameters_key"
        private const val videoTagsKey = "community_video_tags_key"
        private const val youtubeChannelIdKey = "community_youtube_channel_id_key"
        private const val coAuthorIdsKey = "community_co_author_ids_key"

        /**
         * create CommunityMainFragment instance
         */
        fun newInstance(param: CommunityUseParam): Fragment {
            val fragment = CommunityMainFragment()
            // Both string lists are joined with commas here and split again in onCreate; every
            // other value is stored as given.
            val bundle = bundleOf(
                appIdKey to param.appId,
                guidKey to param.guid,
                authorKey to param.author,
                communityIdKey to param.communityId,
                authorityKey to param.providerAuthority,
                courseKey to param.course,
                tabSelectKey to param.tabSelect,
                forumPageSelectKey to param.forumPageSelect,
                notesTagsKey to param.notesTags.joinToString(","),
                isProUserKey to param.isProUser,
                communityMainStyleKey to param.mainStyle,
                videoSourceKey to param.videoSource,
                utmParametersKey to param.utmParameters,
                videoTagsKey to param.videoTags,
                youtubeChannelIdKey to param.youtubeChannelId,
                coAuthorIdsKey to param.coAuthorIds.joinToString(",")
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * onAttach checks the host context against this interface.
     */
    interface OnCommunityMainBackPressListener {
        /**
         * 點返回鍵後觸發。
         */
        fun onCommunityMainBackPress()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCommunityMainBackPressListener) {
            onBackPressListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing entries read back as 0 for appId, -1 for the channel id, false for isProUser
            // and empty strings for text values.
            sharedPreferencesImpl.appId = it.getInt(appIdKey)
            sharedPreferencesImpl.guid = it.getString(guidKey, "")
            sharedPreferencesImpl.communityChannelId = it.getLong(communityIdKey, -1L)
            sharedPreferencesImpl.providerAuthority = it.getString(authorityKey, "")
            // When no author was passed, the store's author id, profile URL and display name are
            // not written.
            BundleCompat.getParcelable(it, authorKey, Author::class.java)?.let { author ->
                sharedPreferencesImpl.authorId = author.id
                sharedPreferencesImpl.profileUrl = author.profileUrl
                sharedPreferencesImpl.displayName = author.displayName
            }
            sharedPreferencesImpl.course = it.getString(courseKey, "")
            // Lists travel as one comma-joined string and are split again here. An item containing
            // a comma comes back as two items, and an empty list joins to "" and is read back as
            // an empty list.
            sharedPreferencesImpl.notesTags = it
                .getString(notesTagsKey)?.takeIf { s -> s.isNotEmpty() }?.split(',') ?: emptyList()
            sharedPreferencesImpl.coAuthorIds =
                it.getString(coAuthorIdsKey)?.takeIf { s -> s.isNotEmpty() }?.split(',') ?: emptyList()
            sharedPreferencesImpl.isProUser = it.getBoolean(isProUserKey)
            val utmParameters = BundleCompat.getParcelable(it, utmParametersKey, UtmParameters::class.java)
            // An absent UtmParameters leaves an empty utm term.
            sharedPreferencesImpl.utmTerm = utmParameters?.utmTerm ?: ""
            communityMainStyle =
                BundleCompat.getParcelable(it, communityMainStyleKey, CommunityMainStyle::class.java)
                    ?: CommunityMainStyle()

            tabSelect = BundleCompat.getParcelable(it, tabSelectKey, CommunityTabSelect::class.java)
                ?: CommunityTabSelect()
            // The fallback names only two flags; isShowPostAnnouncement takes its constructor
            // default.
            pageShowLimit = BundleCompat.getParcelable(it, forumPageSelectKey, ForumPageSelect::class.java)
                ?: ForumPageSelect(isShowAnnouncement = false, isShowPromotions = false)
            videoSource = BundleCompat.getSerializable(it, videoSourceKey, VideoSource::class.java)
                ?: VideoSource.Paid
        } ?: apply {
            communityMainStyle = CommunityMainStyle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CommunityFragmentCommunityMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
        // The order matters: initBackButton shows the back image when a listener exists, and
        // setStyle then hides it again when the title is off, so the style wins.
        initBackButton()
        setStyle()
        // Runs last, so the pager and the static header image are already in place.
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding getter throws until a new view is created.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onBackPressListener = null
    }


    private fun initViewPager() {
        // The tab list is computed once per view creation from the fields set in onCreate.
        val list = checkTabSelect()
        viewPager2 = CommunityFragmentPagerAdapter(
            this, list
        )
        binding.communityChildFragmentViewPager2.adapter = viewPager2
        // The modulo wraps an index past the end: with selectedIdx 4 and 3 pages, page 1 opens. It
        // opens without a scroll animation.
        binding.communityChildFragmentViewPager2.setCurrentItem(
            tabSelect.selectedIdx % viewPager2.itemCount, false
        )
        // The mediator creates one tab per page, labels it with the Page name and keeps the Page
        // as the tab tag.
        TabLayoutMediator(
            binding.communityMainTabLayout,
            binding.communityChildFragmentViewPager2
        ) { tab, i ->
            tab.text = list[i].name
            tab.tag = list[i]
        }.attach()
        binding.communityMainTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun initBackButton() {
        binding.mainBackImageView.isVisible = onBackPressListener != null
        binding.mainBackImageView.setOnClickListener {
            onBackPressListener?.onCommunityMainBackPress()
        }
    }

    /**
     * 設定主頁style
     */
    private fun setStyle() {
        // Hiding the title also hides the back image, whatever initBackButton decided.
        if (communityMainStyle.isShowTitle.not()) {
            binding.pageNameTextView.visibility = View.GONE
            binding.mainBackImageView.visibility = View.GONE
        }
        // All colour values are resource ids, resolved against the current context.
        binding.mainBaseConstraintLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), communityMainStyle.backgroundColor
            )
        )
        binding.mainBackImageView.setImageResource(communityMainStyle.mainBackImage)
        binding.pageNameTextView.setText(communityMainStyle.titleText)
        binding.pageNameTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(), communityMainStyle.titleTextColor
            )
        )
        binding.communityHeaderImageView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), communityMainStyle.mainImageBackgroundColor
            )
        )
        // The style image loads first. The community observer may later load a different image
        // into the same view, and Glide then cancels this request.
        Glide.with(this)
            .load(communityMainStyle.mainImage)
            .centerInside()
            .into(binding.communityHeaderImageView)
    }


    /**
     * 確定目前要顯示的主頁列表
     */
    private fun checkTabSelect(): List<Page> = ArrayList<Page>().apply {
        // Pages are added in a fixed order (forum, photo, writing, video, course) and only when
        // enabled. selectedIdx therefore counts among enabled pages only: with just photo and
        // video on, index 1 is Video.
        if (tabSelect.isShowForum) {
            // Null page limits turn off all three forum sections.
            val isShowAnnouncement = pageShowLimit?.isShowAnnouncement ?: false
            val isShowPromotions = pageShowLimit?.isShowPromotions ?: false
            val isShowPostAnnouncement = pageShowLimit?.isShowPostAnnouncement ?: false
            val forumStyle = communityMainStyle.forumStyle
            val newPostStyle = communityMainStyle.newPostStyle
            add(Page.Forum(
                isShowAnnouncement,
                isShowPromotions,
                isShowPostAnnouncement,
                forumStyle,
                newPostStyle
            ))
        }
        if (tabSelect.isShowPhoto) {
            add(Page.Photo)
        }
        if (tabSelect.isShowWriting) {
            val writingStyle = communityMainStyle.writingStyle
            add(Page.Writing(writingStyle))
        }
        if (tabSelect.isShowVideo) {
            val videoStyle = communityMainStyle.videoStyle
            val promoteVideo = tabSelect.promoteVideo
            add(Page.Video(videoSource, videoStyle, promoteVideo, tagList, youtubeChannelId))
        }
        if (tabSelect.isShowCourse) {
            add(Page.Course)
        }
    }

    private fun observeViewModel() {
        mainViewModel.apply {
            fetchManagerListError.observe(viewLifecycleOwner) {
                // errors are ignored here
            }

            // The header image is replaced only when community data with a non-null headerImageUrl
            // arrives; otherwise the style image stays.
            community.observe(viewLifecycleOwner) {
                it?.headerImageUrl?.let {
                    Glide.with(this@CommunityMainFragment)
                        .load(it)
                        .centerInside()
                        .into(binding.communityHeaderImageView)
                }
            }
            // Called on every view creation, so a recreated view starts a new fetch.
            getManagerList()
        }
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    override fun onBackPressed(): Boolean {
        // A fragment that is detached or being removed answers true without touching the binding.
        return if (isDetached || isRemoving) true
        else {
            val currentTabIndex = binding.communityMainTabLayout.selectedTabPosition
            // selectedTabPosition is -1 when no tab is selected, and then the answer is true.
            if (currentTabIndex != -1) {
                // A selected page that does not implement BackPressFragment answers true.
                // Otherwise the page's own answer is returned.
                val currentTab = viewPager2.getItem(currentTabIndex)
                (currentTab as? BackPressFragment)?.onBackPressed() ?: true
            } else {
                true
            }
        }
    }
}
