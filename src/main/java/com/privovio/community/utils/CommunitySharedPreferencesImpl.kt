/*
 * Backs each community setting with one key in the injected SharedPreferences, reading through
 * typed getters with fixed defaults and writing through asynchronous edits. Nothing is cached in
 * this object, so every read goes to the preferences store and sees the latest write made through
 * that same store. Keys are fixed strings, so renaming one leaves earlier stored values
 * unreachable.
 */
package com.privovio.community.utils

import android.content.SharedPreferences
import androidx.core.content.edit
import com.privovio.community.variable.forum.post.head.Author
import java.util.Calendar
import java.util.Locale

/**
 * see[CommunitySharedPreferences]
 */
internal class CommunitySharedPreferencesImpl(private val sharedPreferences: SharedPreferences) : CommunitySharedPreferences() {

    // key
    private val appIdKey = "community_appId_key"
    private val guidKey = "community_guid_key"
    private val stockTagsExpiredTimeKey = "community_stockTagsExpiredTime_key"
    private val authorIdKey = "community_author_id_key"
    private val profileUrlKey = "community_profileUrl_key"
    private val displayNameKey = "community_displayName_key"
    private val userRankKey = "community_user_rank_key"
    private val communityChannelIdKey = "community_channel_id_key"
    private val providerAuthorityKey = "community_provider_authority"
    private val courseKey = "community_course"
    private val stickerExpiredTimeKey = "community_stickerExpiredTimeKey"
    private val notesTagsKey = "community_notes_tags_key"
    private val coAuthorIdsKey = "community_co_author_ids_key"
    private val isProUserKey = "community_is_pro_user"
    private val utmTermKey = "community_utm_term"

    /**
     * Setters that use edit().apply() and those that use the androidx edit block behave alike,
     * since the block applies by default; the in-memory value changes at once and the disk write
     * happens later.
     */
    override var appId: Int
        get() = sharedPreferences.getInt(appIdKey, 0)
        set(value) = sharedPreferences.edit().putInt(appIdKey, value).apply()

    override var guid: String
        get() = sharedPreferences.getString(guidKey, "").orEmpty()
        set(value) = sharedPreferences.edit().putString(guidKey, value).apply()

    /**
     * When nothing is stored, the default is the current time, so an unset expiry reads as the
     * moment of the read and gives a different value on each call.
     */
    override var stockTagsExpiredTime: Long
        get() = sharedPreferences.getLong(
            stockTagsExpiredTimeKey,
            Calendar.getInstance(Locale.TAIWAN).timeInMillis
        )
        set(value) = sharedPreferences.edit().putLong(stockTagsExpiredTimeKey, value).apply()

    /**
     * An unstored id reads as zero, here and for communityChannelId.
     */
    override var authorId: Long
        get() = sharedPreferences.getLong(authorIdKey, 0)
        set(value) = sharedPreferences.edit().putLong(authorIdKey, value).apply()

    /**
     * Passing null to putString removes the key, so setting null makes later reads return the null
     * default again.
     */
    override var profileUrl: String?
        get() = sharedPreferences.getString(profileUrlKey, null)
        set(value) = sharedPreferences.edit().putString(profileUrlKey, value).apply()

    override var displayName: String
        get() = sharedPreferences.getString(displayNameKey, "").orEmpty()
        set(value) = sharedPreferences.edit().putString(displayNameKey, value).apply()

    /**
     * The rank is stored by constant name, and valueOf throws IllegalArgumentException if the
     * stored text matches no UserRanking constant.
     */
    override var userRank: Author.UserRanking
        get() = Author.UserRanking.valueOf(
            sharedPreferences.getString(userRankKey, Author.UserRanking.Normal.toString())
                ?: Author.UserRanking.Normal.toString()
        )
        set(value) = sharedPreferences.edit().putString(userRankKey, value.name).apply()

    override var communityChannelId: Long
        get() = sharedPreferences.getLong(communityChannelIdKey, 0)
        set(value) = sharedPreferences.edit().putLong(communityChannelIdKey, value).apply()

    override var providerAuthority: String
        get() = sharedPreferences.getString(providerAuthorityKey, "").orEmpty()
        set(value) = sharedPreferences.edit().putString(providerAuthorityKey, value).apply()

    override var course: String
        get() = sharedPreferences.getString(courseKey, "").orEmpty()
        set(value) {
            sharedPreferences.edit {
                putString(courseKey, value)
            }
        }

    override var stickerExpiredTime: Long
        get() = sharedPreferences.getLong(stickerExpiredTimeKey, 0)
        set(value) {
            sharedPreferences.edit {
                putLong(stickerExpiredTimeKey, value)
            }
        }

    /**
     * Tags round-trip through a string set, so duplicates collapse and the read order need not
     * match the written order; the same holds for coAuthorIds.
     */
    override var notesTags: List<String>
        get() = sharedPreferences.getStringSet(notesTagsKey, emptySet())?.toList().orEmpty()
        set(value) {
            sharedPreferences.edit {
                putStringSet(notesTagsKey, value.toSet())
            }
        }

    override var coAuthorIds: List<String>
        get() = sharedPreferences.getStringSet(coAuthorIdsKey, emptySet())?.toList().orEmpty()
        set(value) {
            sharedPreferences.edit {
                putStringSet(coAuthorIdsKey, value.toSet())
            }
        }

    override var isProUser: Boolean
        get() = sharedPreferences.getBoolean(isProUserKey, false)
        set(value) {
            sharedPreferences.edit {
                putBoolean(isProUserKey, value)
            }
        }

    /**
     * An unset term reads as an empty string, as the other non-null string properties do.
     */
    override var utmTerm: String
        get() = sharedPreferences.getString(utmTermKey, "") ?: ""
        set(value) { sharedPreferences.edit { putString(utmTermKey, value) } }
}
