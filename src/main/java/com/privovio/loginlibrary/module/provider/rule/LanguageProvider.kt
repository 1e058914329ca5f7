/*
 * Contract to update the member's language; the outcome comes back as Result.
 */
package com.privovio.loginlibrary.module.provider.rule

/**
 * 更新會員使用的語系
 */
interface LanguageProvider {
    suspend fun updateLanguage(): Result<Unit>
}
