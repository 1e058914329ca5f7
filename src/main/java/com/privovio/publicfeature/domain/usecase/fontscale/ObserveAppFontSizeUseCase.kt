package com.privovio.publicfeature.domain.usecase.fontscale

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.fontscale.AppFontSizeRepository
import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize
import com.privovio.publicfeature.domain.usecase.fontscale.data.toDomainAppFontSize

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 觀察目前 App 字體大小的 UseCase。
 *
 * 透過 [AppFontSizeRepository.observeAppFontSize] 取得字體大小變化 Flow，
 * 自動將儲存用的 key mapping 為 [AppFontSize]，讓 UI 端以強型別樣式消費字體大小狀態。
 */
class ObserveAppFontSizeUseCase(
    private val appFontSizeRepository: AppFontSizeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 觀察字體大小的回應。
     *
     * @property size 目前 App 的字體大小，由 Repository 的儲存 key mapping 成 domain 層強型別。
     */
    data class Response(val size: AppFontSize)

    /**
     * 執行觀察。
     *
     * @return 目前 App 字體大小的 [Response] Flow。
     */
    operator fun invoke(): Flow<Response> =
        appFontSizeRepository.observeAppFontSize()
            .map { storageKey -> Response(size = storageKey.toDomainAppFontSize()) }
            .flowOn(dispatcherProvider.compute())
}
