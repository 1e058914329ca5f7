/*
 * Stores and reads a display status for each periodically reset dialog, keyed by the dialog type's
 * tag. A read first asks a cache calculator whether the current period has expired. If it has, the
 * stored row is reset to HasNotDisplayed before it is read back. Writes turn repo data into an
 * entity and insert it. Reads with their reset, and writes, all run under one shared mutex on the
 * IO dispatcher, and any exception comes back as a failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.period

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.commondialog.period.PeriodDialogDao
import com.privovio.publicfeature.datacenter.db.commondialog.period.PeriodDialogEntity
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.cache.PeriodDialogCacheCalculator
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data.RepoPeriodDialogData
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data.RepoPeriodDialogStatus
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data.RepoPeriodDialogType
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PeriodDialogStatusRepositoryImpl(
    private val periodDialogDao: PeriodDialogDao,
    private val periodDialogCacheCalculator: PeriodDialogCacheCalculator,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : PeriodDialogStatusRepository {

    /**
     * Serializes the expiry check, reset and read against writes, so a write cannot land between a
     * reset and the read that follows it. Mutex is not reentrant, so code that already holds the
     * lock must not take it again.
     */
    private val mutex = Mutex()

    override suspend fun getTargetDialogData(
        dialogType: RepoPeriodDialogType
    ): Result<RepoPeriodDialogData> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    updateWhenExpired(dialogType)
                    // A missing row still succeeds, returning Unknown type with HasNotDisplayed
                    // status.
                    periodDialogDao.getByTag(dialogTag = dialogType.dialogTag)
                        .toRepoPeriodDialogData()
                }
            }
        }
    }

    override suspend fun updateTargetDialogData(dialogData: RepoPeriodDialogData): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching<Unit> {
                mutex.withLock {
                    // Data of Unknown type maps to null, so nothing is inserted, yet the call
                    // still returns success.
                    dialogData.toPeriodDialogEntity()?.let {
                        periodDialogDao.insert(it)
                    }
                }
            }
        }
    }

    /**
     * 更新過期的彈窗狀態
     */
    private suspend fun updateWhenExpired(dialogType: RepoPeriodDialogType) {
        // With NonCancellable, cancelling the caller does not interrupt the calculator update or
        // the reset insert once they have started.
        withContext(dispatcherProvider.io() + NonCancellable) {
            // A type with no calculator is never reset; the function returns without touching the
            // DB.
            val cacheCalculator = periodDialogCacheCalculator.getCacheCalculator(dialogType)
                ?: return@withContext

            if (cacheCalculator.isExpired()) {
                cacheCalculator.update()

                // Writes a fresh row for this tag with HasNotDisplayed status, so the dialog
                // counts as not shown in the new period.
                periodDialogDao.insert(
                    PeriodDialogEntity(
                        dialogTag = dialogType.dialogTag,
                        status = RepoPeriodDialogStatus.HasNotDisplayed.statusName
                    )
                )
            }
        }
    }

    /**
     * 從 DB 的 Entity 轉換成 Repo 用的資料結構
     */
    private fun PeriodDialogEntity?.toRepoPeriodDialogData(): RepoPeriodDialogData {
        return if (this == null) {
            RepoPeriodDialogData(
                dialogType = RepoPeriodDialogType.Unknown,
                status = RepoPeriodDialogStatus.HasNotDisplayed
            )
        } else {
            // 將取得的 Tag轉回原始的資料型態
            val dialogType = RepoPeriodDialogType.getByTag(tag = dialogTag)
            // 將取得的 Status 轉回原始的資料型態
            val statusType = RepoPeriodDialogStatus.getByStatusName(statusName = status)

            // The tag and status name are mapped back through the enums' lookup functions.
            RepoPeriodDialogData(dialogType = dialogType, status = statusType)
        }
    }

    /**
     * 從 Repo 用的資料結構轉換成 DB 的 Entity
     */
    private fun RepoPeriodDialogData.toPeriodDialogEntity(): PeriodDialogEntity? {
        return if (this.dialogType == RepoPeriodDialogType.Unknown) {
            null
        } else {
            PeriodDialogEntity(
                dialogTag = this.dialogType.dialogTag,
                status = this.status.statusName
            )
        }
    }
}
