/*
 * Holds one message record as Gson reads it from JSON: each property takes its value from the key
 * named in its @SerializedName annotation, and every property is nullable, so a key missing from
 * the payload leaves null instead of failing.
 */
package com.privovio.community.source.remote.service.talk.api

import com.google.gson.annotations.SerializedName

/**
 * Kotlin property names can change freely, but each annotation string must match the incoming key
 * exactly, including letter case and spelling, or that property silently stays null.
 */
data class Message(
    @SerializedName("MessageId")
    val messageId: Long?,
    @SerializedName("MessageType")
    val messageType: Int?,
    @SerializedName("MemberPK")
    val memberPK: Int?,
    @SerializedName("NickName")
    val nickName: String?,
    @SerializedName("MemberImage")
    val memberImage: String?,
    @SerializedName("SpeakerType")
    val speakerType: Int?,
    @SerializedName("ImageName")
    val imageName: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("ThumbnialHeight")
    val thumbnialHeight: Int?,
    @SerializedName("ThumbnialName")
    val thumbnialName: String?,
    @SerializedName("ThumbnialWidth")
    val thumbnialWidth: Int?,
    @SerializedName("CreateTime")
    val createTime: Long?,
    @SerializedName("ShareRoomId")
    val shareRoomId: Int?,
    @SerializedName("ShareRoomName")
    val shareRoomName: String?,
    @SerializedName("TargetMemberPK")
    val targetMemberPK: Int?,
    @SerializedName("TargetNickName")
    val targetNickName: String?,
    @SerializedName("IsPrivate")
    val isPrivate: Boolean?,
    @SerializedName("LikeCount")
    val likeCount: Int?,
    @SerializedName("IsLiked")
    val isLiked: Boolean?,
    @SerializedName("BrokerageId")
    val brokerageId: String?,
    @SerializedName("CommKey")
    val commKey: String?,
    @SerializedName("Url")
    val url: String?
)
