/*
 * Registers the chat screens' view models with Koin: chat room, photo detail, sticker and
 * announcement. The chat room and announcement factories take runtime parameters from the caller;
 * the others resolve everything from the container. Each ChatRoomViewModel gets its own operator
 * model, built by createChatRoomModel from a Param bundle plus injected services. That model is
 * bound to the requested room ID. Named qualifiers CHAT_GSON_NAMED and CHAT_REAL_TIME_CLIENT pick
 * specific Gson and client bindings.
 */
package com.privovio.chat.di

import android.content.Context
import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.backend2.chat.service.ChatRoomWeb
import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.chat.model.ChatRoomModel
import com.privovio.chat.model.IChatRoomModel
import com.privovio.chat.model.ShowMessageParser
import com.privovio.chat.model.localdb.ChatRoomDatabase
import com.privovio.chat.model.sharedPref.ChatSharedPreferences
import com.privovio.chat.model.variable.UserUpdateInfo
import com.privovio.chat.model.web.realtime.IChatWebSocket
import com.privovio.chat.view.announcement.ChatAnnouncementViewModel
import com.privovio.chat.view.announcement.usecase.ChatAnnouncementUseCase
import com.privovio.chat.view.photo.detail.PhotoDetailViewModel
import com.privovio.chat.viewmodel.ChatRoomViewModel
import com.privovio.chat.viewmodel.StickerViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Load this module only after androidContext has been set in Koin, because the chat room factory
 * calls androidContext() on every creation. Callers must pass parameters in declared order: roomId
 * then updateInfo for the chat room, roomId then role for the announcement screen.
 */
val chatViewModelModule = module {
    /**
     * ChatRoomViewModel
     */
    viewModel { (roomId: Long, updateInfo: UserUpdateInfo) ->
        ChatRoomViewModel(
            get<ChatSharedPreferences>(),
            roomId = roomId,
            operatorModel = createChatRoomModel(
                param = ChatRoomModel.Param(
                    gson = get(CHAT_GSON_NAMED),
                    roomId = roomId,
                    webSocket = get(),
                    sharedPreferences = get(),
                    client = get(CHAT_REAL_TIME_CLIENT),
                    database = get(),
                    updateUserInfo = updateInfo
                ),
                chatRoomImpl = get(),
                centralizedImageWeb = get(),
                chatWebSocketImpl = get(),
                showMessageParser = get(),
                context = androidContext(),
                sharedPreferences = get()
            ),
            stickerModel = get(),
            whiteListInspectorChainUseCase = get()
        )
    }
    /**
     * PhotoDetailViewModel
     */
    viewModel {
        // Needs no injected dependencies.
        PhotoDetailViewModel()
    }
    viewModel {
        // The sticker DAO is taken from the shared ChatRoomDatabase binding rather than registered
        // on its own.
        StickerViewModel(
            stickerUseCase = get(),
            stickerDao = get<ChatRoomDatabase>().stickerDao()
        )
    }

    // A new ChatAnnouncementUseCase is constructed for each view model instead of being resolved
    // from the container.
    viewModel { (roomId: Long, role: Role) ->
        ChatAnnouncementViewModel(
            roomId = roomId,
            role = role,
            chatAnnouncementUseCase = ChatAnnouncementUseCase(get()),
        )
    }
}

/**
 * 創造新的 ChatRoomModel 實體
 *
 * 給予 ViewModle的 get()使用
 */
private fun createChatRoomModel(
    param: ChatRoomModel.Param,
    chatRoomImpl: ChatRoomWeb,
    centralizedImageWeb: CentralizedImageWeb,
    chatWebSocketImpl: IChatWebSocket,
    showMessageParser: ShowMessageParser,
    context: Context,
    sharedPreferences: ChatSharedPreferences,
): IChatRoomModel {
    // Both DAOs come from the Param's database, and updateUserInfo is passed on as
    // firstUpdateInfo.
    return ChatRoomModel(
        roomId = param.roomId,
        gson = param.gson,
        client = param.client,
        showMessageParser = showMessageParser,
        chatRoomImpl = chatRoomImpl,
        centralizedImageWeb = centralizedImageWeb,
        chatWebSocketImpl = chatWebSocketImpl,
        chatDao = param.database.chatDao(),
        sendDao = param.database.sendDao(),
        firstUpdateInfo = param.updateUserInfo,
        context = context,
        sharedPreferences = sharedPreferences
    )
}
