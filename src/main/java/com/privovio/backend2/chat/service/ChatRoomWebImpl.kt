/*
 * Runs every call on the IO dispatcher inside runCatching, handing the service the url argument
 * and a bearer header built from the manager's current token. Calls that return data pass the
 * Response through checkResponseBody. Calls typed Response<Void> go through handleNoContent
 * instead, and both receive the injected Gson. The first two methods spell this out inline, while
 * the rest share it through the call helper and the bearer property, which behave the same way.
 */
package com.privovio.backend2.chat.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.chat.service.api.addrole.request.AddRoleRequestParam
import com.privovio.backend2.chat.service.api.chatroomsetting.request.ChatRoomSettingUpdateProperties
import com.privovio.backend2.chat.service.api.chatroomsetting.response.ChatRoomSetting
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistoryApiParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody
import com.privovio.backend2.chat.service.api.report.request.ReportRequestBody
import com.privovio.backend2.chat.service.api.userprofile.request.UpdateUserProfileRequestBody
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
            // handleNoContent stands for a success without a body here, and its result becomes the
            // Unit of the Result.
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
            // Ids are joined with commas: (3, 7) gives "3,7", and with no ids the query carries an
            // empty string.
            service.getTargetUserProfile(
                url,
                manager.accessToken.createAuthorizationBearer(),
                targetUserId.joinToString(",")
            ).checkResponseBody(gson)
        }
    }

    /**
     * This is a getter, so each read builds the header from the token as it is at that moment; a
     * stored value would keep sending an old token after it changes.
     */
    private val bearer: String
        get() = manager.accessToken.createAuthorizationBearer()

    /**
     * block runs inside withContext, so the bearer getter and the service call both run on the IO
     * dispatcher. Any throw from them, or from the response checks, ends up as the failed Result.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> = withContext(dispatcher.io()) {
        runCatching { block() }
    }

    /**
     * Reads the room's name, description and announcements, and the check decides whether a
     * ChatRoomSetting comes back.
     */
    override suspend fun getTargetRoom(roomId: Long, domain: String, url: String): Result<ChatRoomSetting> =
        call { service.getTargetRoom(url, bearer).checkResponseBody(gson) }

    /**
     * Joining returns no body, so only the response status from handleNoContent matters.
     */
    override suspend fun joinTargetRoom(roomId: Long, domain: String, url: String): Result<Unit> =
        call { service.joinTargetRoom(url, bearer).handleNoContent(gson) }

    override suspend fun getUserRoles(roomId: Long, domain: String, url: String): Result<List<String>> =
        call { service.getUserRoles(url, bearer).checkResponseBody(gson) }

    override suspend fun addRole(param: AddRoleRequestParam, domain: String, url: String): Result<Unit> =
        call { service.addRole(url, bearer, param).handleNoContent(gson) }

    override suspend fun getHistoryMessage(
        roomId: Long,
        param: HistoryApiParam,
        timestamp: Long?,
        domain: String,
        url: String
    ): Result<List<Message>> = call {
        // Named arguments map the param's fields onto query names, and
        // expectedReceiveMessageCountLimit goes out as limit. direction is the fixed string of the
        // HistoryApiParam subtype, so FromOldest sends "FromOldest".
        service.getHistoryMessage(
            url,
            bearer,
            userId = param.userId,
            direction = param.direction,
            limit = param.expectedReceiveMessageCountLimit,
            token = param.token,
            timestamp = timestamp
        ).checkResponseBody(gson)
    }

    override suspend fun getTargetMessage(roomId: Long, messageId: Long, domain: String, url: String): Result<Message> =
        call { service.getTargetMessage(url, bearer).checkResponseBody(gson) }

    override suspend fun deleteTargetMessage(roomId: Long, messageId: Long, domain: String, url: String): Result<Unit> =
        call { service.deleteTargetMessage(url, bearer).handleNoContent(gson) }

    /**
     * The count is decoded straight from a numeric body, so a body that is not a number fails the
     * check and comes back as a failure.
     */
    override suspend fun getOnlineUserCount(roomId: Long, domain: String, url: String): Result<Long> =
        call { service.getOnlineUserCount(url, bearer).checkResponseBody(gson) }

    override suspend fun report(body: ReportRequestBody, domain: String, url: String): Result<Unit> =
        call { service.report(url, bearer, body).handleNoContent(gson) }

    /**
     * Sends both name and image, because the request body has no optional fields.
     */
    override suspend fun updateUserProfile(body: UpdateUserProfileRequestBody, domain: String, url: String): Result<Unit> =
        call { service.updateUserProfile(url, bearer, body).handleNoContent(gson) }
}
