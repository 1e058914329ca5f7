/*
 * Defines the public language API, whose default arguments let callers pass only the language to
 * update.
 */
package com.privovio.backend2.language.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.language.service.api.GetLanguageResponseBody
import com.privovio.backend2.language.service.api.updatelanguage.UpdateLanguageResponseBody

/**
 * The defaults append LanguageService/frontend/language to the adapter's domain, and an explicit
 * url overrides that. Both methods share the same path and differ only by GET or POST.
 */
interface LanguageWeb {

    /**
     * 全域的backend2管理者
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得用戶當前的語言
     */
    suspend fun getLanguage(
        domain: String = manager.languageSettingAdapter.domain,
        url: String = "${domain}LanguageService/frontend/language",
    ): Result<GetLanguageResponseBody>

    /**
     * 更新用戶當前的語言
     * @param language 要更新的語言
     */
    suspend fun updateLanguage(
        language: String,
        domain: String = manager.languageSettingAdapter.domain,
        url: String = "${domain}LanguageService/frontend/language",
    ): Result<UpdateLanguageResponseBody>
}
