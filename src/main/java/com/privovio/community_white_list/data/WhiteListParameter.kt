package com.privovio.community_white_list.data

/**
 * The member facts the white-list check reads; the host app supplies its own through Koin
 * (WHITE_LIST_PARAM).
 */
interface WhiteListParameter {
    /** Email domains whose members may always talk. */
    val emailDomainList: List<String>
    val userEmail: String
    val isBindCellPhone: Boolean
    val isVip: Boolean
    val isGuest: Boolean
    val isCellphoneLogin: Boolean

    /** Remembers that the member has just bound a cellphone. */
    fun setBindCellPhone(isBind: Boolean)
}
