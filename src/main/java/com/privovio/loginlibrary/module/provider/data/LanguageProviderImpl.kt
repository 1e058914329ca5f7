/*
 * Sends the first locale of the given list to the backend as a language tag, on the IO dispatcher
 * rather than the caller's thread, and reports the outcome as a Result.
 */
package com.privovio.loginlibrary.module.provider.data

import androidx.core.os.LocaleListCompat
import com.privovio.backend2.language.service.LanguageWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.loginlibrary.module.provider.rule.LanguageProvider
import kotlinx.coroutines.withContext

internal class LanguageProviderImpl(
    private val localeListCompat: LocaleListCompat,
    private val languageWeb: LanguageWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : LanguageProvider {

    override suspend fun updateLanguage(): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // 取第一個語系轉成如 zh-TW 的格式，沒有語系時預設 zh-TW
                val locale = localeListCompat.get(0)
                val languageTag = if (locale != null) {
                    "${locale.language}-${locale.country}"
                } else {
                    "zh-TW"
                }
                // getOrThrow rethrows a failed web result so runCatching wraps it; the caller gets
                // a failed Result, not an exception.
                languageWeb.updateLanguage(languageTag).getOrThrow()
                Unit
            }
        }
    }
}
