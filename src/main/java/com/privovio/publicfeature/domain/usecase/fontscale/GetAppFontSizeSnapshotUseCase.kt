/*
 * Reads the current font size synchronously from the repository and maps it to the domain
 * AppFontSize.
 */
package com.privovio.publicfeature.domain.usecase.fontscale

import com.privovio.publicfeature.datacenter.repository.fontscale.AppFontSizeRepository
import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize
import com.privovio.publicfeature.domain.usecase.fontscale.data.toDomainAppFontSize

/**
 * 取得目前的字體快照。
 *
 * 同步方法，失敗直接回傳 null。
 */
class GetAppFontSizeSnapshotUseCase(private val appFontSizeRepository: AppFontSizeRepository) {

    /**
     * runCatching catches any Throwable from the read or the mapping and turns it into null, so
     * callers cannot see the cause of a failure.
     */
    operator fun invoke(): AppFontSize? = runCatching {
        appFontSizeRepository.getAppFontSizeSnapshot().toDomainAppFontSize()
    }.getOrNull()
}
