/*
 * Declares the community's stored values as abstract properties a subclass must back, plus plain
 * functions that return or set those same properties. Each such function has its own JVM name so
 * it does not clash with the accessor generated for the property.
 */
package com.privovio.community.utils

import com.privovio.community.variable.forum.post.head.Author

/**
 * The community's stored settings and member facts. Callers read them as properties or through
 * the getX() forms below.
 */
abstract class CommunitySharedPreferences {
    abstract var appId: Int
    abstract var guid: String
    abstract var stockTagsExpiredTime: Long
    abstract var authorId: Long
    abstract var profileUrl: String?
    abstract var displayName: String
    abstract var userRank: Author.UserRanking
    abstract var communityChannelId: Long
    abstract var providerAuthority: String
    abstract var course: String
    abstract var stickerExpiredTime: Long
    abstract var notesTags: List<String>
    abstract var coAuthorIds: List<String>
    abstract var isProUser: Boolean
    abstract var utmTerm: String

    /**
     * Without JvmName, getAppId() would have the same JVM signature as appId's getter. Java sees
     * this function as appIdValue().
     */
    @JvmName("appIdValue")
    fun getAppId(): Int = appId

    @JvmName("guidValue")
    fun getGuid(): String = guid

    @JvmName("authorIdValue")
    fun getAuthorId(): Long = authorId

    @JvmName("profileUrlValue")
    fun getProfileUrl(): String? = profileUrl

    @JvmName("displayNameValue")
    fun getDisplayName(): String = displayName

    @JvmName("userRankValue")
    fun getUserRank(): Author.UserRanking = userRank

    @JvmName("userRankUpdate")
    fun setUserRank(rank: Author.UserRanking) {
        userRank = rank
    }

    /**
     * On the JVM, this Boolean property's getter is already named isProUser, so this function is
     * renamed proUserValue.
     */
    @JvmName("proUserValue")
    fun isProUser(): Boolean = isProUser

    @JvmName("communityChannelIdValue")
    fun getCommunityChannelId(): Long = communityChannelId
}
