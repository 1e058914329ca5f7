/*
 * Builds the selection string for the member's own profile. Reading a property adds one scalar
 * column. Calling account, levelInfo or badges with a block adds a nested selection. For example,
 * apply { nickname; levelInfo { level } } gives "{ id nickname levelInfo { level } }". Calling a
 * nested column twice keeps only the last block, so levelInfo { level } followed by levelInfo {
 * exp } leaves "levelInfo { exp }".
 */
package com.privovio.backend2.profile.service.api.queryprofile

import com.privovio.backend2.profile.service.api.graphql.GraphQLFields

/**
 * The columns of the member's own profile to fetch.
 */
class MemberProfileColumns : GraphQLFields() {
    /**
     * id goes in at construction, so every selection includes it. This matches MemberProfile.id
     * being non-null. There is no id property to add it a second time.
     */
    init {
        field("id")
    }

    /**
     * Each getter returns Unit. It exists only for the side effect of selecting its column, and
     * repeated reads add nothing more.
     */
    val name: Unit get() = field("name")
    val nickname: Unit get() = field("nickname")
    val image: Unit get() = field("image")
    val bio: Unit get() = field("bio")
    val contactEmail: Unit get() = field("contactEmail")
    val signupDate: Unit get() = field("signupDate")
    val isBindingCellphone: Unit get() = field("isBindingCellphone")
    val pCoin: Unit get() = field("pCoin")
    val hasPocketSecuritiesAccount: Unit get() = field("hasPocketSecuritiesAccount")
    val hasPocketSecuritiesUsAccount: Unit get() = field("hasPocketSecuritiesUsAccount")

    fun account(block: AccountColumns.() -> Unit) = field("account", AccountColumns(), block)
    fun levelInfo(block: LevelInfoColumns.() -> Unit) = field("levelInfo", LevelInfoColumns(), block)
    fun badges(block: BadgeColumns.() -> Unit) = field("badges", BadgeColumns(), block)

    /**
     * AccountColumns nests one more level, so account { email; cellphone { number } } yields
     * "account { email cellphone { number } }".
     */
    class AccountColumns : GraphQLFields() {
        val email: Unit get() = field("email")
        fun cellphone(block: CellphoneColumns.() -> Unit) = field("cellphone", CellphoneColumns(), block)
    }

    class CellphoneColumns : GraphQLFields() {
        val number: Unit get() = field("number")
    }

    class LevelInfoColumns : GraphQLFields() {
        val level: Unit get() = field("level")
        val levelExp: Unit get() = field("levelExp")
        val levelExpToNext: Unit get() = field("levelExpToNext")
        val exp: Unit get() = field("exp")
    }

    /**
     * badgeId here is the name the server uses, and Badges maps it onto its id property.
     */
    class BadgeColumns : GraphQLFields() {
        val badgeId: Unit get() = field("badgeId")
        val isEquipped: Unit get() = field("isEquipped")
        val hasRead: Unit get() = field("hasRead")
        val achievedCount: Unit get() = field("achievedCount")
    }
}
