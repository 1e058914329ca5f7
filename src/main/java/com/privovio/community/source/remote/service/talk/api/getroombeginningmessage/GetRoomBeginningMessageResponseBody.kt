/*
 * Holds the JSON body of the response that opens a chat room and turns it into the domain object
 * GetRoomBeginningMessage. Gson fills every field by its SerializedName key, and any of them may
 * be null. toRealResponse then changes the integer codes for room type, verify status and position
 * into enum values. It also copies the two message lists into their domain classes, field by
 * field. Code is read only from the fields and no state is kept, so the conversion can be called
 * any number of times and gives an equal result each time.
 */
package com.privovio.community.source.remote.service.talk.api.getroombeginningmessage

import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * 取得進入聊天室的聊天訊息
 *
 * @property description 話題描述
 * @property liveUrl 直播網址
 * @property roomType 話題類型
 * @property isJoin 是否加入此頻道
 * @property isVerify 是否通過認證
 * @property verifyStatus 認證狀態
 * @property memberCount 頻道人數
 * @property onlineMemberCount 在線人數
 * @property creator 創建者
 * @property position 當前使用者身分
 * @property additionalMessages 上方聊天訊息
 * @property lastMessages 最後一段聊天訊息
 */
data class GetRoomBeginningMessageResponseBody(
    @SerializedName("Description") val description: String?,
    @SerializedName("LiveUrl") val liveUrl: String?,
    @SerializedName("RoomType") val roomType: Int?,
    @SerializedName("IsJoin") val isJoin: Boolean?,
    @SerializedName("IsVerify") val isVerify: Boolean?,
    @SerializedName("VerifyStatus") val verifyStatus: Int?,
    @SerializedName("MemberCount") val memberCount: Int?,
    @SerializedName("OnlineMemberCount") val onlineMemberCount: Int?,
    @SerializedName("Creator") val creator: String?,
    @SerializedName("Position") val position: Int?,
    @SerializedName("AdditionalMessages") val additionalMessages: List<AdditionalMessage>?,
    @SerializedName("LastMessages") val lastMessages: List<LastMessage>?,
    @SerializedName("StatusCode") val statusCode: Int?,

    @SerializedName("ResponseCode") val responseCode: Int?,
    @SerializedName("ResponseMsg") val responseMsg: String?
) : IWithError<GetRoomBeginningMessage> {
    /**
     * Builds the domain result from the fields Gson filled in. Of the three status fields, only
     * statusCode is passed into the result; responseCode and responseMsg stay on this body and are
     * not copied.
     */
    override fun toRealResponse(): GetRoomBeginningMessage {
        // Changes the numeric room type into an enum. For example, 2 gives Vip and 4 gives Live. A
        // missing value, 0, or any number above 4 gives null rather than an error, so callers must
        // handle a null room type.
        val realRoomType = when (roomType) {
            1 -> GetRoomBeginningMessage.RoomType.Official
            2 -> GetRoomBeginningMessage.RoomType.Vip
            3 -> GetRoomBeginningMessage.RoomType.Private
            4 -> GetRoomBeginningMessage.RoomType.Live
            else -> null
        }

        // Verify status codes 1 to 3 give Reviewing, Pass and NotPass in that order; for example,
        // 3 gives NotPass. A null or unlisted code gives null.
        val realVerifyStatus = when (verifyStatus) {
            1 -> GetRoomBeginningMessage.VerifyStatus.Reviewing
            2 -> GetRoomBeginningMessage.VerifyStatus.Pass
            3 -> GetRoomBeginningMessage.VerifyStatus.NotPass
            else -> null
        }

        // Position codes 1 to 4 give Normal, Manager, Creator and Leave; for example, 4 gives
        // Leave. A null or unlisted code gives null, so an unknown role is not silently treated as
        // Normal.
        val realPosition = when (position) {
            1 -> GetRoomBeginningMessage.Position.Normal
            2 -> GetRoomBeginningMessage.Position.Manager
            3 -> GetRoomBeginningMessage.Position.Creator
            4 -> GetRoomBeginningMessage.Position.Leave
            else -> null
        }

        // If the whole list is absent, the result is null, not an empty list. Order and length are
        // kept, since map copies each element in turn. A null element is reached through safe
        // calls, so it becomes an AdditionalMessage whose fields are all null instead of throwing.
        val realAdditionalMessages = additionalMessages?.map { message ->
            GetRoomBeginningMessage.AdditionalMessage(
                messageId = message?.messageId,
                messageType = message?.messageType,
                memberPK = message?.memberPK,
                nickName = message?.nickName,
                memberImage = message?.memberImage,
                speakerType = message?.speakerType,
                imageName = message?.imageName,
                message = message?.message,
                thumbnialHeight = message?.thumbnialHeight,
                thumbnialName = message?.thumbnialName,
                thumbnialWidth = message?.thumbnialWidth,
                createTime = message?.createTime,
                shareRoomId = message?.shareRoomId,
                shareRoomName = message?.shareRoomName,
                targetMemberPK = message?.targetMemberPK,
                targetNickName = message?.targetNickName,
                isPrivate = message?.isPrivate,
                likeCount = message?.likeCount,
                isLiked = message?.isLiked,
                brokerageId = message?.brokerageId,
                commKey = message?.commKey,
                url = message?.url,
            )
        }

        // Handled the same way as the additional messages: a null list stays null, order is kept,
        // and a null element gives a LastMessage with every field null. The domain LastMessage is
        // built with the same parameter list as the domain AdditionalMessage.
        val realLastMessages = lastMessages?.map { message ->
            GetRoomBeginningMessage.LastMessage(
                messageId = message?.messageId,
                messageType = message?.messageType,
                memberPK = message?.memberPK,
                nickName = message?.nickName,
                memberImage = message?.memberImage,
                speakerType = message?.speakerType,
                imageName = message?.imageName,
                message = message?.message,
                thumbnialHeight = message?.thumbnialHeight,
                thumbnialName = message?.thumbnialName,
                thumbnialWidth = message?.thumbnialWidth,
                createTime = message?.createTime,
                shareRoomId = message?.shareRoomId,
                shareRoomName = message?.shareRoomName,
                targetMemberPK = message?.targetMemberPK,
                targetNickName = message?.targetNickName,
                isPrivate = message?.isPrivate,
                likeCount = message?.likeCount,
                isLiked = message?.isLiked,
                brokerageId = message?.brokerageId,
                commKey = message?.commKey,
                url = message?.url,
            )
        }

        // Non-code fields (description, counts, creator, join and verify flags) are passed through
        // unchanged, nulls included. Only the enums and the message lists are values built in this
        // method.
        return GetRoomBeginningMessage(
            description = description,
            liveUrl = liveUrl,
            roomType = realRoomType,
            isJoin = isJoin,
            isVerify = isVerify,
            verifyStatus = realVerifyStatus,
            memberCount = memberCount,
            onlineMemberCount = onlineMemberCount,
            creator = creator,
            position = realPosition,
            additionalMessages = realAdditionalMessages,
            lastMessages = realLastMessages,
            statusCode = statusCode
        )
    }

    /**
     * One chat message in the upper block, as sent in the JSON. It has the same keys and types as
     * LastMessage, so a change to the JSON message shape must be made in both classes and in both
     * mapping blocks.
     */
    data class AdditionalMessage(
        @SerializedName("MessageId") val messageId: Long?,
        @SerializedName("MessageType") val messageType: Int?,
        @SerializedName("MemberPK") val memberPK: Int?,
        @SerializedName("NickName") val nickName: String?,
        @SerializedName("MemberImage") val memberImage: String?,
        @SerializedName("SpeakerType") val speakerType: Int?,
        @SerializedName("ImageName") val imageName: String?,
        @SerializedName("Message") val message: String?,
        @SerializedName("ThumbnialHeight") val thumbnialHeight: Int?,
        @SerializedName("ThumbnialName") val thumbnialName: String?,
        @SerializedName("ThumbnialWidth") val thumbnialWidth: Int?,
        @SerializedName("CreateTime") val createTime: Long?,
        @SerializedName("ShareRoomId") val shareRoomId: Int?,
        @SerializedName("ShareRoomName") val shareRoomName: String?,
        @SerializedName("TargetMemberPK") val targetMemberPK: Int?,
        @SerializedName("TargetNickName") val targetNickName: String?,
        @SerializedName("IsPrivate") val isPrivate: Boolean?,
        @SerializedName("LikeCount") val likeCount: Int?,
        @SerializedName("IsLiked") val isLiked: Boolean?,
        @SerializedName("BrokerageId") val brokerageId: String?,
        @SerializedName("CommKey") val commKey: String?,
        @SerializedName("Url") val url: String?,
    )

    /**
     * One message in the closing block of the chat, with the same keys and types as
     * AdditionalMessage. The message id and create time are Long while the other numbers are Int,
     * so a larger value in an Int field will not fit that field when Gson reads it.
     */
    data class LastMessage(
        @SerializedName("MessageId") val messageId: Long?,
        @SerializedName("MessageType") val messageType: Int?,
        @SerializedName("MemberPK") val memberPK: Int?,
        @SerializedName("NickName") val nickName: String?,
        @SerializedName("MemberImage") val memberImage: String?,
        @SerializedName("SpeakerType") val speakerType: Int?,
        @SerializedName("ImageName") val imageName: String?,
        @SerializedName("Message") val message: String?,
        @SerializedName("ThumbnialHeight") val thumbnialHeight: Int?,
        @SerializedName("ThumbnialName") val thumbnialName: String?,
        @SerializedName("ThumbnialWidth") val thumbnialWidth: Int?,
        @SerializedName("CreateTime") val createTime: Long?,
        @SerializedName("ShareRoomId") val shareRoomId: Int?,
        @SerializedName("ShareRoomName") val shareRoomName: String?,
        @SerializedName("TargetMemberPK") val targetMemberPK: Int?,
        @SerializedName("TargetNickName") val targetNickName: String?,
        @SerializedName("IsPrivate") val isPrivate: Boolean?,
        @SerializedName("LikeCount") val likeCount: Int?,
        @SerializedName("IsLiked") val isLiked: Boolean?,
        @SerializedName("BrokerageId") val brokerageId: String?,
        @SerializedName("CommKey") val commKey: String?,
        @SerializedName("Url") val url: String?,
    )
}
