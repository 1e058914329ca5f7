package com.privovio.backend2.chat.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.chat.service.api.chatroomsetting.request.ChatRoomSettingUpdateProperties
import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls with the member's bearer token; any failure comes back as a failed Result. The room
 * update goes through the Gson that leaves null fields out, so only the fields set change.
 */
internal class ChatRoomWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: ChatRoomService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ChatRoomWeb {

    override suspend fun updateTargetRoom(
        roomId: Long,
        properties: ChatRoomSettingUpdateProperties,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            service.updateTargetRoom(url, manager.accessToken.createAuthorizationBearer(), properties)
                .handleNoContent(gson)
        }
    }

    override suspend fun getTargetUserProfile(
        vararg targetUserId: Long,
        domain: String,
        url: String
    ): Result<List<UserProfileResponseBody>> = withContext(dispatcher.io()) {
        runCatching {
            service.getTargetUserProfile(
                url,
                manager.accessToken.createAuthorizationBearer(),
                targetUserId.joinToString(",")
            ).checkResponseBody(gson)
        }
    }
}
