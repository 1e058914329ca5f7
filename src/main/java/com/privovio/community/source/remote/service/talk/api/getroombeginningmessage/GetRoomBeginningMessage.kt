/*
 * Describes the body of a room's opening-message response as a Gson-mapped data class, with each
 * property bound to a PascalCase JSON key through @SerializedName. Room kind, the caller's place
 * in the room and verification state are nested sealed classes of singleton objects, and the two
 * lists hold nested message records. Every property is nullable, so any reader must handle a null
 * value.
 */
package com.privovio.community.source.remote.service.talk.api.getroombeginningmessage

import com.google.gson.annotations.SerializedName

/**
 * Equality, hashCode and copy use all thirteen constructor properties; the two lists compare
 * element by element through the message records' own data-class equality.
 */
data class GetRoomBeginningMessage(
    @SerializedName("Description") val description: String?,
    @SerializedName("LiveUrl") val liveUrl: String?,
    @SerializedName("RoomType") val roomType: RoomType?,
    @SerializedName("IsJoin") val isJoin: Boolean?,
    @SerializedName("IsVerify") val isVerify: Boolean?,
    @SerializedName("VerifyStatus") val verifyStatus: VerifyStatus?,
    @SerializedName("MemberCount") val memberCount: Int?,
    @SerializedName("OnlineMemberCount") val onlineMemberCount: Int?,
    @SerializedName("Creator") val creator: String?,
    @SerializedName("Position") val position: Position?,
    @SerializedName("AdditionalMessages") val additionalMessages: List<AdditionalMessage>?,
    @SerializedName("LastMessages") val lastMessages: List<LastMessage>?,
    @SerializedName("StatusCode") val statusCode: Int?,
) {

    /**
     * Since the class is sealed, a when over Position with all four object branches needs no else,
     * and adding a case stops such whens compiling until it is handled.
     */
    sealed class Position {
        object Leave : Position()
        object Normal : Position()
        object Manager : Position()
        object Creator : Position()
    }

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
     * Parallel to AdditionalMessage; a key changed there must be changed here too for both lists
     * to read the same JSON shape.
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

    /**
     * Each case is an object, so values compare by identity and are matched with is-checks or
     * equality, not by ordinal or stored code.
     */
    sealed class VerifyStatus {
        object NotPass : VerifyStatus()
        object Reviewing : VerifyStatus()
        object Pass : VerifyStatus()
    }

    /**
     * Handled like Position: a when covering Private, Vip, Official and Live is exhaustive without
     * else.
     */
    sealed class RoomType {
        object Private : RoomType()
        object Vip : RoomType()
        object Official : RoomType()
        object Live : RoomType()
    }
}
