/*
 * Reads the stored font zoom on the compute dispatcher, replacing a stored 0 with 100 and saving
 * that value before returning it.
 */
package com.privovio.publicfeature.domain.usecase.websetting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.websetting.WebSettingRepository

import kotlinx.coroutines.withContext

/**
 * 取得Web setting字體縮放比例
 */
class GetWebSettingFontZoomUseCase(
    private val webSettingRepository: WebSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        /**
         * Written back to the repository and returned whenever the stored zoom reads as 0.
         */
        private const val DEFAULT_FONT_ZOOM = 100
    }

    suspend operator fun invoke() = withContext(dispatcherProvider.compute()) {
        val current = webSettingRepository.getFontZoom().let {
            // 0 counts as unset: a first read of 0 saves 100 and returns 100, so later reads get
            // 100 straight from the repository.
            if (it == 0) {
                webSettingRepository.setFontZoom(DEFAULT_FONT_ZOOM)
                return@let DEFAULT_FONT_ZOOM
            }
            it
        }
        current
    }
}
