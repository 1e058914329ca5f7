/*
 * Steps a font zoom up or down by 10 and clamps it to 50..300. It saves the result through the
 * repository on the compute dispatcher and returns it. Two extension checks let callers test
 * whether a zoom sits at either bound.
 */
package com.privovio.publicfeature.domain.usecase.websetting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.websetting.WebSettingRepository

import kotlinx.coroutines.withContext

private const val MIN_FONT_ZOOM_OUT = 50

private const val MAX_FONT_ZOOM_IN = 300

private const val DEFAULT_STEP = 10

/**
 * Uses <= rather than ==, so a value already below 50 also counts as the minimum.
 */
fun Int.isFontZoomOutMinimum(): Boolean = this <= MIN_FONT_ZOOM_OUT

/**
 * Uses >=, so any value of 300 or more counts as the maximum.
 */
fun Int.isFontZoomInMaximum(): Boolean = this >= MAX_FONT_ZOOM_IN

/**
 * 更新 Web setting 字體大小
 */
class UpdateWebSettingFontZoomUseCase(
    private val webSettingRepository: WebSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 條件判斷更新字體縮放
     *
     * @param fontZoom 目前字體縮放
     * @param isZoomIn 是否放大，否則縮小
     */
    suspend operator fun invoke(
        fontZoom: Int,
        isZoomIn:Boolean
    ) = withContext(dispatcherProvider.compute()) {
        // The clamp applies after the step, e.g. zooming out from 55 gives 45, which becomes 50;
        // zooming in from 300 gives 310, which becomes 300.
        val nextFontZoom = if (isZoomIn) {
            fontZoom + DEFAULT_STEP
        } else {
            fontZoom - DEFAULT_STEP
        }.coerceIn(MIN_FONT_ZOOM_OUT, MAX_FONT_ZOOM_IN)

        // Saved even when the clamp leaves the value equal to the input.
        webSettingRepository.setFontZoom(nextFontZoom)
        nextFontZoom
    }
}
