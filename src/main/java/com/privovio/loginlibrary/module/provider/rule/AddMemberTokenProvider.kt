/*
 * Contract to register the member's push token; the outcome comes back as Result.
 */
package com.privovio.loginlibrary.module.provider.rule

/**
 * 登記會員的推播 token
 */
interface AddMemberTokenProvider {
    suspend fun setNotifyToken(): Result<Unit>
}
