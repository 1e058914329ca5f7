package com.privovio.loginlibrary.module

/**
 * 第三方匿名登入
 */
interface ThirdPartyAnonymousLogin {
    /**
     * @return 第三方登入的 ID token
     */
    suspend fun login(): String
}
