/*
 * Screen that manages a room's announcements. createIntent packs the room id, role name and
 * announcement list into the intent. onCreate reads the room id and role back before anything
 * touches the view model, because the lazy view model is built from those two values. It then sets
 * up the list, starts observing the view model's display list and seeds the view model with the
 * announcements from the intent. Deleting goes through a confirm dialog that calls the view model,
 * and the list updates through the observer.
 */
package com.privovio.chat.view.announcement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.bumptech.glide.Glide
import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.chat.model.variable.ChatAnnouncement
import com.privovio.chat.view.announcement.data.ShowAnnouncement
import com.privovio.integration.R
import com.privovio.integration.databinding.ChatActivityChatAnnouncementBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 公告管理 Activity
 */
internal class ChatAnnouncementActivity : AppCompatActivity() {

    companion object {
        private const val KEY_ROOM_ID = "key_room_id"
        private const val KEY_ROLE = "key_role"
        private const val KEY_ANNOUNCEMENT = "key_announcements"

        /**
         * 意圖產生器
         * @param context Context
         * @param roomId 公告屬於哪個房間
         * @param roleName 角色名稱
         * @param announcements 公告清單
         */
        fun createIntent(
            context: Context,
            roomId: Long,
            roleName: String,
            announcements: List<ChatAnnouncement>
        ): Intent {
            // The announcements travel as an array extra and are read back with
            // getParcelableArrayExtra in initViewSetting, so ChatAnnouncement must be Parcelable
            // for this round trip.
            return Intent(context, ChatAnnouncementActivity::class.java)
                .putExtra(KEY_ROOM_ID, roomId)
                .putExtra(KEY_ROLE, roleName)
                .putExtra(KEY_ANNOUNCEMENT, announcements.toTypedArray())
        }
    }

    private lateinit var binding: ChatActivityChatAnnouncementBinding

    /**
     * Stays 0 until onCreate reads the extra, and also stays 0 if the extra is missing.
     */
    private var roomId: Long = 0L

    /**
     * Used only if the intent is null. A missing role extra instead falls back to the USER name in
     * onCreate.
     */
    private var role: Role = Role.VISIT

    /**
     * The Koin delegate is lazy, so these parameters are captured on first access. If the view
     * model were touched before the intent is read, it would get roomId 0 and Role.VISIT.
     */
    private val viewModel: ChatAnnouncementViewModel by viewModel {
        parametersOf(roomId, role)
    }

    //公告 Adapter
    private lateinit var adapter: ChatAnnouncementAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChatActivityChatAnnouncementBinding.inflate(layoutInflater).also {
            binding = it
            setContentView(binding.root)
            binding.root.setOnApplyWindowInsetsListenerCompat()
        }

        // 角色與房間編號由意圖帶入
        intent?.let {
            // The fallback is USER, not the VISIT field default. How an unknown name maps to a
            // role is left to getRoleByName.
            val roleString = it.getStringExtra(KEY_ROLE) ?: Role.USER.definitionName
            role = Role.getRoleByName(roleString)
            roomId = it.getLongExtra(KEY_ROOM_ID, 0L)
        }

        binding.toolbar.setNavigationIcon(R.drawable.chat_icon_back)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // This order matters. The adapter must exist before observeViewModel submits lists to it,
        // and observing starts before setCurrent pushes the first values.
        initRecyclerView()
        observeViewModel()
        initViewSetting()
    }

    private fun initRecyclerView() {
        //分隔線
        val getDrawable =
            ContextCompat.getDrawable(this, R.drawable.chat_shape_announcement_divider_background)
        // The divider is added only if the drawable resolves. A null drawable leaves the list
        // without dividers.
        getDrawable?.let {
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
                .apply {
                    setDrawable(it)
                }
        }?.let {
            binding.chatAnnouncementRecyclerView.addItemDecoration(it)
        }

        //介面
        adapter = ChatAnnouncementAdapter(
            requestManager = Glide.with(this@ChatAnnouncementActivity)
        ).apply {
            // The listener is set inside apply, before the adapter is attached. The adapter hands
            // it to each view holder at creation, so it has to be in place before any holder is
            // created.
            onItemClickListener = object : AnnouncementOnClickListener {
                override fun onMenuClick(data: ShowAnnouncement) {
                    // A menu tap asks for confirmation first. Cancel just closes the dialog, and
                    // only Confirm calls deleteAnnouncement; the list then changes through the
                    // showAnnouncements observer.
                    AlertDialog.Builder(this@ChatAnnouncementActivity)
                        .setTitle(R.string.chat_cancel_announcement_action)
                        .setNegativeButton(R.string.chat_dialog_cancel) { _, _ ->
                        }
                        .setPositiveButton(R.string.chat_dialog_confirm) { _, _ ->
                            viewModel.deleteAnnouncement(data)
                        }
                        .show()
                }
            }
        }
        binding.chatAnnouncementRecyclerView.adapter = adapter
    }

    /**
     * 初始 viewModel
     */
    private fun observeViewModel() {
        // The observer is tied to this activity's lifecycle. submitList diffs each new list
        // against the old one in the adapter.
        viewModel.showAnnouncements.observe(this) {
            adapter.submitList(it)
        }
    }

    /**
     * 初始畫面資訊
     */
    private fun initViewSetting() {
        // filterIsInstance drops any element that is not a ChatAnnouncement. A missing extra or a
        // null intent seeds the view model with an empty list.
        val announcements = intent?.getParcelableArrayExtra(KEY_ANNOUNCEMENT)
            ?.filterIsInstance<ChatAnnouncement>()
            ?: listOf()
        viewModel.setCurrent(announcements)
    }
}
