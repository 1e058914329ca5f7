/*
 * Declares the suspendable read and write contract for per-type period dialog records. A caller
 * asks for the RepoPeriodDialogData of one RepoPeriodDialogType and writes back an updated record,
 * with both outcomes carried in a Result instead of a bare value.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.period

import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data.RepoPeriodDialogData
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data.RepoPeriodDialogType

interface PeriodDialogStatusRepository {

    /**
     * 取得目標的dialog data
     * @param dialogType 指定dialog type
     */
    suspend fun getTargetDialogData(
        dialogType: RepoPeriodDialogType
    ): Result<RepoPeriodDialogData>

    /**
     * 更新目標dialog data
     * @param dialogData 指定dialog data
     */
    suspend fun updateTargetDialogData(
        dialogData: RepoPeriodDialogData
    ): Result<Unit>
}
