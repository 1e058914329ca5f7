package com.privovio.domain_user_behavior.repository

/**
 * Access Token相關操作
 *
 */
interface AccessTokenRepository {
    /**
     * 是否有儲存過Access Token
     *
     * true => 無,false=> 有
     */
    suspend fun isAccessTokenEmpty(): Boolean
}
