/*
 * Shows one forum post with its replies and a reply composer for text and images, and reports what
 * the user did back to the screen that opened it. onCreate reads the post, community, style and
 * flags from the launching Intent. It postpones the shared-element enter transition, builds the
 * toolbar, the reply composer, the detail list and the image grid, then observes two view models.
 * Taps inside the list come back through the IForumPostView, IReplyView and ICancelUploadImage
 * methods at the bottom, which log an analytics event and hand the action to PostDetailViewModel.
 * Outcomes leave through setResult, and the Contract and AnnouncementContract classes turn them
 * into typed results. Order matters: showPost must be read from the Intent before the view model
 * is first touched, and both adapters must exist before observeViewModel submits data to them.
 */
package com.privovio.community.page.postdetail

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.community.di.COMMUNITY_FORUM_VIEWMODEL
import com.privovio.community.di.COMMUNITY_POST_DETAIL_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.extension.hideKeyBoard
import com.privovio.community.extension.toast
import com.privovio.community.model.analytics.AccessType
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.analytics.parameter.PageFrom
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.newpost.ICancelUploadImage
import com.privovio.community.model.postdetail.IReplyView
import com.privovio.community.page.forum.ForumViewModel
import com.privovio.community.page.main.dialog.AddableBottomSheetDialogFragment
import com.privovio.community.page.main.dialog.ProgressingDialogFragment
import com.privovio.community.page.newpost.ImagesDividerItemDecoration
import com.privovio.community.page.newpost.NewPostImagesAdapter
import com.privovio.community.page.photo.detail.PhotoDetailActivity
import com.privovio.community.source.CommunityError
import com.privovio.community.style.common.EditTextStyle
import com.privovio.community.style.forum.detail.ForumPostDetailStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.storage.IStorageOnResult
import com.privovio.community.utils.storage.StorageManager
import com.privovio.community.variable.Community
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.postdetail.Reply
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityActivityPostDetailBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 貼文詳情頁面 Activity
 */
class PostDetailActivity : AppCompatActivity(), IForumPostView, IReplyView, ICancelUploadImage {

    /**
     * Extra keys shared by createIntent, onCreate, the result Intents built here and the two
     * contracts' parseResult, so one key must be spelled the same in every place.
     */
    companion object{
        private const val POST_KEY = "community_post_key"
        private const val COMMUNITY_KEY = "community_community_key"
        private const val POST_DETAIL_STYLE_KEY = "community_forum_post_detail_style"
        private const val SHOW_USER_RANKING_KEY = "community_forum_show_user_ranking"
        private const val SHOW_ANNOUNCEMENT = "community_show_announcement"

        /**
         * Keys for the result Intent: the updated post after any action, or a delete flag plus the
         * deleted post's id.
         */
        private const val EXTRA_REPLY_ACTION_POST_KEY = "intent_extra_detail_reply_post_key"
        private const val EXTRA_HAS_DELETE = "intent_extra_has_delete"
        private const val EXTRA_DELETE_POST_ID = "intent_extra_delete_post_id"

        /**
         * Builds the launch Intent, and both contracts delegate to it. The post, community, style
         * and ranking settings travel as Parcelable extras, which onCreate and showUserRanking
         * read back with IntentCompat.getParcelableExtra.
         */
        fun createIntent(
            context: Context,
            post: ForumPost,
            community: Community?,
            detailStyle: ForumPostDetailStyle,
            showUserRanking: ShowUserRanking,
            isShowAnnouncement: Boolean
        ): Intent {
            return Intent(context, PostDetailActivity::class.java)
                .putExtra(POST_KEY, post)
                .putExtra(COMMUNITY_KEY, community)
                .putExtra(POST_DETAIL_STYLE_KEY, detailStyle)
                .putExtra(SHOW_USER_RANKING_KEY, showUserRanking)
                .putExtra(SHOW_ANNOUNCEMENT, isShowAnnouncement)
        }
    }

    /**
     * Assigned in onCreate before any other view code runs; every init method and observer reads
     * views through it.
     */
    private lateinit var binding : CommunityActivityPostDetailBinding

    /**
     * 點選要顯示的貼文
     */
    private var showPost: ForumPost? = null
    /**
     * Optional; when it is null, observeViewModel skips updateUserRank.
     */
    private var community: Community? = null
    /**
     * Always assigned in onCreate, falling back to a default ForumPostDetailStyle() when the extra
     * is missing.
     */
    private lateinit var postDetailStyle: ForumPostDetailStyle
    /**
     * Controls whether supervisors and owners see the set or cancel announcement buttons in
     * clickMoreAction.
     */
    private var isShowAnnouncement = false

    /**
     * 貼文詳情頁的 view model
     */
    private val postDetailViewModel: PostDetailViewModel by viewModel(COMMUNITY_POST_DETAIL_VIEWMODEL) {
        // Evaluated only when the view model is first accessed, which in this class happens after
        // onCreate has copied showPost out of the Intent; touching postDetailViewModel earlier
        // would create it with a null post.
        parametersOf(showPost)
    }


    /**
     * 貼文列表頁的 viewModel
     */
    private val forumPostViewModel: ForumViewModel by viewModel(COMMUNITY_FORUM_VIEWMODEL)

    /**
     * 詳情列表的 layout manager
     */
    private lateinit var detailLayoutManager: LinearLayoutManager

    /**
     * 最後可見的項目
     */
    private var lastVisiblePosition = 0

    /**
     * 用來監控 view tree draw 完成
     */
    private val viewTreePreDrawObserver by lazy {
        // Fires once on the detail list's first pre-draw to release the transition held back by
        // postponeEnterTransition, so the shared element animates into an already laid-out list
        // instead of an empty one.
        object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removes itself first, so later redraws do not restart the transition.
                binding.postDetailRecyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                // Returning true lets this frame draw as normal.
                startPostponedEnterTransition()
                return true
            }
        }
    }

    /**
     * Read for isProUser() each time an analytics event is logged, to pick the AccessType.
     */
    private val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)

    /**
     * 顯示使用者排行
     */
    private val showUserRanking by lazy {
        // Lazily read from the launch Intent, defaulting to ShowUserRanking() when the extra is
        // absent; first used when the detail adapter is built.
        intent?.let {
            IntentCompat.getParcelableExtra(it, SHOW_USER_RANKING_KEY, ShowUserRanking::class.java)
        } ?: ShowUserRanking()
    }

    /**
     * Steps run in a fixed order: inflate, read extras, set up transitions, wire the UI, then
     * observe. Observing last ensures postDetailAdapter and imagesAdapter exist before LiveData
     * delivers lists to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityActivityPostDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.setOnApplyWindowInsetsListenerCompat()

        // Copies every launch argument into fields before any init method reads them.
        intent?.apply {
            showPost = IntentCompat.getParcelableExtra(this, POST_KEY, ForumPost::class.java)
            community = IntentCompat.getParcelableExtra(this, COMMUNITY_KEY, Community::class.java)
            postDetailStyle = IntentCompat.getParcelableExtra(
                this,
                POST_DETAIL_STYLE_KEY,
                ForumPostDetailStyle::class.java
            ) ?: ForumPostDetailStyle()
            isShowAnnouncement = getBooleanExtra(SHOW_ANNOUNCEMENT,false)
        }
        // The same transition resource is inflated for both enter and exit, so opening and closing
        // animate alike.
        window.apply {
            val transitionInflater = TransitionInflater.from(this@PostDetailActivity)
            sharedElementEnterTransition = transitionInflater.inflateTransition(
                R.transition.community_post_detail_transform
            )
            sharedElementExitTransition = transitionInflater.inflateTransition(
                R.transition.community_post_detail_transform
            )
        }

        // Tapping empty space in the page dismisses the soft keyboard.
        binding.postDetailContainerConstrainLayout.setOnClickListener {
            //收去鍵盤
            hideKeyBoard()
        }

        // Wait for an enter transition to start
        postponeEnterTransition()

        // initReply and initImages come before setStyle, which styles views they have already set
        // up; observeViewModel depends on the adapters made in initRecyclerView and initImages.
        registerCallback()
        initToolbar()
        initReply()
        initRecyclerView()
        initImages()
        setStyle()

        observeViewModel()
    }

    /**
     * 加入各種事件監聽
     */
    private fun registerCallback(){
        // Makes dealPickImage the StorageManager callback; photoLauncher passes its activity
        // results to the same StorageManager.
        StorageManager.getInstance().registerCallback(dealPickImage)

        // Tied to this activity's lifecycle; PostDetailOnBackPressedCallback decides the result
        // before the page closes.
        onBackPressedDispatcher.addCallback(
            this,
            PostDetailOnBackPressedCallback()
        )
    }

    /**
     * 初始化工具列
     */
    private fun initToolbar() {
        // The toolbar back button goes through the dispatcher, so it takes the same result path as
        // the system back gesture.
        binding.backImageView.apply {
            setImageResource(postDetailStyle.backIcon)
            setOnClickListener {
                // Routes into PostDetailOnBackPressedCallback rather than calling finish directly.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        // With no post there is nothing to show; the adapter and the pre-draw listener are then
        // never set up, which is why the back callback checks whether postDetailAdapter is
        // initialized.
        val showPost = showPost ?: return
        // Content width is the screen width minus the start and end margins. For example, 1080 px
        // minus (48f + 48f).toInt() gives 984 px, which is passed to the adapter as contentWidth.
        val imageDimension =
            resources.displayMetrics.widthPixels -
                    (resources.getDimension(R.dimen.community_forum_post_content_start_margin)
                            + resources.getDimension(R.dimen.community_forum_post_content_end_margin)).toInt()
        //設定 divider
        ResourcesCompat.getDrawable(resources, R.drawable.community_shape_post_detail_reply_divider, null)?.let { divider ->
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                setDrawable(divider)
                binding.postDetailRecyclerView.addItemDecoration(this)
            }
        }

        // config recycler view
        detailLayoutManager = LinearLayoutManager(this)

        // The adapter holds this activity only through WeakReferences for its post and reply click
        // callbacks; showPost becomes headerData, which replying and the back callback read later.
        postDetailAdapter = PostDetailAdapter(
            headerData = showPost,
            style = postDetailStyle,
            showUserRanking = showUserRanking,
            requestManager = Glide.with(this@PostDetailActivity),
            iForumPostView = WeakReference(this),
            iReplyView = WeakReference(this),
            contentWidth = imageDimension
        )

        // The pre-draw listener added in this block is what ends the postponed enter transition.
        binding.postDetailRecyclerView.apply {
            layoutManager = detailLayoutManager
            // Listen for the view tree that's associated with RecyclerView to be ready to be drawn
            viewTreeObserver.addOnPreDrawListener(viewTreePreDrawObserver)
            // Records the last fully visible row once scrolling settles or stops, so the layout
            // listener below can tell whether the user was at the bottom.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Other scroll states such as DRAGGING leave lastVisiblePosition unchanged.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            lastVisiblePosition = detailLayoutManager.findLastCompletelyVisibleItemPosition()
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            lastVisiblePosition = detailLayoutManager.findLastCompletelyVisibleItemPosition()
                        }
                    }
                }
            })

            // add on layout change listener
            addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
                // 如果 layout 再次變化
                if (bottom < oldBottom) {
                    // Index of the last row at the moment the list gets shorter. For example, 6
                    // items give lastItemPosition 5.
                    val lastItemPosition = postDetailAdapter.itemCount - 1
                    // Deferred with post so the scroll runs after the new layout pass, not in the
                    // middle of it.
                    binding.postDetailRecyclerView.post {
                        // Scrolls back to the end only if the user was already viewing the last
                        // row, such as position 5 out of 6. A user reading higher up keeps their
                        // place.
                        if (lastVisiblePosition == lastItemPosition) {
                            binding.postDetailRecyclerView.scrollToPosition(lastItemPosition)
                        }
                    }
                }
            }
            // The adapter is attached last, after the layout manager and listeners are in place.
            adapter = postDetailAdapter
        }

    }

    /**
     * 初始化編輯回文
     */
    private fun initReply() {
        // Opens the storage photo picker; the outcome reaches dealPickImage through
        // StorageManager.
        binding.replyPhotoImageButton.setOnClickListener {
            val photoIntent = StorageManager.getInstance().getGetStoragePhotoIntent()
            photoLauncher.launch(photoIntent)
        }
        // Checks the text, sends the reply through the view model, and shows a progress dialog
        // that the replyResult observer later dismisses.
        binding.replySendImageView.setOnClickListener { sendImageView ->
            val content = binding.replyEditText.text.toString()
            // 為空白時
            if (content.isBlank()){
                // Empty or whitespace-only text sends nothing, not even the attached images.
                return@setOnClickListener
            }
            //文字超過最大
            if (content.length > 600){
                // Over 600 characters only shows an alert and sends nothing. For example, 601
                // characters is rejected, while exactly 600 is allowed.
                AlertDialog.Builder(sendImageView.context)
                    .setPositiveButton(R.string.community_confirm_text,null)
                    .setTitle(this@PostDetailActivity.getString(R.string.community_content_reach_maximum_number, 600))
                    .show()
                return@setOnClickListener
            }
            // The images currently listed in the upload grid are sent together with the text.
            val images = imagesAdapter.currentList
            // Replies target the adapter's header post, which updateHeader keeps current, rather
            // than the post from the Intent.
            val post = postDetailAdapter.headerData
            // Logs the reply attempt before the request; success and failure are logged separately
            // in observeViewModel.
            CommunityLogger.logEvent(
                CommunityEvent.Forum.Detail.ReplyArticle(
                    accessType = AccessType.getType(sharedPreferences.isProUser()),
                    articleId = post.id
                )
            )
            // The text field is cleared only when replyResult later reports success, so a failed
            // send keeps the draft.
            postDetailViewModel.replyPost(
                text = content,
                images = images,
                post = post
            )

            //顯示進度
            ProgressingDialogFragment
                .newInstance()
                .show(
                    supportFragmentManager,
                    "Progressing"
                )
        }
    }

    /**
     * 初始化要上傳的圖片
     */
    private fun initImages() {
        // scroll 到底部不要顯示光暈
        binding.replyImagesRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        //設定兩個 row
        GridLayoutManager(this, 2).apply {
            // Two columns; ImagesDividerItemDecoration is given the same spanCount of 2 so its
            // spacing matches.
            binding.replyImagesRecyclerView.layoutManager = this
        }

        // Spacing for the two-column image grid.
        ImagesDividerItemDecoration(
            context = this,
            spanCount = 2
        ).apply {
            binding.replyImagesRecyclerView.addItemDecoration(this)
        }
        // 加上 adapter
        imagesAdapter = NewPostImagesAdapter(
            style = postDetailStyle.sendPhotoCardStyle,
            requestManager = Glide.with(this),
            iCancelUploadImage = WeakReference(this)
        )
        // Filled only by the images observer in observeViewModel; each image's cancel action
        // returns through cancelUpload.
        binding.replyImagesRecyclerView.adapter = imagesAdapter
    }

    /**
     * 設定樣式
     */
    private fun setStyle(){
        // Every color and icon comes from postDetailStyle as a resource id, resolved here through
        // ContextCompat.
        binding.apply {
            postDetailContainerConstrainLayout.setBackgroundColor(
                ContextCompat.getColor(this@PostDetailActivity, postDetailStyle.backgroundColor)
            )
            // 工具列
            toolbarTitleTextView.apply {
                setText(postDetailStyle.title)
                setTextColor(ContextCompat.getColor(context, postDetailStyle.titleTextColor))
            }
            //中間編輯區
            // edit text
            EditTextStyle.applyStyleToView(
                binding.replyEditText,
                postDetailStyle.editTextStyle
            )
            //設定底部編輯區背景
            replyContainerConstrainLayout.setBackgroundColor(
                ContextCompat.getColor(this@PostDetailActivity, postDetailStyle.editSpaceBackgroundColor)
            )
            // The reply container and image grid share editSpaceBackgroundColor so the composer
            // reads as one area.
            replyImagesRecyclerView.setBackgroundColor(
                ContextCompat.getColor(this@PostDetailActivity, postDetailStyle.editSpaceBackgroundColor)
            )
            //設定相片按鈕
            replyPhotoImageButton.setImageResource(postDetailStyle.photoIcon)
            //設定傳送按鈕
            replySendImageView.apply {
                setImageResource(postDetailStyle.sendIcon)
                // The send icon is tinted with a single color for all states.
                imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, postDetailStyle.sendIconTintColor))
            }
        }
    }

    /**
     * 貼文回覆列表的 adapter
     */
    private lateinit var postDetailAdapter: PostDetailAdapter
    /**
     * 編輯貼文要上傳的圖片
     */
    private lateinit var imagesAdapter: NewPostImagesAdapter

    /**
     * Lazy, so the instance is created when registerCallback first passes it to StorageManager
     * during onCreate.
     */
    private val dealPickImage by lazy { DealPickImage() }

    /**
     * Registered while the activity is being constructed, since the Activity Result API needs
     * registration before the STARTED state; the result code and data are forwarded to
     * StorageManager unchanged.
     */
    private val photoLauncher : ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ activityResult ->
            StorageManager.getInstance().onActivityResult(activityResult.resultCode, activityResult.data)
        }

    /**
     * 觀察 view model
     */
    private fun observeViewModel() {
        // 貼文列表頁的作動回應
        forumPostViewModel.apply {
            // Delete, report and announcement outcomes come from ForumViewModel; post, reply and
            // image outcomes come from PostDetailViewModel.
            deletePostError.observe(this@PostDetailActivity) {
                toast(R.string.community_delete_post_error)
            }
            // A null value is skipped, so only an actual delete logs an event and closes the page.
            deletePostSuccess.observe(this@PostDetailActivity) {
                it ?: return@observe
                CommunityLogger.logEvent(
                    CommunityEvent.Forum.DeletePost(
                        accessType = AccessType.getType(sharedPreferences.isProUser()),
                        from = PageFrom.POST_DETAIL_PAGE
                    )
                )
                // The result carries the delete flag and the post id, or -1 when showPost is null;
                // Contract.parseResult turns -1 into a null result.
                Intent()
                    .putExtra(EXTRA_HAS_DELETE, true)
                    .putExtra(EXTRA_DELETE_POST_ID, showPost?.id ?: -1L)
                    .apply {
                        // setResult must run before finishAfterTransition so the caller receives
                        // the delete.
                        setResult(RESULT_OK, this)
                        finishAfterTransition()
                    }
            }
            // Reporting a post only logs an event and shows a toast; the page stays open.
            impeachSuccess.observe(this@PostDetailActivity) { result ->
                result ?: return@observe
                CommunityLogger.logEvent(
                    CommunityEvent.Forum.ImpeachPost(
                        accessType = AccessType.getType(sharedPreferences.isProUser()),
                        from = PageFrom.POST_DETAIL_PAGE
                    )
                )
                toast(R.string.community_impeach_post_success)
            }

            // Returns RESULT_OK with no data Intent: AnnouncementContract reads this as Success,
            // while Contract returns null for the same result.
            createOrUpdateAnnouncementSuccess.observe(this@PostDetailActivity){ result ->
                result ?: return@observe
                // The result is set before finishing, and the toast is shown while the page
                // closes.
                setResult(RESULT_OK)
                finishAfterTransition()
                toast(R.string.community_announcement_post_success)
            }

            // Same result path as setting an announcement: RESULT_OK with no data, then the page
            // closes.
            removeAnnouncementSuccess.observe(this@PostDetailActivity){ result ->
                result ?: return@observe
                setResult(RESULT_OK)
                finishAfterTransition()
                toast(getString(R.string.community_announcement_remove_success))
            }
        }
        // Reply, detail and image state, plus their error channels, come from PostDetailViewModel.
        postDetailViewModel.apply {
            //回復成功
            replyResult.observe(this@PostDetailActivity) {
                //清除編輯欄位
                if (it) {
                    // The draft is cleared only on success; in both cases the progress dialog
                    // shown by the send button is closed below.
                    binding.replyEditText.text.clear()
                    CommunityLogger.logEvent(
                        CommunityEvent.Forum.Detail.ReplySuccess(
                            accessType = AccessType.getType(sharedPreferences.isProUser())
                        )
                    )
                }
                (supportFragmentManager.findFragmentByTag("Progressing") as? DialogFragment)?.dismiss()
            }

            // New detail data replaces the header post and the whole reply list.
            postDetail.observe(this@PostDetailActivity) { result ->
                result ?: return@observe
                // Keeps headerData current, which later replies and the back callback read.
                postDetailAdapter.updateHeader(result.post)
                postDetailAdapter.submitList(result.replies)
            }
            // The photo button is hidden as soon as the upload list holds any image and comes back
            // when the list is empty again.
            images.observe(this@PostDetailActivity) { images ->
                binding.replyPhotoImageButton.isVisible = images.isEmpty()

                // Drives the two-column grid of images waiting to be sent.
                imagesAdapter.submitList(images)
            }
            //取得回文列表失敗
            fetchDetailError.observe(this@PostDetailActivity) {
                // A failed detail fetch shows a toast and leaves whatever is already listed.
                it ?: return@observe
                toast(R.string.community_fetch_post_detail_error)
            }

            expandError.observe(this@PostDetailActivity) {
                it ?: return@observe
            }

            likeReplyError.observe(this@PostDetailActivity) {
                it ?: return@observe
            }

            // Logs the reply failure with the server's code and message when available, otherwise
            // code -1, then shows an error toast.
            replyPostError.observe(this@PostDetailActivity) {
                it ?: return@observe
                // Smart cast aside, a ServerException supplies the real code and message for the
                // ReplyFail event.
                if (it is ServerException) {
                    CommunityLogger.logEvent(
                        CommunityEvent.Forum.Detail.ReplyFail(
                            accessType = AccessType.getType(sharedPreferences.isProUser()),
                            code = (it as ServerException).code,
                            message = (it as ServerException).message
                        )
                    )
                } else {
                    // Any other error is logged with code -1 and its own message, if it has one.
                    CommunityLogger.logEvent(
                        CommunityEvent.Forum.Detail.ReplyFail(
                            accessType = AccessType.getType(sharedPreferences.isProUser()),
                            code = -1,
                            message = it.message ?: ""
                        )
                    )
                }
                // Shown for either kind of failure.
                toast(R.string.community_reply_post_error)
            }

            likePostError.observe(this@PostDetailActivity) { result ->
                result ?: return@observe
            }

            updateUserRankError.observe(this@PostDetailActivity) { result ->
                result ?: return@observe
            }

            uploadImageError.observe(this@PostDetailActivity) { result ->
                result ?: return@observe
            }

            bookmarkPostError.observe(this@PostDetailActivity) { result ->
                result ?: return@observe
            }
        }

        //終須有 community 才取得權限
        community?.let { community ->
            postDetailViewModel.updateUserRank(community)
        }
        // 取得詳情資料
        postDetailViewModel.fetchDetail()
    }

    /**
     * 用來監看返回前，是否又對貼文做些處裡。
     * 如果有的話就把貼文丟出去
     */
    private inner class PostDetailOnBackPressedCallback : OnBackPressedCallback(true) {
        /**
         * Decides the result before the page closes: if the view model reports that the post was
         * acted on, the latest post goes back with RESULT_OK; otherwise the result is
         * RESULT_CANCELED.
         */
        override fun handleOnBackPressed() {
            // The flag is owned by PostDetailViewModel; this callback only reads it.
            val hasDo = postDetailViewModel.hasDoSomethingWithPost
            if (hasDo) {
                // Prefers the adapter's header post, which reflects updates, and falls back to the
                // post from the Intent when initRecyclerView never built the adapter.
                Intent()
                    .putExtra(
                        EXTRA_REPLY_ACTION_POST_KEY,
                        if (::postDetailAdapter.isInitialized) postDetailAdapter.headerData else showPost
                    )
                    .apply {
                        setResult(RESULT_OK, this)
                    }
            } else {
                // Contract.parseResult maps this to null, and AnnouncementContract maps it to
                // Cancel.
                setResult(RESULT_CANCELED)
            }
            // 返回前停用 callback
            isEnabled = false
            // The callback is disabled first, so this second dispatch reaches the default handler
            // that finishes the activity instead of coming back here forever.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * 選圖片結果
     */
    private inner class DealPickImage : IStorageOnResult {
        /**
         * Every pick outcome becomes a Result passed to uploadImage, so the view model handles
         * success, cancel and error through one entry point.
         */
        override fun onSuccess(uri: Uri) {
            // 開始上傳
            postDetailViewModel.uploadImage(Result.success(uri))
        }

        /**
         * A cancelled pick is still reported, as a failure with the CANCEL code for the PICK_IMAGE
         * call.
         */
        override fun onCancel() {
            postDetailViewModel.uploadImage(
                Result.failure<Uri>(CommunityError(CommunityError.Code.CANCEL, CommunityError.API.PICK_IMAGE, null))
            )
        }

        /**
         * Errors use the ILLEGAL code and keep the throwable as the cause; resultCode is not
         * forwarded.
         */
        override fun onError(resultCode: Int, t: Throwable?) {
            postDetailViewModel.uploadImage(
                Result.failure<Uri>(CommunityError(CommunityError.Code.ILLEGAL, CommunityError.API.PICK_IMAGE,t))
            )
        }
    }

    /**
     * Tapping the post body here only closes the keyboard.
     */
    override fun clickDetail(post: ForumPost, view: View?) {
        hideKeyBoard()
    }

    /**
     * Builds a bottom sheet whose buttons depend on the current user's ranking, compared with the
     * post author, plus an optional share button.
     */
    override fun clickMoreAction(post: ForumPost, showShareOption: Boolean) {
        CommunityLogger.logEvent(
            CommunityEvent.Forum.ClickMoreOption(
                accessType = AccessType.getType(sharedPreferences.isProUser()),
                articleId = post.id,
                from = PageFrom.POST_DETAIL_PAGE
            )
        )
        // Colors come from the detail style; buttons are added in the order listed below.
        AddableBottomSheetDialogFragment.Builder().apply {
            //設定 more action dialog 背景顏色
            setBackgroundColor(postDetailStyle.moreActionBackgroundColor)
            //設定 more action dialog 選項字體顏色
            setTextColor(postDetailStyle.moreActionTextColor)

            // The viewer's own author record decides which actions are offered.
            val user = postDetailViewModel.user.author

            // Rankings not listed below get no moderation buttons, only share when it is
            // requested.
            when(user.ranking) {
                // A normal user gets delete on their own post, matched by author id, and report on
                // anyone else's.
                Author.UserRanking.Normal -> {
                    //自己的貼文
                    if (post.header.author.id == user.id) {
                        addButton(
                            AddableBottomSheetDialogFragment.getDeleteButton(post,true)
                        )
                    } else {
                        addButton(
                            AddableBottomSheetDialogFragment.getImpeachButton(post,true)
                        )
                    }

                }
                // A supervisor always gets delete and report; with announcements enabled, a
                // non-announcement post offers set announcement and an announcement post offers
                // cancel.
                Author.UserRanking.Supervisor -> {
                    addButton(
                        AddableBottomSheetDialogFragment.getDeleteButton(post,true)
                    )
                    addButton(
                        AddableBottomSheetDialogFragment.getImpeachButton(post,true)
                    )
                    // With isShowAnnouncement false, neither announcement button appears whatever
                    // the post is.
                    if (!post.isAnnouncement && isShowAnnouncement) {
                        addButton(
                            AddableBottomSheetDialogFragment.getUpdateAnnouncementButton(
                                post,
                                true
                            )
                        )
                    }else {
                        // Reached when the post is already an announcement or announcements are
                        // hidden; the cancel button appears only in the first case.
                        if (isShowAnnouncement){
                            addButton(
                                AddableBottomSheetDialogFragment.getCancelAnnouncementButton(post,true)
                            )
                        }

                    }
                }
                // An owner gets the same buttons as a supervisor, plus edit at the end.
                Author.UserRanking.Owner -> {
                    addButton(
                        AddableBottomSheetDialogFragment.getDeleteButton(post,true)
                    )
                    addButton(
                        AddableBottomSheetDialogFragment.getImpeachButton(post,true)
                    )
                    if (!post.isAnnouncement && isShowAnnouncement) {
                        addButton(
                            AddableBottomSheetDialogFragment.getUpdateAnnouncementButton(
                                post,
                                true
                            )
                        )
                    }else{
                        if (isShowAnnouncement){
                            addButton(
                                AddableBottomSheetDialogFragment.getCancelAnnouncementButton(post,true)
                            )
                        }
                    }
                    // Edit is offered only in the Owner branch.
                    addButton(
                        AddableBottomSheetDialogFragment.getEditButton(post,true)
                    )
                }
                else -> {}
            }
            // Share builds the same plain-text chooser as sharePost, from the post id placed in a
            // URL template.
            if (showShareOption) {
                //設定分享貼文
                addButton(
                    AddableBottomSheetDialogFragment.ButtonSetting(
                        buttonText = "分享貼文"
                    ) {
                        CommunityLogger.logEvent(
                            CommunityEvent.Forum.SharePost(
                                accessType = AccessType.getType(sharedPreferences.isProUser()),
                                articleId = post.id,
                                from = PageFrom.POST_DETAIL_PAGE
                            )
                        )

                        // The shared text is the resource template with the post id filled in.
                        val storeUrl = getString(R.string.community_share_url_template,post.id)
                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, storeUrl)
                            type = "text/plain"
                        }
                        val title = this@PostDetailActivity.getString(R.string.community_share_post_title)
                        startActivity(Intent.createChooser(shareIntent, title))
                        // Called after the chooser starts.
                        it.commit()
                    }
                )
            }
        }.build().show(supportFragmentManager, "AddableBottomSheetDialogFragment")
    }

    /**
     * Expansion is handled entirely by the view model; its errors arrive on expandError.
     */
    override fun clickExpand(post: ForumPost) {
        postDetailViewModel.expandPost(post)
    }

    /**
     * Logged with the detail-page source before the view model toggles the like.
     */
    override fun likePost(post: ForumPost) {
        CommunityLogger.logEvent(
            CommunityEvent.Forum.LikePost(
                accessType = AccessType.getType(sharedPreferences.isProUser()),
                articleId = post.id,
                from = PageFrom.POST_DETAIL_PAGE
            )
        )
        postDetailViewModel.likePost(post)
    }

    /**
     * Opens a remote image in PhotoDetailActivity; a null URL does nothing.
     */
    override fun clickPhoto(imageUrl: String?, imageView: View?) {
        // A null URL returns before any Intent is built.
        imageUrl ?: return
        // The shared-element animation is used only when the tapped view is known; otherwise the
        // photo page opens with no options bundle.
        val options = imageView?.let {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                it,
                this.getString(R.string.community_photo_image_shared_element_transition_name)
            )
        }
        startActivity(
            PhotoDetailActivity.createIntent(this, imageUrl),
            options?.toBundle()
        )
    }

    /**
     * Same flow as the URL version, for a local Uri such as an image waiting to be uploaded.
     */
    override fun clickPhoto(filePath: Uri?, imageView: View?) {
        filePath?: return
        val options = imageView?.let {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                it,
                this.getString(R.string.community_photo_image_shared_element_transition_name)
            )
        }
        startActivity(
            PhotoDetailActivity.createIntent(this, filePath),
            options?.toBundle()
        )
    }

    /**
     * Logged before the view model changes the bookmark; failures arrive on bookmarkPostError.
     */
    override fun clickBookmark(post: ForumPost) {
        CommunityLogger.logEvent(
            CommunityEvent.Forum.BookmarkPost(
                accessType = AccessType.getType(sharedPreferences.isProUser()),
                articleId = post.id,
                from = PageFrom.POST_DETAIL_PAGE
            )
        )
        postDetailViewModel.bookmarkPost(post)
    }

    override fun clickToDiscuss(post: ForumPost, view: View?) {
        //不需要
    }

    /**
     * Logs, then opens the system share chooser with the post URL as plain text; nothing is
     * returned to this page.
     */
    override fun sharePost(post: ForumPost) {
        CommunityLogger.logEvent(
            CommunityEvent.Forum.SharePost(
                accessType = AccessType.getType(sharedPreferences.isProUser()),
                articleId = post.id,
                from = PageFrom.POST_DETAIL_PAGE
            )
        )

        // The share URL is the resource template with the post id filled in.
        val storeUrl = getString(R.string.community_share_url_template,post.id)

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, storeUrl)
            type = "text/plain"
        }
        val title = this.getString(R.string.community_share_post_title)
        startActivity(Intent.createChooser(shareIntent, title))
    }

    /**
     * The event's articleId is the reply's id, not the post's.
     */
    override fun clickLikeReply(reply: Reply) {
        CommunityLogger.logEvent(
            CommunityEvent.Forum.Detail.LikeReply(
                accessType = AccessType.getType(sharedPreferences.isProUser()),
                articleId = reply.id
            )
        )
        postDetailViewModel.likeReply(reply)
    }

    /**
     * Removes the image from the view model; the images observer then refreshes the grid and may
     * show the photo button again.
     */
    override fun cancelUpload(image: Image) {
        postDetailViewModel.cancelUploadImage(image)
    }

    /**
     * 公版跳轉
     */
    class Contract : ActivityResultContract<Contract.ExtraData, Contract.ResultInfo?>() {

        /**
         * Launch arguments, matching one-to-one the parameters of the companion createIntent.
         */
        data class ExtraData(
            /**
             * 貼文資料
             */
            val post: ForumPost,
            /**
             * 社團資料
             */
            val community: Community?,
            /**
             * 貼文詳情頁樣式
             */
            val detailStyle: ForumPostDetailStyle,
            /**
             * 顯示使用者排行
             */
            val showUserRanking: ShowUserRanking,
            /**
             * 是否顯示公告
             */
            val isShowAnnouncement: Boolean
        )

        /**
         * Null means the page closed with nothing to report; otherwise the post was either acted
         * on or deleted.
         */
        sealed class ResultInfo
        /**
         * Carries the latest post after replies or other actions, read from the back callback's
         * result.
         */
        data class AfterDoSomething(
            val post: ForumPost?
        ) : ResultInfo()
        /**
         * Only produced with a real id; a stored -1 yields null instead.
         */
        data class AfterDelete(
            val deletePostId: Long
        ) : ResultInfo()

        /**
         * Builds its Intent through the companion createIntent.
         */
        override fun createIntent(context: Context, input: ExtraData): Intent {
            return PostDetailActivity.createIntent(
                context = context,
                post = input.post,
                community = input.community,
                detailStyle = input.detailStyle,
                showUserRanking = input.showUserRanking,
                isShowAnnouncement = input.isShowAnnouncement
            )
        }

        /**
         * Reads the Intent built by the delete observer or by the back callback.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): ResultInfo? {
            // RESULT_CANCELED, and the data-less RESULT_OK sent by the announcement observers,
            // both end here as null.
            if (resultCode != RESULT_OK || intent == null) {
                return null
            }
            // The delete flag takes priority over a returned post.
            return if (intent.getBooleanExtra(EXTRA_HAS_DELETE, false)) {
                // For example, an id of 42 gives AfterDelete(42), while the fallback -1 gives
                // null.
                val deletePostId = intent.getLongExtra(EXTRA_DELETE_POST_ID, -1)
                if (deletePostId != -1L) AfterDelete(deletePostId) else null
            } else {
                // A RESULT_OK Intent without a post extra also yields null.
                IntentCompat.getParcelableExtra(intent, EXTRA_REPLY_ACTION_POST_KEY, ForumPost::class.java)?.let {
                    AfterDoSomething(it)
                }
            }
        }
    }

    /**
     * 跳轉設定到編輯公告
     */
    class AnnouncementContract : ActivityResultContract<AnnouncementContract.ExtraData, AnnouncementContract.ResultInfo?>(){
        /**
         * Only the result code matters here; any data Intent is ignored.
         */
        sealed class ResultInfo
        /**
         * Any code other than RESULT_OK, including the RESULT_CANCELED set by the back callback.
         */
        object Cancel : ResultInfo()
        /**
         * RESULT_OK, set when an announcement is created, updated or removed, but also when the
         * back callback returns an acted-on post.
         */
        object Success: ResultInfo()

        /**
         * Same fields as Contract.ExtraData, so both contracts open the page the same way.
         */
        data class ExtraData(
            /**
             * 貼文資料
             */
            val post: ForumPost,
            /**
             * 社團資料
             */
            val community: Community?,
            /**
             * 貼文詳情頁樣式
             */
            val detailStyle: ForumPostDetailStyle,
            /**
             * 顯示使用者排行
             */
            val showUserRanking: ShowUserRanking,
            /**
             * 是否顯示公告
             */
            val isShowAnnouncement: Boolean
        )

        /**
         * Builds its Intent through the companion createIntent.
         */
        override fun createIntent(context: Context, input: ExtraData): Intent {
            return PostDetailActivity.createIntent(
                context = context,
                post = input.post,
                community = input.community,
                detailStyle = input.detailStyle,
                showUserRanking = input.showUserRanking,
                isShowAnnouncement = input.isShowAnnouncement
            )
        }

        /**
         * Maps result codes only: RESULT_OK becomes Success, and every other code becomes Cancel.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): ResultInfo? {
            return when(resultCode){
                RESULT_OK -> {
                    Success
                }
                else -> {
                    Cancel
                }
            }
        }
    }
}
