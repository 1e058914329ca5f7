/*
 * The member's own profile as Gson reads it, with nested types that mirror the sub-selections
 * MemberProfileColumns can ask for. id and pCoin are non-null, unlike every other column.
 * MemberProfileColumns always selects id, but it selects pCoin only when that property is read.
 * Badge items map the JSON "badgeId" onto their id property.
 */
package com.privovio.backend2.profile.service.api.queryprofile

import com.google.gson.annotations.SerializedName

/**
 * The member's own profile; only the columns asked for are filled (the id always is).
 */
data class MemberProfile(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("bio")
    val bio: String?,
    @SerializedName("contactEmail")
    val contactEmail: String?,
    @SerializedName("signupDate")
    val signupDate: String?,
    @SerializedName("isBindingCellphone")
    val isBindingCellphone: Boolean?,
    @SerializedName("pCoin")
    val pCoin: Long,
    @SerializedName("hasPocketSecuritiesAccount")
    val hasPocketSecuritiesAccount: Boolean?,
    @SerializedName("hasPocketSecuritiesUsAccount")
    val hasPocketSecuritiesUsAccount: Boolean?,
    @SerializedName("account")
    val account: Account?,
    @SerializedName("levelInfo")
    val levelInfo: LevelInfo?,
    @SerializedName("badges")
    val badges: List<Badges>?
) {
    /**
     * Filled only through account { ... }. cellphone sits one level further down and needs its own
     * nested cellphone { number } selection.
     */
    data class Account(
        @SerializedName("email")
        val email: String?,
        @SerializedName("cellphone")
        val cellphone: Cellphone?
    )

    data class Cellphone(
        @SerializedName("number")
        val number: String?
    )

    /**
     * level, levelExp and levelExpToNext are whole numbers, while exp is a Double.
     */
    data class LevelInfo(
        @SerializedName("level")
        val level: Long?,
        @SerializedName("levelExp")
        val levelExp: Long?,
        @SerializedName("levelExpToNext")
        val levelExpToNext: Long?,
        @SerializedName("exp")
        val exp: Double?
    )
}
