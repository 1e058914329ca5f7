package com.privovio.community_white_list.data

/**
 * The parameter used when the host gives none: a member not known yet (a guest) with no email
 * and no trusted domains; a cellphone bound here is remembered for the rest of the run.
 */
class DefaultWhiteListParameter(
    override val emailDomainList: List<String> = emptyList(),
    override val userEmail: String = "",
    override val isVip: Boolean = false,
    override val isGuest: Boolean = true,
    override val isCellphoneLogin: Boolean = false,
    isBindCellPhone: Boolean = false
) : WhiteListParameter {

    override var isBindCellPhone: Boolean = isBindCellPhone
        private set

    override fun setBindCellPhone(isBind: Boolean) {
        isBindCellPhone = isBind
    }
}
