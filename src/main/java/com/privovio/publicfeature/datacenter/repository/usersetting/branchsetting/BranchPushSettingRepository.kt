/*
 * Declares suspending operations that fetch all branch push settings and update them either in
 * bulk or one at a time, with each operation wrapping its outcome in a Result so callers can check
 * for success or failure.
 */
package com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting

import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.RepoBranchPushSetting
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.UpdateBranchPushSettingRequest
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.UpdateMultipleBranchPushSettingRequest

/**
 * All three methods suspend, so callers must invoke them from a coroutine or another suspend
 * function; the update methods return Unit on success.
 */
interface BranchPushSettingRepository {

    /**
     * 取得所有的推播設定
     */
    suspend fun getAllBranchPushSetting(): Result<List<RepoBranchPushSetting>>

    /**
     * 更新多筆分支推播設定
     * @param request UpdateMultipleBranchPushSettingRequest
     */
    suspend fun updateMultipleBranchPushSettings(request: UpdateMultipleBranchPushSettingRequest): Result<Unit>

    /**
     * 更新單筆分支推播設定
     * @param request UpdateBranchPushSettingRequest 推播設定請求
     * @return Result<Unit> 是否更新成功
     */
    suspend fun updateTargetBranchPushSetting(request: UpdateBranchPushSettingRequest): Result<Unit>

}
