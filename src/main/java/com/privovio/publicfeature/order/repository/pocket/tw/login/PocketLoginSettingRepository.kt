package com.privovio.publicfeature.order.repository.pocket.tw.login

/**
 * Only hasLoggedInThisSession lives in memory; the implementation persists every other property.
 */
interface PocketLoginSettingRepository {
    /**
     * 表示「本 session 已成功登入過」
     * 只在記憶體中儲存，process 結束後即失效
     */
    var hasLoggedInThisSession: Boolean

    /**
     * 登入時使用的身分證號
     */
    var idNumber: String

    /**
     * 登入時使用的密碼
     */
    var password: String

    /**
     * 最後一次登入的時間(in millis)
     */
    var lastActiveLoginTime: Long

    /**
     * 是否開啟登入生物鎖功能
     */
    var isBioLockEnabled: Boolean

    /**
     * 是否記住 id Number
     */
    var isRememberPocketIdNumber: Boolean
}
