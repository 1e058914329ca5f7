/*
 * Hosts one chat room screen. It reads a nickname, avatar URL, room id and an optional
 * ChatRoomParam from its arguments, builds the Koin-provided ChatRoomViewModel from them, and
 * binds that view model's LiveData to the message list, input bar, sticker panel, reply preview,
 * announcement banner and status overlays. User actions such as sending text, picking and
 * previewing an image, opening stickers or using long-press menus go to the view model. The state
 * it publishes comes back through observeViewModel into ChatRoomMessageAdapter and into the scroll
 * decisions. onViewCreated must run initView before initRecyclerView and observeViewModel, since
 * both read the adapter and layout manager that initView creates. The binding exists only between
 * onCreateView and onDestroyView, so callbacks that run later reach views through the nullable
 * _binding.
 */
package com.privovio.chat.view.chat

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.extension.hideKeyBoard
import com.privovio.chat.extension.showLongToast
import com.privovio.chat.model.ChatPageView
import com.privovio.chat.model.event.ChatEventLogger
import com.privovio.chat.model.utils.messageutil.SensitiveWordUtil
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatRoomUIState
import com.privovio.chat.model.variable.UserUpdateInfo
import com.privovio.chat.model.variable.WhiteListEvent
import com.privovio.chat.model.variable.event.Click
import com.privovio.chat.model.variable.event.Send
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.view.ProgressingDialogFragment
import com.privovio.chat.view.announcement.ChatAnnouncementActivity
import com.privovio.chat.view.chat.clickmessage.IClickMessage
import com.privovio.chat.view.chat.data.ChatOperator
import com.privovio.chat.view.chat.messagewindow.CustomMenu
import com.privovio.chat.view.chat.messagewindow.MessagePopupWindow
import com.privovio.chat.view.chat.viewholder.InfoListener
import com.privovio.chat.view.photo.detail.PhotoDetailActivity
import com.privovio.chat.view.photo.preview.PhotoPreviewActivity
import com.privovio.chat.view.sticker.StickerContainerFragment
import com.privovio.chat.viewmodel.ChatRoomViewModel
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.integration.R
import com.privovio.integration.databinding.ChatFragmentChatroomBinding
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The fragment is its own message-click handler unless the setting supplies one. It is also the
 * adapter's info listener and is handed to viewModel.addLifecycleObserver.
 */
class ChatRoomFragment : Fragment(), IClickMessage, InfoListener,
    ChatPageView {

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, which is why posted and scroll callbacks use _binding with safe calls instead.
     */
    private var _binding: ChatFragmentChatroomBinding? = null
    private val binding: ChatFragmentChatroomBinding
        get() = _binding!!

    /**
     * These three keep their defaults (empty strings and room 1) when the fragment has no
     * arguments. Otherwise onCreate overwrites them.
     */
    private var nickName: String = ""
    private var profileImageUrl: String = ""
    private var roomId: Long = 1


    /**
     * The view model is lazy, so these parameters are read on first access. That access first
     * happens in onViewCreated, after onCreate has copied the arguments in. Touching viewModel
     * earlier would build it with the default nickname, URL and room 1.
     */
    private val viewModel by viewModel<ChatRoomViewModel> {
        parametersOf(roomId, UserUpdateInfo(nickName = nickName, profileUrl = profileImageUrl))
    }

    /**
     * Assigned only inside onCreate's arguments block. The fragment must therefore carry
     * arguments, as both newInstance overloads ensure, before onViewCreated and the observers read
     * it.
     */
    private lateinit var setting: ChatRoomParam

    private val stickerModel: StickerModel by inject()

    /**
     * Built by applySetting during onViewCreated and read by the send button to block messages
     * with forbidden words.
     */
    private lateinit var wordUtil: SensitiveWordUtil
    private lateinit var chatLinearLayoutManager: LinearLayoutManager
    private lateinit var chatRoomMessageAdapter: ChatRoomMessageAdapter
    /**
     * Snapshot of isBottom() taken when the input is tapped or the sticker panel opens. The layout
     * listener uses it, once the list shrinks, to decide whether to keep the newest row in view.
     */
    private var isNeedScrollToBottom = false

    /**
     * User拉數據後，需要暫時不捲動
     */
    private var isUpdateMessage = false

    /**
     * True only when the last fully visible row equals the adapter's latest index. For example, if
     * getLatestIndex() is 49 and row 49 is only partly on screen, the last complete position is 48
     * and the result is false. It also returns false when the view is gone or the layout manager
     * is not linear.
     */
    private fun isBottom(): Boolean =
        _binding?.chatRoomMessageRecyclerView?.layoutManager?.let { manager ->
            if (manager is LinearLayoutManager) {
                val positionOfLast =
                    manager.findLastCompletelyVisibleItemPosition()
                positionOfLast == chatRoomMessageAdapter.getLatestIndex()
            } else {
                false
            }
        } ?: false

    /**
     * 是否可傳送訊息或貼圖
     */
    private fun isChatRoomConnected() = viewModel.hasWebSocketConnected.value == true

    //region 照片功能
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // The picked image goes to the preview screen first. Only the URI that the preview
                // returns gets uploaded, and cancelling the picker gives null, which does nothing.
                photoPreviewLauncher.launch(
                    PhotoPreviewActivity.Contract.ExtraData(
                        uri,
                        SEND_IMAGE_URI_KEY
                    )
                )
            }
        }

    /**
     * Both launchers are registered while the fragment is constructed, which the Activity Result
     * API requires before the STARTED state. This one is declared after pickImageLauncher but only
     * read inside its callback, which runs long after construction.
     */
    private val photoPreviewLauncher =
        registerForActivityResult(PhotoPreviewActivity.Contract()) { uri ->
            if (uri != null) {
                // Reached only when the user confirms in the preview screen.
                postImage(uri)
            }
        }
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any missing key falls back to its default: empty strings and room 1.
        arguments?.let {
            nickName = it.getString(NICKNAME_KEY, "")
            profileImageUrl = it.getString(PROFILE_IMAGE_URL_KEY, "")
            roomId = it.getLong(ROOM_ID_KEY, 1)

            // BundleCompat hides the API-level differences of getParcelable. A fragment made by
            // the four-argument newInstance has no setting, so it gets a default ChatRoomParam.
            setting = BundleCompat.getParcelable(
                it,
                CHAT_ROOM_SETTING_KEY,
                ChatRoomParam::class.java
            ) ?: ChatRoomParam()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = ChatFragmentChatroomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping empty background dismisses both input surfaces, the soft keyboard and the
        // sticker panel.
        binding.chatRoomConstraintLayout.setOnClickListener {
            requireActivity().hideKeyBoard()
            viewModel.setIsNeedToShowSticker(false)
        }

        // This is the first line that touches viewModel, so the lazy view model is created here,
        // after onCreate has filled in its parameters.
        observeWhiteListCheckResult()

        // Order matters: initView creates chatLinearLayoutManager and chatRoomMessageAdapter,
        // which initRecyclerView and the observers then use. applySetting runs last, but it still
        // runs before any send click can read wordUtil.
        initView()
        initStickers()
        initRecyclerView()
        observeViewModel()
        applySetting()
    }

    override fun onDestroyView() {
        // Detaches the adapter, which lives on as a field, from the RecyclerView that is about to
        // be discarded. The binding is nulled after that, then the superclass runs.
        binding.chatRoomMessageRecyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }
    //endregion

    private fun observeWhiteListCheckResult() {
        // EditTextCheckEvent answers checkEditText, issued when the input gains focus.
        // PostImageCheckEvent answers checkPostImage, issued by the gallery button. The host's
        // optional callback sees every result first.
        viewModel.whiteListEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is WhiteListEvent.EditTextCheckEvent -> {
                    setting.chatRoomWhiteListResultCallback?.let {
                        // With no activity attached, this returns from the whole observer, so the
                        // keyboard handling below is skipped too.
                        val activity = activity ?: return@observe
                        it.onResult(activity, event.result)
                    }
                    when (event.result) {
                        // When the user must log in or bind a phone number first, focus is dropped
                        // and the keyboard closed so no text can be typed.
                        WhiteListInspectorResult.NeedBindCellphone,
                        WhiteListInspectorResult.NeedLoginOrRegister -> {
                            requireActivity().hideKeyBoard()
                            binding.messageEditText.clearFocus()
                        }
                        else -> {}
                    }
                }
                is WhiteListEvent.PostImageCheckEvent -> {
                    setting.chatRoomWhiteListResultCallback?.let {
                        val activity = activity ?: return@observe
                        it.onResult(activity, event.result)
                    }
                    when (event.result) {
                        // This is the second step of the gallery button: the picker opens only
                        // when the check answers CanTalk.
                        WhiteListInspectorResult.CanTalk -> {
                            pickImage()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Each button's visibility follows its feature flag. An empty custom word list selects the
     * bundled default array. A custom list arrives already lowercased from newInstance, which
     * matches the lowercased input tested on send.
     */
    private fun applySetting() {
        binding.stickerImageView.isVisible = setting.stickerMessageEnable
        binding.gallaryImageView.isVisible = setting.imageMessageEnable
        val useDefaultForbiddenWordList = setting.sensitiveWordList.isEmpty()
        val forbiddenWordList = if (useDefaultForbiddenWordList) {
            resources.getStringArray(R.array.chat_default_sensitive_word_list).toList()
        } else {
            setting.sensitiveWordList.toList()
        }
        initSensitiveUtil(forbiddenWordList)
    }

    private fun initSensitiveUtil(forbiddenList: List<String>) {
        wordUtil = SensitiveWordUtil(forbiddenList)
    }

    private fun observeViewModel() {
        /**
         * 讓 ViewModel 去接收生命週期的改變
         */
        viewModel.addLifecycleObserver(viewLifecycleOwner, this)
        // A null value is ignored. On login the adapter receives the current user id, because it
        // was built with whatever id the view model held in initView. The newest history page is
        // then loaded with no time limit.
        viewModel.hasLogin.observe(viewLifecycleOwner) { didLogin ->
            didLogin ?: return@observe
            if (didLogin) {
                chatRoomMessageAdapter.setChatroomUserId(viewModel.userId)
                // The newest page of the room's history.
                viewModel.getHistoryMessageV2(hasTimeLimit = false)
            }
        }
        // The network error overlay mirrors the connection state; null is ignored.
        viewModel.hasWebSocketConnected.observe(viewLifecycleOwner) { isConnected ->
            isConnected ?: return@observe
            binding.networkErrorConstraintLayout.isVisible = !isConnected
        }
        // The position and latest item are captured before submitList, because the diff is applied
        // asynchronously. The completion callback then compares the state before the update with
        // the new list to choose a scroll target.
        viewModel.messageState.observe(viewLifecycleOwner) { newState ->
            val refreshMessages = newState.messages
            isUpdateMessage = false

            // Both values must be taken now. Once the new list is applied, isBottom() and
            // getLatestItem() would describe the new content.
            val beforeIsBottom = isBottom()
            val beforeHeader = chatRoomMessageAdapter.getLatestItem()

            fun whenSubmittedFinished() {
                // True when the newest row is this user's own message and differs from the
                // previous latest item. Example: the old latest id is 100 and the new last
                // message, id 101, is from this user, so the result is true. A refresh whose last
                // id is still 100 gives false.
                val isSelfSend =
                    refreshMessages.isNotEmpty() && (refreshMessages.last() as? ChatMessage.ShowMessage)
                        ?.let { showMessage ->
                            showMessage.chatUser?.userId == viewModel.userId && beforeHeader?.id != showMessage.id
                        } ?: false

                /**
                 * 跳至最後已讀訊息，或捲動至底部
                 */
                fun onceFinishedScrollToLatestReadPosition() {
                    // The presence of an unread divider means the room was entered with unread
                    // messages.
                    val isNeedToScrollToLatestRead =
                        refreshMessages.find { it is ChatMessage.UnReadDivider } != null
                    /**
                     * 進入時有未讀訊息，且在底部、原本沒有訊息時，才會跳至最後已讀訊息
                     */
                    if (isNeedToScrollToLatestRead && beforeIsBottom && beforeHeader == null) {
                        // The list is searched for the ShowMessage whose id matches the last-read
                        // id. If none is found, the index is null and no jump happens.
                        val lastStopMessageId = viewModel.latestReadInfo.roomMessageId
                        val unReadDividerIndex = refreshMessages.find {
                            it is ChatMessage.ShowMessage && it.id == lastStopMessageId
                        }
                            ?.let { refreshMessages.indexOf(it) }
                        unReadDividerIndex?.let {
                            _binding?.chatRoomMessageRecyclerView?.scrollToPosition(it)
                        }
                    }else if(isSelfSend || beforeIsBottom){
                        // Otherwise new messages are followed only when the user sent the latest
                        // one or was already at the bottom. Someone reading older history keeps
                        // their position.
                        val bottomIndex = chatRoomMessageAdapter.getLatestIndex()
                        _binding?.chatRoomMessageRecyclerView?.scrollToPosition(bottomIndex)
                    }
                }
                onceFinishedScrollToLatestReadPosition()

                /**
                 * Reply功能
                 */
                fun onceFinishedScrollToFocusPosition(){
                    // This runs after the read/bottom scroll, so a reply-focus position, when
                    // present, wins over it.
                    newState.focusOnTargetPosition?.focusOnce?.also {
                        _binding?.chatRoomMessageRecyclerView?.scrollToPosition(it)
                    }
                }
                onceFinishedScrollToFocusPosition()
            }
            // whenSubmittedFinished runs only after the adapter has committed the new list, so the
            // indices it scrolls to are valid.
            chatRoomMessageAdapter.submitList(refreshMessages) {
                whenSubmittedFinished()
            }
        }
        // The online count is inserted into a string template.
        viewModel.onLineUserCount.observe(viewLifecycleOwner) { count ->
            binding.onlinePeopleTextView.text =
                getString(R.string.chat_online_template, count)
        }
        // The floating date label gets the text produced by changeMessageTime in the scroll
        // listener. It is hidden while the list sits at the bottom.
        viewModel.timText.observe(viewLifecycleOwner) { text ->
            binding.topMessageTimeTextView.text = text
            if (isBottom()) {
                binding.topMessageTimeTextView.isVisible = false
            } else {
                binding.topMessageTimeTextView.isVisible = true
            }
        }
        // Each false value shows the no-permission dialog again.
        viewModel.hasAuthToSendMessage.observe(viewLifecycleOwner) { result ->
            if (!result) {
                showNoAuthDialog()
            }
        }
        // Each true value shows a new progress dialog tagged "Progressing". Each false value looks
        // up that tag in parentFragmentManager and dismisses whatever it finds; if nothing is
        // found, nothing happens.
        viewModel.isUploading.observe(viewLifecycleOwner) { isUploading ->
            if (isUploading) {
                ProgressingDialogFragment.newInstance()
                    .show(parentFragmentManager, "Progressing")
            } else {
                val dialogFragment =
                    parentFragmentManager.findFragmentByTag("Progressing")
                        ?: return@observe
                val fragment = dialogFragment as? DialogFragment
                fragment?.dismiss()
            }
        }
        // Loading hides the banner behind the spinner. Error hides both. Success shows the banner
        // only when announcements exist.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                ChatRoomUIState.Loading -> {
                    binding.chatLoadingFrameLayout.isVisible = true
                    binding.chatAnnouncementGroup.isVisible = false
                }
                is ChatRoomUIState.Success -> {
                    binding.chatLoadingFrameLayout.isVisible = false
                    if (uiState.announcements.isNotEmpty()) {
                        binding.chatAnnouncementGroup.isVisible = true

                        // The banner shows only the first announcement. Only text and reply-text
                        // content produce banner text; any other type shows an empty label.
                        val latestAnnouncement = uiState.announcements.first()
                        val text = when (val content = latestAnnouncement.message.content) {
                            is Content.Reply.Text -> content.content.text
                            is Content.Text -> content.text
                            else -> ""
                        }
                        binding.chatAnnouncementTextView.text = text
                    } else {
                        binding.chatAnnouncementGroup.isVisible = false
                    }
                }
                is ChatRoomUIState.Error -> {
                    binding.chatLoadingFrameLayout.isVisible = false
                    binding.chatAnnouncementGroup.isVisible = false
                }
            }
        }
        // The sticker fragment is reset on every visibility change, whether the panel is being
        // shown or hidden.
        viewModel.isNeedToShowSticker.observe(viewLifecycleOwner) { isNeed ->
            (getCurrentStickerFragment() as? StickerContainerFragment)?.neutralizeStickers()
            binding.stickerConstrainLayout.isVisible = isNeed
        }

        viewModel.replyFocusError.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.chat_reply_message_not_find, Toast.LENGTH_SHORT)
                .show()
        }
        // Each operator result maps to a short toast, and a null value is ignored.
        viewModel.chatOperatorEvent.observe(viewLifecycleOwner) { operator ->
            when (operator) {
                ChatOperator.AddAnnouncement.Failed -> {
                    Toast.makeText(
                        requireContext(),
                        R.string.chat_add_announcement_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                ChatOperator.AddAnnouncement.Success -> {
                    Toast.makeText(
                        requireContext(),
                        R.string.chat_add_announcement_success,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                ChatOperator.AddLimit.Failed -> {
                    Toast.makeText(
                        requireContext(),
                        R.string.chat_add_limit_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                ChatOperator.AddLimit.Success -> {
                    Toast.makeText(
                        requireContext(),
                        R.string.chat_add_limit_success,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                null -> Unit
            }
        }

        // The connection is opened only after every observer above has been registered.
        viewModel.connectWebSocket()
    }

    /**
     * The dialog has one confirm button with no action. Tapping it just closes the dialog.
     */
    private fun showNoAuthDialog() {
        val alertDialog: AlertDialog =
            AlertDialog.Builder(requireContext()).let {
                it.setMessage(getString(R.string.chat_no_auth_message))
                it.setPositiveButton(getString(R.string.chat_confirm), null)
                it.create()
            }
        alertDialog.show()
    }

    /**
     * These listeners are added before the adapter is attached at the end of this method.
     */
    private fun initRecyclerView() {
        /**
         * MotionEvent.ACTION_UP: 使用者離開螢幕
         * MotionEvent.ACTION_DOWN：使用者壓住螢幕
         * MotionEvent.ACTION_CANCEL：当前的动作被取消 (可能是向上滑动)
         * MotionEvent.ACTION_MOVE：使用者正在滑动
         */
        val gestureDetectorCompat = GestureDetectorCompat(
            requireContext(),
            object : GestureDetector.SimpleOnGestureListener() {
                // A single tap on the list closes the sticker panel and the keyboard, like tapping
                // the background.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    viewModel.setIsNeedToShowSticker(false)
                    activity?.hideKeyBoard()
                    return super.onSingleTapUp(e)
                }
            })

        binding.chatRoomMessageRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Every event is fed to the detector so it can recognise taps. Returning false
                // never steals the gesture, so scrolling and item clicks still work.
                gestureDetectorCompat.onTouchEvent(e)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })

        /**
         * 鍵盤跳起來時
         */
        binding.chatRoomMessageRecyclerView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (isNeedScrollToBottom && bottom < oldBottom) {
                // A smaller bottom means the list got shorter, for example when the keyboard
                // opens: oldBottom 2000 and bottom 1200. Posting the scroll defers it until after
                // this layout pass, so the jump to the newest row uses the new height.
                _binding?.chatRoomMessageRecyclerView?.post {
                    chatLinearLayoutManager.scrollToPosition(chatRoomMessageAdapter.getLatestIndex())
                }
            }
        }
        binding.chatRoomMessageRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The jump-to-bottom button appears whenever the last row is not fully visible.
                _binding?.toBottomTextView?.isVisible = !isBottom()
                // The floating time shows the day of the first row in view; reaching the top
                // loads the page of history before it.
                chatRoomMessageAdapter.currentList
                    .getOrNull(chatLinearLayoutManager.findFirstVisibleItemPosition())
                    ?.let { viewModel.changeMessageTime(it) }
                // Older history loads only while scrolling upward (dy < 0) and when the list
                // cannot scroll up any further, that is, when the top has been reached.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    viewModel.getHistoryMessageV2(hasTimeLimit = true)
                }
            }
        })
        // The adapter is attached last, after all listeners are in place.
        binding.chatRoomMessageRecyclerView.adapter = chatRoomMessageAdapter
    }

    private fun initView() {
        // The layout must give this RecyclerView a LinearLayoutManager; any other kind makes this
        // cast throw.
        chatLinearLayoutManager =
            binding.chatRoomMessageRecyclerView.layoutManager as LinearLayoutManager

        // A click handler from the setting replaces the fragment's own. The pattern "ahh:mm"
        // prints the Taiwan-locale AM/PM marker, then the 12-hour hour and minutes, each with two
        // digits.
        chatRoomMessageAdapter = ChatRoomMessageAdapter(
            userId = viewModel.userId,
            iClickMessage = setting.iClickMessage ?: this,
            simpleTimeFormat = SimpleDateFormat("ahh:mm", Locale.TAIWAN),
            requestManager = Glide.with(this@ChatRoomFragment),
            infoListener = this@ChatRoomFragment,
            stickerModel = stickerModel
        )

        // The bottom state is recorded before the keyboard appears. The layout listener then
        // restores it once the list shrinks.
        binding.messageEditText.setOnClickListener {
            viewModel.setIsNeedToShowSticker(false)
            isNeedScrollToBottom = isBottom()
        }
        // Limited users get the dialog, and focus is cleared so no keyboard stays open. Everyone
        // else triggers a white-list check, whose answer arrives in observeWhiteListCheckResult.
        binding.messageEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (viewModel.isLimit) {
                    showNoAuthDialog()
                    _binding?.messageEditText?.clearFocus()
                } else {
                    viewModel.setIsNeedToShowSticker(false)
                    viewModel.whiteListChecker.checkEditText()
                }
            }
        }
        binding.messageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(textContent: Editable?) {
                // The send icon switches between two drawables depending on whether the input has
                // any text.
                val drawResId = if (textContent != null && textContent.isNotEmpty()) {
                    R.drawable.chat_send_r
                } else {
                    R.drawable.chat_send_g
                }
                _binding?.inputMessageImageView?.setImageResource(drawResId)
            }
        })
        // Opening stickers drops any pending reply, because hideReplyMessage clears
        // viewModel.replyMessage. The bottom state is saved before the panel shows and the
        // keyboard hides.
        binding.stickerImageView.setOnClickListener {
            if (viewModel.isLimit) {
                showNoAuthDialog()
            } else {
                ChatEventLogger.onEvent(Click.stickerCollection())
                hideReplyMessage()
                isNeedScrollToBottom = isBottom()
                viewModel.setIsNeedToShowSticker(true)
                requireActivity().hideKeyBoard()
            }
        }
        binding.toBottomTextView.setOnClickListener {
            ChatEventLogger.onEvent(Click.toTheBottom())
            // The list jumps to the newest row at once, then scrollToBottomCoroutine runs in the
            // fragment's lifecycleScope, which is cancelled when the fragment is destroyed.
            val bottomIndex = chatRoomMessageAdapter.getLatestIndex()
            binding.chatRoomMessageRecyclerView.scrollToPosition(bottomIndex)
            lifecycleScope.launch {
                scrollToBottomCoroutine(this@ChatRoomFragment)
            }
        }
        // Does nothing while disconnected. Limited users get the dialog. Otherwise the picker
        // opens only after the white-list check answers CanTalk.
        binding.gallaryImageView.setOnClickListener {
            if (!isChatRoomConnected()) return@setOnClickListener
            if (viewModel.isLimit) {
                showNoAuthDialog()
            } else {
                viewModel.whiteListChecker.checkPostImage()
            }
        }
        // The guards run in order: connection, then blank input, then forbidden words. Failing any
        // of them leaves the typed text in place.
        binding.inputMessageImageView.setOnClickListener {
            if (!isChatRoomConnected()) return@setOnClickListener
            var input = binding.messageEditText.text.toString()
            if (input.isBlank()) return@setOnClickListener
            // check for sensitive
            if (wordUtil.hasSensitiveWords(input.lowercase())) {
                requireContext().showLongToast(getString(R.string.chat_message_has_sensitive_word))
                return@setOnClickListener
            }

            // In reply mode the text is wrapped in Content.Reply.Text with the target message's id
            // and the text's typeName. This branch logs no Send.text event. The return exits the
            // listener, so the run block below executes only when no reply is pending.
            viewModel.replyMessage?.let {
                val text = Content.Text(input)
                val content = Content.Reply.Text(
                    it.id,
                    text.typeName,
                    text
                )
                viewModel.sendMessage(content)
                hideReplyMessage()
                binding.messageEditText.text.clear()
                return@setOnClickListener
            } ?: run {
                // Plain-text path: log the send event, send, and clear the input.
                ChatEventLogger.onEvent(Send.text())
                val content = Content.Text(input)
                viewModel.sendMessage(content)
                binding.messageEditText.text.clear()
            }
        }
        // Reconnects on demand from the network-error overlay.
        binding.reloadMessageButton.setOnClickListener {
            ChatEventLogger.onEvent(Click.renewChatroom())
            viewModel.reconnectToChatRoom("User Need Reload.")
        }
        binding.chatReplyCloseTouchView.setOnClickListener {
            hideReplyMessage()
        }
        // Opens the announcement list only when the UI state is Success, passing the room id, the
        // user's role name and the announcements.
        binding.chatAnnouncementContainerConstraintLayout.setOnClickListener {
            val uiState = viewModel.uiState.value ?: return@setOnClickListener
            if (uiState !is ChatRoomUIState.Success) return@setOnClickListener
            val context = requireContext()
            val intent = ChatAnnouncementActivity.createIntent(
                context = context,
                roomId = roomId,
                roleName = viewModel.currentRole.definitionName,
                announcements = uiState.announcements
            )
            startActivity(intent)
        }
    }

    /**
     * Any pending reply is discarded before the picker opens. The picker is limited to images.
     */
    private fun pickImage() {
        hideReplyMessage()
        pickImageLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    //region Sticker
    private fun initStickers() {
        // The child fragment manager can already hold the sticker fragment, for example one
        // restored after the view was recreated. In that case it is shown again instead of being
        // added twice. The tag must match getCurrentStickerFragment.
        getCurrentStickerFragment()?.let {
            childFragmentManager.beginTransaction()
                .show(it)
                .commit()
            return@initStickers
        }
        val stickerContainerFragment = StickerContainerFragment.newInstance()
        childFragmentManager.beginTransaction()
            .add(
                binding.stickerConstrainLayout.id,
                stickerContainerFragment,
                "StickerContainer"
            )
            .commit()
    }

    /**
     * 取得目前的 Sticker 的 Fragment
     */
    private fun getCurrentStickerFragment(): Fragment? {
        val fragment = childFragmentManager
            .findFragmentByTag("StickerContainer")
        return fragment
    }
    //endregion

    private fun postImage(imageUri: Uri) {
        viewModel.uploadImage(imageUri)
    }

    //region ViewHolder callback
    override fun onClick(view: View?, data: ChatMessage.ShowMessage) {
        // A tapped image opens full-screen with a shared-element transition when a view is given,
        // and without one otherwise. A tapped reply scrolls to the message it quotes. Every other
        // content type ignores taps.
        when (val content = data.content) {
            is Content.Exception -> {}
            is Content.Image -> {
                val transitionOption = view?.let {
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        requireActivity(),
                        view,
                        getString(R.string.chat_image_detail_shared_element_name)
                    )
                }
                startActivity(
                    PhotoDetailActivity.createIntent(requireContext(), content.originalContentUrl),
                    transitionOption?.toBundle()
                )
            }
            is Content.Reply.Text -> {
                viewModel.focusOnReplyMessage(content.destination, data)
            }
            is Content.Sticker -> {}
            is Content.Text -> {}
            Content.Empty -> {}
            is Content.Delete -> {}
            is Content.Reload -> {}
        }
    }

    /**
     * Returning false leaves the long press unconsumed, both when there is no view and for
     * deleted, empty, reload or exception content. Image and sticker messages get a reply item;
     * text and reply-text messages also get copy. Report, delete, limit and announcement items are
     * then added by role and ownership, and the list is sorted before it is shown.
     */
    override fun onLongClick(view: View?, data: ChatMessage.ShowMessage): Boolean {
        view ?: return false
        when (val content = data.content) {
            is Content.Delete, Content.Empty, is Content.Reload, is Content.Exception -> {
                return false
            }
            is Content.Image -> {
                val menuWindow = MessagePopupWindow(requireContext())
                // Each append call returns either the same list or a copy with one item added, so
                // the chain only ever grows the menu.
                val menuItems = mutableListOf(
                    CustomMenu.newReplyMenu(requireContext(), menuWindow, data) { showReplyMessage(it) }
                )
                    .appendReportMenu(data, menuWindow)
                    .appendDeleteMenu(data, menuWindow)
                    .appendLimitMenu(data, menuWindow)
                    .appendAnnouncementMenu(data, menuWindow)
                    .sorted()
                menuWindow.setMenuItem(menuItems)
                menuWindow.show(view)
                return true
            }
            is Content.Sticker -> {
                val menuWindow = MessagePopupWindow(requireContext())
                val menuItems = mutableListOf(
                    CustomMenu.newReplyMenu(requireContext(), menuWindow, data) { showReplyMessage(it) }
                )
                    .appendReportMenu(data, menuWindow)
                    .appendDeleteMenu(data, menuWindow)
                    .appendLimitMenu(data, menuWindow)
                    .appendAnnouncementMenu(data, menuWindow)
                    .sorted()
                menuWindow.setMenuItem(menuItems)
                menuWindow.show(view)
                return true
            }
            is Content.Reply.Text, is Content.Text -> {
                val menuWindow = MessagePopupWindow(requireContext())
                val replyMenus = CustomMenu.newReplyMenu(requireContext(), menuWindow, data) { showReplyMessage(it) }
                val menuItems = mutableListOf(
                    replyMenus,
                    CustomMenu.newCopyMenu(requireContext(), menuWindow, viewModel.userId, data),
                )
                    .appendReportMenu(data, menuWindow)
                    .appendDeleteMenu(data, menuWindow)
                    .appendLimitMenu(data, menuWindow)
                    .appendAnnouncementMenu(data, menuWindow)
                    .sorted()
                menuWindow.setMenuItem(menuItems)
                menuWindow.show(view)
                return true
            }
        }
    }

    /**
     * The reply target is stored in the view model, where the send button reads it. The preview
     * then fills in the author and a type-specific summary.
     */
    private fun showReplyMessage(message: ChatMessage.ShowMessage) {
        viewModel.replyMessage = message

        binding.chatReplyConstraintLayout.isVisible = true
        Glide
            .with(this)
            .load(message.chatUser.userImageUrl)
            .placeholder(R.drawable.chat_icon_account_circle_gray)
            .circleCrop()
            .into(binding.chatReplyProfileImageView)
        binding.chatReplySpeakerNameTextView.text = message.chatUser.userName
        when (val content = message.content) {
            is Content.Image -> {
                binding.chatReplyImageContentImageView.isVisible = true
                binding.chatReplyContentOrTypeTextView.text =
                    getString(R.string.chat_reply_type_image)
                Glide.with(this)
                    .load(content.previewImageUrl)
                    .into(binding.chatReplyImageContentImageView)
            }
            is Content.Sticker -> {
                binding.chatReplyImageContentImageView.isVisible = true
                binding.chatReplyContentOrTypeTextView.text =
                    getString(R.string.chat_reply_type_sticker)
                // The sticker bitmap loads in the view's lifecycle scope, so the load is cancelled
                // if the view is destroyed first. A failed load leaves the image view untouched.
                viewLifecycleOwner.lifecycleScope.launch {
                    val bitmap = stickerModel.getSticker(
                        content.packageId,
                        content.stickerId
                    )
                        .getOrNull() ?: return@launch
                    binding.chatReplyImageContentImageView.setImageBitmap(bitmap)
                }
            }
            is Content.Text -> {
                binding.chatReplyImageContentImageView.isVisible = false
                binding.chatReplyContentOrTypeTextView.text = content.text
            }
            is Content.Reply.Text -> {
                binding.chatReplyImageContentImageView.isVisible = false
                binding.chatReplyContentOrTypeTextView.text = content.content.text
            }
            Content.Empty,
            is Content.Delete,
            is Content.Exception,
            is Content.Reload,
            -> {
                /**
                 * nothing todo.
                 */
            }
        }
    }

    /**
     * Clears the reply target and hides its preview. Sending, opening stickers, picking an image
     * and the close button all call this.
     */
    private fun hideReplyMessage() {
        viewModel.replyMessage = null
        binding.chatReplyConstraintLayout.isVisible = false
    }

    /**
     * 回報訊息
     */
    private fun MutableList<CustomMenu>.appendReportMenu(
        data: ChatMessage.ShowMessage,
        menuWindow: MessagePopupWindow
    ): MutableList<CustomMenu> {
        // Returns this list unchanged, or a copy with a report item that sends the author's id,
        // the message id and the chosen reason.
        if (isAppendReportOption(data.content, data.chatUser.userId).not()) {
            return this
        }
        return this.toMutableList()
            .also {
                it.add(
                    CustomMenu.newReportMenu(requireContext(), menuWindow) { reason: String ->
                        viewModel.reportSomeone(data.chatUser.userId, data.id, reason)
                    }
                )
            }
    }

    /**
     * Stickers and the user's own messages cannot be reported. Example: the user is 7 and the
     * author is 9, giving true; the author is 7, giving false.
     */
    private fun isAppendReportOption(content: Content, targetUserId: Long): Boolean {
        if (content is Content.Sticker) {
            return false
        }
        val selfUserId = viewModel.userId
        return selfUserId != targetUserId
    }

    /**
     * 刪除訊息
     */
    private fun MutableList<CustomMenu>.appendDeleteMenu(
        data: ChatMessage.ShowMessage,
        menuWindow: MessagePopupWindow
    ): MutableList<CustomMenu> {
        // The menu names "self" for the user's own messages and the author's name otherwise.
        if (isAppendDeleteOption(data.chatUser.userId).not()) {
            return this
        }
        return this.toMutableList().also {
            val name = if (data.chatUser.userId == viewModel.userId) {
                getString(R.string.chat_self)
            } else {
                data.chatUser.userName
            }
            it.add(
                CustomMenu.newDeleteMenu(
                    requireContext(),
                    menuWindow,
                    name,
                    data.id
                ) { messageId ->
                    viewModel.deleteMessage(messageId)
                }
            )
        }
    }

    /**
     * Staff roles (DEV, ADMIN, SUPERVISOR, OWNER) may delete any message. USER may delete only
     * their own. VISIT and LIMIT may delete nothing.
     */
    private fun isAppendDeleteOption(targetUserId: Long): Boolean {
        val role = viewModel.currentRole
        return when (role) {
            Role.DEV,
            Role.ADMIN,
            Role.SUPERVISOR,
            Role.OWNER,
            -> true
            Role.VISIT,
            Role.LIMIT,
            -> false
            Role.USER -> {
                viewModel.userId == targetUserId
            }
        }
    }

    /**
     * 設定限制
     */
    private fun MutableList<CustomMenu>.appendLimitMenu(
        data: ChatMessage.ShowMessage,
        menuWindow: MessagePopupWindow
    ): MutableList<CustomMenu> {
        // The limit item passes the whole author record to viewModel.addLimitTo.
        if (isAppendLimitOption(data.chatUser.userId).not()) {
            return this
        }
        return this.toMutableList().also {
            it.add(
                CustomMenu.newLimitMenu(
                    requireContext(),
                    menuWindow,
                    data.chatUser
                ) { user ->
                    viewModel.addLimitTo(user)
                }
            )
        }
    }

    /**
     * 客服與擁有者，可以設定限制
     */
    private fun isAppendLimitOption(mySelfId: Long): Boolean {
        // Only staff roles get this item, and never on their own messages. Despite its name, the
        // parameter holds the message author's id.
        val role = viewModel.currentRole
        return when (role) {
            Role.DEV,
            Role.ADMIN,
            Role.SUPERVISOR,
            Role.OWNER,
            -> {
                viewModel.userId != mySelfId
            }
            Role.VISIT,
            Role.LIMIT,
            Role.USER,
            -> false
        }
    }

    private fun MutableList<CustomMenu>.appendAnnouncementMenu(
        data: ChatMessage.ShowMessage,
        menuWindow: MessagePopupWindow
    ): MutableList<CustomMenu> {
        // Adds the set-as-announcement item only when the role and content type allow it.
        if (isAppendAnnouncementOption(data.content).not()) {
            return this
        }
        return this.toMutableList().also {
            it.add(
                CustomMenu.newAnnouncementMenu(
                    requireContext(),
                    menuWindow,
                    data.id
                ) { messageId ->
                    viewModel.addAnnouncement(messageId)
                }
            )
        }
    }

    private fun isAppendAnnouncementOption(content: Content): Boolean {
        // Only text and reply-text messages qualify, the same two types the banner can render.
        // Even then, only the four staff roles are offered the item.
        val isContentValid = content is Content.Text || content is Content.Reply.Text
        val role = viewModel.currentRole
        return when (role) {
            Role.OWNER,
            Role.SUPERVISOR,
            Role.ADMIN,
            Role.DEV,
            -> {
                if (isContentValid) {
                    true
                } else {
                    false
                }
            }
            Role.VISIT,
            Role.LIMIT,
            Role.USER,
            -> false
        }
    }

    override fun onOgClick(url: String) {
        // Runs in the fragment's lifecycleScope, so the work is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            handleOgClick(url)
        }
    }
    //endregion

    //region OnScroll callback
    override fun getOGData(urls: List<String>, messageId: Long) {
        // Link-preview requests from the view holders are forwarded with the message id they
        // belong to.
        viewModel.getOgData(urls, messageId)
    }

    override fun getCurrentMessages(): List<ChatMessage> {
        // Returns the list the adapter currently displays, which may lag behind a submitList still
        // being diffed.
        return chatRoomMessageAdapter.currentList
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return chatLinearLayoutManager
    }
    //endregion

    companion object {
        /**
         * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
         */
        private const val NICKNAME_KEY = "talk_nickname_key"
        private const val PROFILE_IMAGE_URL_KEY = "talk_profile_imageUrl_key"
        private const val GUID_KEY = "talk_guid_key"
        private const val SEND_IMAGE_URI_KEY = "chat_send_imageUrl_key"
        private const val ROOM_ID_KEY = "talk_roomId_key"
        private const val CHAT_ROOM_SETTING_KEY = "chat_room_setting_key"

        const val TAG = "ChatRoom"

        /**
         * Without a setting, onCreate falls back to a default ChatRoomParam.
         */
        fun newInstance(
            nickName: String,
            profileImageUrl: String,
            guid: String,
            roomId: Long
        ): Fragment {
            return ChatRoomFragment().apply {
                arguments = bundleOf(
                    NICKNAME_KEY to nickName,
                    PROFILE_IMAGE_URL_KEY to profileImageUrl,
                    GUID_KEY to guid,
                    ROOM_ID_KEY to roomId
                )
            }
        }

        fun newInstance(
            nickName: String,
            profileImageUrl: String,
            guid: String,
            roomId: Long,
            setting: ChatRoomParam
        ): Fragment {
            // Custom forbidden words are lowercased before storage so they match the lowercased
            // input on send: "Spam" becomes "spam", and a typed "SPAM" is checked as "spam".
            return newInstance(nickName, profileImageUrl, guid, roomId).also {
                it.arguments?.putParcelable(
                    CHAT_ROOM_SETTING_KEY,
                    setting.copy(sensitiveWordList = setting.sensitiveWordList.map { it.lowercase() })
                )
            }
        }
    }
}
