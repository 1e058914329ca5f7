package com.privovio.backend2.agora.service.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key is "agoraAppid" with a lower-case id, so the property name only matches through
 * this annotation.
 */
@Keep
data class GetAppInfoResponseBody(

    /** Agora App ID **/
    @SerializedName("agoraAppid")
    val agoraAppId: String,

    /** channel info **/
    @SerializedName("channelInfo")
    val channelInfo: ChannelInfo
) {

    /**
     * Only displayChannelName and host may be null. publisherCount arrives as its own field and is
     * not computed from publishers.
     */
    @Keep
    data class ChannelInfo(

        /** app shutdown to user or not **/
        @SerializedName("isOpen")
        val isOpen: Boolean,

        /** agora channel name id **/
        @SerializedName("agoraChannelName")
        val agoraChannelName: String,

        /** front-end show channel name **/
        @SerializedName("displayChannelName")
        val displayChannelName: String?,

        /** publisher number **/
        @SerializedName("publisherCount")
        val publisherCount: Int,

        /** subscriber number **/
        @SerializedName("subscriberCount")
        val subscriberCount: Int,

        /** host info **/
        @SerializedName("host")
        val host: UserInfo?,

        /** publisher info list**/
        @SerializedName("publishers")
        val publishers: List<UserInfo>
    )

    /**
     * The same shape is used for host and for each entry in publishers.
     */
    @Keep
    data class UserInfo(

        @SerializedName("memberId")
        val memberId: Int,

        @SerializedName("nickname")
        val nickname: String,

        @SerializedName("avatarUrl")
        val avatarUrl: String
    )
}
