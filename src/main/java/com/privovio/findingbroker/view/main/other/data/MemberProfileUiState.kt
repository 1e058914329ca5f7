package com.privovio.findingbroker.view.main.other.data

/**
 * 會員頁 view state
 *
 * @property memberId 會員 id
 */
data class MemberProfileUiState(
    val memberId: Long? = null
)
