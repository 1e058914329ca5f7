package com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff

import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data.RepoOneOffDialogData
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data.RepoOneOffDialogType

/**
 * 只顯示一次的 dialog 狀態
 */
interface OneOffDialogStatusRepository {

    /**
     * 設定 dialog 的相關資料
     *
     * @param dialogData 設定內容 data
     */
    suspend fun updateTargetCommonDialogData(dialogData: RepoOneOffDialogData): Result<Unit>

    /**
     * 取得 dialog 的相關資料
     *
     * @param dialogType 目標的 dialog 類型
     *
     * @return 回傳結果
     */
    suspend fun getTargetCommonDialogData(dialogType: RepoOneOffDialogType): Result<RepoOneOffDialogData>
}
