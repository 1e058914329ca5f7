/*
 * Holds the current user's author profile, app id and guid as a Parcelable record; its Builder
 * fills every field from CommunitySharedPreferences.
 */
package com.privovio.community.variable

import android.os.Parcelable
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.forum.post.head.Author
import kotlinx.parcelize.Parcelize

/**
 * 用戶資訊
 */
@Parcelize
data class User(
    val author: Author,
    val appId: Int,
    val guid: String
): Parcelable {

    class Builder {
        /**
         * Reads the preferences at call time, so each call reflects whatever values are stored
         * then.
         */
        fun build(sharedPreferences: CommunitySharedPreferences): User {
            // Arguments are positional, so their order must match Author's constructor parameters.
            val author = Author(
                sharedPreferences.getAuthorId(),
                sharedPreferences.getProfileUrl(),
                sharedPreferences.getDisplayName(),
                sharedPreferences.getUserRank()
            )
            return User(
                author = author,
                appId = sharedPreferences.getAppId(),
                guid = sharedPreferences.getGuid()
            )
        }
    }
}
