/*
 * Models the JSON body of a notification list that Gson fills through the @SerializedName keys.
 * The body holds the notifications plus a nextCursor string. Each notification has common fields
 * plus one nullable payload field per NotifType kind, so readers pick the payload that matches
 * notifType. All constructor parameters have defaults, so Kotlin provides a no-argument
 * constructor and absent keys stay null.
 */
package com.privovio.backend2.columnistnotification.service.api.getnotifications

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so callers must handle a missing list as well as a missing cursor.
 */
data class NotificationListResponseBody(
    @SerializedName("notifications")
    val notifications: List<Notification>? = null,
    @SerializedName("nextCursor")
    val nextCursor: String? = null
) {
    /**
     * Gson leaves notifType null when the JSON string matches no NotifType constant, so a when
     * over it needs a null branch.
     */
    data class Notification(
        @SerializedName("notifType")
        val notifType: NotifType? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("body")
        val body: String? = null,
        @SerializedName("createTime")
        val createTime: Long? = null,
        @SerializedName("hasClicked")
        val hasClicked: Boolean? = null,
        @SerializedName("groupPost")
        val groupPost: GroupPost? = null,
        @SerializedName("feedPost")
        val feedPost: FeedPost? = null,
        @SerializedName("announcement")
        val announcement: Announcement? = null,
        @SerializedName("chatroom")
        val chatroom: Chatroom? = null,
    )

    /**
     * Payload for GROUP_POST. Its nested authRequirement may itself be null.
     */
    data class GroupPost(
        @SerializedName("articleId")
        val articleId: Long? = null,
        @SerializedName("groupId")
        val groupId: Long? = null,
        @SerializedName("boardId")
        val boardId: Long? = null,
        @SerializedName("authRequirement")
        val authRequirement: AuthRequirement? = null
    )

    /**
     * authType is a plain String rather than an enum, so any value the server sends is kept as is.
     */
    data class AuthRequirement(
        @SerializedName("authType")
        val authType: String? = null,
        @SerializedName("subjectId")
        val subjectId: Long? = null
    )

    /**
     * Payload for FEED_POST: an article id and an optional image URL.
     */
    data class FeedPost(
        @SerializedName("articleId")
        val articleId: Long? = null,
        @SerializedName("imageUrl")
        val imageUrl: String? = null
    )

    data class Announcement(
        @SerializedName("deepLink")
        val deepLink: String? = null
    )

    /**
     * Payload for CHATROOM: the group, board and message ids plus a startWeight, all optional
     * Longs.
     */
    data class Chatroom(
        @SerializedName("groupId")
        val groupId: Long? = null,
        @SerializedName("boardId")
        val boardId: Long? = null,
        @SerializedName("messageId")
        val messageId: Long? = null,
        @SerializedName("startWeight")
        val startWeight: Long? = null,
    )
}
