package com.privovio.publicfeature.feature.club.view.club.common.data.user

/**
 * 使用者類別
 */
enum class ForumUserType {
    /** 一般使用者 */
    USER,

    /** 官方帳號 */
    OFFICIAL,
}
