package com.privovio.domain_user_behavior.data.appsetid

/**
 * 取得 app set id 的 scope
 */
enum class AppSetIdScope {
    /**
     * 同一個開發者應用在同一個裝置中都會拿到相同 AppSetId
     */
    DEVELOPER,

    /**
     * 同一個應用在同一個裝置中的任何手機帳號和 Google 帳號都會拿到相同 AppSetId
     */
    APP,

    /**
     * 不清楚的Scope
     */
    UNKNOWN
}
