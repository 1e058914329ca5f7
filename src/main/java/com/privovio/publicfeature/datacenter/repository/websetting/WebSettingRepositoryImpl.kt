/*
 * Keeps the web font zoom in shared preferences, and both reads and writes run on the IO
 * dispatcher instead of the caller's.
 */
package com.privovio.publicfeature.datacenter.repository.websetting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

/**
 * 網頁的設定
 *
 * @property sharedPreferences 設定檔
 * @property dispatcherProvider 提供 Dispatcher: 主要執行[sharedPreferences]的functions
 */
class WebSettingRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : WebSettingRepository {

    override suspend fun getFontZoom(): Int = withContext(dispatcherProvider.io()) {
        sharedPreferences.webSettingFontZoom
    }

    /**
     * The value is stored as given, with no range check, so the next getFontZoom returns exactly
     * this number.
     */
    override suspend fun setFontZoom(textZoom: Int) = withContext(dispatcherProvider.io()) {
        sharedPreferences.webSettingFontZoom = textZoom
    }
}
