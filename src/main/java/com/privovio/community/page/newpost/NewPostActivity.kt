/*
 * Runs a screen for composing a new forum post, returned to the caller through Contract as a
 * ForumPost or null. Typed text, tagged stocks and picked or captured images all go to
 * NewPostViewModel. The screen redraws from the view model's LiveData: newPostPage fills the
 * stock-tag and image lists, sendResult closes the screen or dismisses the progress dialog, and
 * closeLabelStock removes the stock search fragment. Gallery and camera results reach the view
 * model through DealPickImage and DealPictureCapture. registerCallback runs in onCreate, before
 * any picker button can be tapped. Back presses open a discard dialog only while the view model
 * reports a usable post.
 */
package com.privovio.community.page.newpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.community.di.COMMUNITY_NEW_POST_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.extension.hideKeyBoard
import com.privovio.community.extension.showKeyBoard
import com.privovio.community.extension.toast
import com.privovio.community.model.analytics.AccessType
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.newpost.ICancelLabelStock
import com.privovio.community.model.newpost.ICancelUploadImage
import com.privovio.community.page.labelstock.LabelStockSearchFragment
import com.privovio.community.page.main.dialog.ProgressingDialogFragment
import com.privovio.community.source.CommunityError
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.camara.CameraManager
import com.privovio.community.utils.camara.ICameraOnResult
import com.privovio.community.utils.storage.IStorageOnResult
import com.privovio.community.utils.storage.StorageManager
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityActivityNewPostBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the cancel target for both adapters, which hold it through WeakReference, so removing a
 * stock tag or an image thumbnail goes back to the view model.
 */
class NewPostActivity : AppCompatActivity(),
    ICancelLabelStock,
    ICancelUploadImage {

    /**
     * Lets a caller launch the screen with only a style, so the user falls back to
     * NewPostViewModel.user in onCreate.
     */
    class Contract : ActivityResultContract<Contract.ExtraData, ForumPost?>() {

        data class ExtraData(
            val style: CommunityNewPostStyle
        )

        override fun createIntent(context: Context, input: ExtraData): Intent {
            return NewPostActivity.createIntent(context, input.style)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ForumPost? {
            // Cancelling, the discard dialog and the back button all finish without RESULT_OK, so
            // they all give null. Only the Success branch of the sendResult observer sets
            // RESULT_OK with the post.
            if (resultCode != Activity.RESULT_OK) return null
            return intent?.let {
                IntentCompat.getParcelableExtra(it, ARG_CREATE_NEW_POST_KEY, ForumPost::class.java)
            }
        }
    }

    companion object {
        private const val USER_KEY = "community_user_key"
        private const val NEW_POST_STYLE_KEY = "community_new_post_style_key"
        private const val ARG_CREATE_NEW_POST_KEY = "arg_create_new_post_key"

        /**
         * Passes the user explicitly, which onCreate prefers over the view model's user.
         */
        fun createIntent(context: Context, user: User, style: CommunityNewPostStyle): Intent {
            return Intent(context, NewPostActivity::class.java)
                .putExtra(USER_KEY, user)
                .putExtra(NEW_POST_STYLE_KEY, style)
        }

        fun createIntent(context: Context, style: CommunityNewPostStyle): Intent {
            return Intent(context, NewPostActivity::class.java)
                .putExtra(NEW_POST_STYLE_KEY, style)
        }
    }

    private val newPostViewModel: NewPostViewModel by viewModel(qualifier = COMMUNITY_NEW_POST_VIEWMODEL)

    private val dealPickImage by lazy { DealPickImage() }

    private val dealPictureCapture by lazy { DealPictureCapture() }

    private val cameraManager: CameraManager by inject()

    private val sharedPreferences: CommunitySharedPreferences by inject(
        qualifier = COMMUNITY_SHARED_PREFERENCES_NAME,
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    /**
     * Both launchers are registered as property initializers, which keeps registration before the
     * activity is started, as the Activity Result API requires. Each only forwards the raw result
     * to its manager, which then calls the callback given in registerCallback.
     */
    private val photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        StorageManager.getInstance().onActivityResult(activityResult.resultCode, activityResult.data)
    }

    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        cameraManager.onActivityResult(activityResult.resultCode, activityResult.data)
    }

    private lateinit var binding: CommunityActivityNewPostBinding

    private lateinit var labelStocksAdapter: LabelStockAdapter

    private lateinit var imagesAdapter: NewPostImagesAdapter

    private var user: User? = null

    private lateinit var newPostStyle: CommunityNewPostStyle

    /**
     * Starts enabled, and the newPostPage observer then keeps it in step with isAvailablePost.
     */
    private val newPostOnBackPressedCallback: NewPostOnBackPressedCallback =
        NewPostOnBackPressedCallback()

    private inner class NewPostOnBackPressedCallback : OnBackPressedCallback(true) {
        // Shows a confirm/keep dialog instead of leaving. The negative button has no action of its
        // own, so it only closes the dialog and the draft stays.
        override fun handleOnBackPressed() {
            AlertDialog.Builder(this@NewPostActivity)
                .setTitle(R.string.community_new_post_cancel_edit_title)
                .setMessage(R.string.community_new_post_cancel_edit_message)
                .setPositiveButton(R.string.community_new_psot_positive_button) { _, _ ->
                    CommunityLogger.logEvent(
                        CommunityEvent.NewPost.NewPostCancel(
                            AccessType.getType(sharedPreferences.isProUser),
                            sharedPreferences.authorId
                        )
                    )
                    // Disabling the callback before re-dispatching makes the dispatcher skip it.
                    // The back press then reaches the default handling and the activity closes
                    // instead of showing this dialog again.
                    this.isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
                .setNegativeButton(R.string.community_new_post_negative_button) { _, _ ->

                }
                .show()
        }
    }

    /**
     * Tracks whether the keyboard is assumed shown, so the background tap knows whether to hide or
     * show it. It is only a flag and is not read back from the window.
     */
    private var hasShowKeyBoard: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityActivityNewPostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setOnApplyWindowInsetsListenerCompat()

        // Any style that is missing, in the extras or because there is no intent, becomes a
        // default CommunityNewPostStyle. This way setStyle and the adapters never read an
        // uninitialised lateinit.
        intent?.let { intent ->
            user = IntentCompat.getParcelableExtra(intent, USER_KEY, User::class.java)
            newPostStyle = IntentCompat.getParcelableExtra(intent, NEW_POST_STYLE_KEY, CommunityNewPostStyle::class.java)
                ?: CommunityNewPostStyle()
        }
        user = user ?: newPostViewModel.user
        if (::newPostStyle.isInitialized.not()) {
            newPostStyle = CommunityNewPostStyle()
        }

        // hasShowKeyBoard is set by focus or a click on the edit text, or when a background tap
        // shows the keyboard. Tapping the page background hides the keyboard if that flag is set,
        // and shows it otherwise.
        binding.newPostPageContentConstrainLayout.setOnClickListener {
            if(hasShowKeyBoard){
                hasShowKeyBoard = false
                hideKeyBoard(this, binding.newPostTextContentEditText)
            }else{
                hasShowKeyBoard = true
                showKeyBoard(this, binding.newPostTextContentEditText)
            }
        }

        // registerCallback comes first so the picker callbacks exist before any button works.
        // setStyle runs after initEditText, so the send colour it picks reflects the empty text
        // box at start-up.
        registerCallback()
        initToolbar()
        initHeader()
        initEditText()
        initImages()
        initBottomButtons()
        setStyle()
        observeViewModel()
    }

    private fun initToolbar() {
        binding.cancelTouchView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        //發送發言
        binding.sendTouchButton.setOnClickListener {
            // Counts every character in the box, whitespace included. For example, 601 characters
            // only show the limit dialog, with the limit of 600 formatted into the title, and
            // nothing is sent.
            if (binding.newPostTextContentEditText.length() > 600) {
                AlertDialog.Builder(it.context)
                    .setPositiveButton(R.string.community_confirm_text, null)
                    .setTitle(getString(R.string.community_content_reach_maximum_number, 600))
                    .show()
                return@setOnClickListener
            }
            // The "Progressing" tag is how the Failure branch of the sendResult observer finds
            // this dialog to dismiss it. On success the activity simply finishes.
            val progressingDialog =
                ProgressingDialogFragment.newInstance()
            progressingDialog.show(supportFragmentManager, "Progressing")
            user?.let {
                newPostViewModel.sendNewPost()
            } ?: newPostViewModel.sendNewPost()
        }
    }

    private fun initHeader() {
        // With no user, neither from the extras nor from the view model, the header keeps its
        // layout defaults and only the stock-tag list below is set up.
        user?.let { user ->
            //header profile image
            Glide.with(this@NewPostActivity)
                .load(user.author.profileUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.newPostHeaderInclude.profileImageView)
            //header name
            binding.newPostHeaderInclude.authorNameTextView.text = user.author.displayName
            //ranking
            user.author.ranking?.let { ranking ->
                val showRanking = newPostStyle.showUserRanking.isShowRanking(ranking)
                // The style decides, rank by rank, whether the ranking row is shown. Icon and name
                // are only filled in when it is, and a user with no ranking leaves the group as
                // laid out.
                binding.newPostHeaderInclude.rankingGroup.isVisible = showRanking
                if (showRanking) {
                    //ranking icon
                    binding.newPostHeaderInclude.authorRankingIconImageView.setImageResource(ranking.iconDrawable)
                    //ranking name
                    binding.newPostHeaderInclude.authorRankingTextView.text = ranking.displayName
                }
            }
        }

        // The post header layout is shared with published posts, so the menu and timestamp are
        // hidden while composing.
        binding.newPostHeaderInclude.moreActionImageView.isVisible = false
        binding.newPostHeaderInclude.moreActionTouchView.isVisible = false
        binding.newPostHeaderInclude.postCreateTimeTextView.isVisible = false

        //region 標籤股票
        binding.newPostHeaderInclude.stockTagContainerRecyclerView.overScrollMode =
            View.OVER_SCROLL_NEVER
        // A wrapping flexbox lets the stock-tag chips flow onto new lines instead of scrolling
        // sideways.
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        binding.newPostHeaderInclude.stockTagContainerRecyclerView.layoutManager =
            flexboxLayoutManager
        labelStocksAdapter =
            LabelStockAdapter(
                requestManager = Glide.with(this@NewPostActivity),
                iCancelLabelStock = WeakReference(this)
            )
        binding.newPostHeaderInclude.stockTagContainerRecyclerView.adapter = labelStocksAdapter
        //endregion 標籤股票
    }

    private fun initEditText() {
        binding.newPostTextContentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Sends every edit to the view model as a plain string, with null becoming empty.
                // The post content therefore lives in the view model, not just in the view.
                newPostViewModel.onTextChange(s?.toString().orEmpty())
            }

            override fun afterTextChanged(s: Editable?) {
                // Text of only spaces or newlines counts as blank, so "   " leaves sending
                // disabled.
                setSendNewPostAvailable(!(s.isNullOrBlank()))
            }
        })

        binding.newPostTextContentEditText.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus)
                hasShowKeyBoard = true
        }
        binding.newPostTextContentEditText.setOnClickListener {
            hasShowKeyBoard = true
        }
    }

    /**
     * Changes the colour of the send label and the enabled state of the touch target together, so
     * the two stay in step.
     */
    private fun setSendNewPostAvailable(available: Boolean) {
        if (available) {
            binding.sendNewPostTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    newPostStyle.publishAbleTextColor
                )
            )
            binding.sendTouchButton.isEnabled = true
        } else {
            binding.sendNewPostTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    newPostStyle.publishUnableTextColor
                )
            )
            binding.sendTouchButton.isEnabled = false
        }
    }

    private fun initImages() {
        binding.newPostImagesRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // Shows images two to a row, and the item decoration is given the same span count so the
        // spacing lines up with the grid.
        val layoutManager = GridLayoutManager(this, 2)
        binding.newPostImagesRecyclerView.layoutManager = layoutManager
        val itemDecoration = ImagesDividerItemDecoration(this, spanCount = 2)
        binding.newPostImagesRecyclerView.addItemDecoration(itemDecoration)
        val sendPhotoCardStyle = newPostStyle.sendPhotoCardStyle
        imagesAdapter = NewPostImagesAdapter(
            style = sendPhotoCardStyle,
            requestManager = Glide.with(this),
            iCancelUploadImage = WeakReference(this)
        )
        binding.newPostImagesRecyclerView.adapter = imagesAdapter
    }

    private fun initBottomButtons() {
        binding.communityLabelStockImageButton.setOnClickListener {
            //標籤股票搜尋
            binding.labelStockPageContainerFrameLayout.visibility = View.VISIBLE
            val labelStockFragment = LabelStockSearchFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.label_stock_page_container_frameLayout,
                    labelStockFragment,
                    "LabelStockSearchFragment"
                )
                .commit()
        }
        binding.communityPhotoImageButton.setOnClickListener {
            //選取相冊
            val intent =
                StorageManager.getInstance().getGetStoragePhotoIntent()
            // The picked image comes back through photoLauncher to StorageManager, which reports
            // to dealPickImage.
            photoLauncher.launch(intent)
        }
        binding.communityCameraImageButton.setOnClickListener {
            //相機
            val intent = cameraManager.getTakePictureIntent(this)
            // A null camera intent means nothing is launched and the tap has no effect.
            if (intent != null) {
                cameraLauncher.launch(intent)
            }
        }
    }

    private fun closeLabelStockSearch(fragment: Fragment?) {
        // A null fragment returns early, which also leaves the container visible.
        if (fragment == null) return
        supportFragmentManager.beginTransaction()
            .remove(fragment)
            .commit()
        binding.labelStockPageContainerFrameLayout.visibility = View.GONE
    }

    private fun observeViewModel() {
        newPostViewModel.newPostPage.observe(this) { newPostPage ->
            if(newPostPage == null) return@observe
            newPostPage.header.stockTags?.let {
                labelStocksAdapter.submitList(it)
            }
            newPostPage.newPost.images?.let {
                imagesAdapter.submitList(it)
                // Only a count of exactly one hides both image buttons. With 0 or 2 images they
                // stay visible. A null image list leaves them as they were.
                if (it.count() == 1) {
                    binding.communityCameraImageButton.isVisible = false
                    binding.communityPhotoImageButton.isVisible = false
                } else {
                    binding.communityCameraImageButton.isVisible = true
                    binding.communityPhotoImageButton.isVisible = true
                }
            }
            // The discard prompt only guards a post the view model considers usable. Otherwise
            // back exits at once.
            newPostOnBackPressedCallback.isEnabled = newPostPage.newPost.isAvailablePost()
        }
        newPostViewModel.sendResult.observe(this) { sendResult ->
            if(sendResult == null) return@observe
            when (sendResult) {
                is NewPostSendResult.Success -> {
                    toast(R.string.community_new_post_success)
                    // The new post goes back under ARG_CREATE_NEW_POST_KEY, the key
                    // Contract.parseResult reads.
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra(ARG_CREATE_NEW_POST_KEY, sendResult.data)
                    )
                    finish()
                }
                is NewPostSendResult.Failure -> {
                    // Failure only removes the progress dialog, so the draft stays editable for
                    // another try. Any message comes from the sendError observer.
                    val progressingFragment =
                        supportFragmentManager.findFragmentByTag("Progressing") as? DialogFragment
                    progressingFragment?.dismiss()
                }
            }
        }
        newPostViewModel.sendError.observe(this) {
            if(it == null) return@observe
            // Only ServerException errors produce a toast. Other errors are ignored here.
            if (it is ServerException) {
                toast(it.message)
            }
        }
        newPostViewModel.closeLabelStock.observe(this) { isClose ->
            if(isClose == null) return@observe
            // False and null both leave the search page open. Only true closes it.
            if (isClose) {
                val labelStockFragment =
                    supportFragmentManager.findFragmentByTag("LabelStockSearchFragment")
                closeLabelStockSearch(labelStockFragment)
            }
        }
    }

    override fun cancelLabelStock(stock: StockTag) {
        newPostViewModel.cancelLabelStock(stock)
    }

    override fun cancelUpload(image: Image) {
        newPostViewModel.cancelUploadImage(image)
    }

    /**
     * Turns the gallery outcome into a kotlin.Result for NewPostViewModel.uploadImage. A cancel
     * becomes a CANCEL failure with no cause, and an error becomes an ILLEGAL failure with the
     * throwable. The resultCode is not passed on.
     */
    private inner class DealPickImage : IStorageOnResult {
        override fun onSuccess(uri: Uri) {
            newPostViewModel.uploadImage(kotlin.Result.success(uri))
        }

        override fun onCancel() {
            newPostViewModel.uploadImage(
                kotlin.Result.failure<Uri>(
                    CommunityError(
                        CommunityError.Code.CANCEL,
                        CommunityError.API.PICK_IMAGE,
                        null
                    )
                )
            )
        }

        override fun onError(resultCode: Int, t: Throwable?) {
            newPostViewModel.uploadImage(
                kotlin.Result.failure<Uri>(
                    CommunityError(
                        CommunityError.Code.ILLEGAL,
                        CommunityError.API.PICK_IMAGE,
                        t
                    )
                )
            )
        }
    }

    /**
     * Does the same mapping as DealPickImage for camera captures, tagged with PICTURE_CAPTURE so
     * the view model can tell the two sources apart.
     */
    private inner class DealPictureCapture : ICameraOnResult {
        override fun onSuccess(uri: Uri) {
            newPostViewModel.uploadImage(kotlin.Result.success(uri))
        }

        override fun onCancel() {
            newPostViewModel.uploadImage(
                kotlin.Result.failure<Uri>(
                    CommunityError(
                        CommunityError.Code.CANCEL,
                        CommunityError.API.PICTURE_CAPTURE,
                        null
                    )
                )
            )
        }

        override fun onError(resultCode: Int, t: Throwable?) {
            newPostViewModel.uploadImage(
                kotlin.Result.failure<Uri>(
                    CommunityError(
                        CommunityError.Code.ILLEGAL,
                        CommunityError.API.PICTURE_CAPTURE,
                        t
                    )
                )
            )
        }
    }

    /**
     * Hands the singleton StorageManager and the injected CameraManager the callbacks that their
     * onActivityResult calls report to.
     */
    private fun registerCallback() {
        StorageManager.getInstance().registerCallback(dealPickImage)

        cameraManager.registerCallback(dealPictureCapture)

        // Registering with this activity as lifecycle owner makes the dispatcher drop the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, newPostOnBackPressedCallback)
    }

    /**
     * 套用 newPostStyle 的顏色、文字與圖示
     */
    private fun setStyle() {
        // Every colour field in the style is a colour resource id, resolved here through
        // ContextCompat.
        binding.newPostContainerConstraintLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                newPostStyle.backgroundColor
            )
        )
        binding.newPostPageTitleTextView.setText(newPostStyle.title)
        binding.newPostPageTitleTextView.setTextColor(
            ContextCompat.getColor(
                this,
                newPostStyle.titleTextColor
            )
        )
        //取消文字
        binding.cancelNewPostTextView.setTextColor(
            ContextCompat.getColor(
                this,
                newPostStyle.cancelTextColor
            )
        )
        //送出文字
        if (binding.newPostTextContentEditText.text.isBlank()) {
            // Picks the starting send colour from the current text. Later changes come from
            // setSendNewPostAvailable in the text watcher.
            binding.sendNewPostTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    newPostStyle.publishUnableTextColor
                )
            )
        } else {
            binding.sendNewPostTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    newPostStyle.publishAbleTextColor
                )
            )
        }
        //名字
        binding.newPostHeaderInclude.authorNameTextView.setTextColor(
            ContextCompat.getColor(
                this,
                newPostStyle.headerStyle.nameTextColor
            )
        )
        //ranking
        binding.newPostHeaderInclude.authorRankingIconImageView.imageTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    newPostStyle.headerStyle.rankingIconTintColor
                )
            )
        binding.newPostHeaderInclude.authorRankingTextView.setTextColor(
            ContextCompat.getColor(
                this,
                newPostStyle.headerStyle.rankingTextColor
            )
        )
        //hint
        binding.newPostTextContentEditText.setHint(newPostStyle.hint)
        binding.newPostTextContentEditText.setHintTextColor(
            ContextCompat.getColor(
                this,
                newPostStyle.hintTextColor
            )
        )
        //輸入文字
        binding.newPostTextContentEditText.setTextColor(
            ContextCompat.getColor(
                this,
                newPostStyle.inputTextColor
            )
        )
        //相機icon
        binding.communityCameraImageButton.setImageResource(newPostStyle.cameraIcon)
        //相片icon
        binding.communityPhotoImageButton.setImageResource(newPostStyle.photoIcon)
    }
}
