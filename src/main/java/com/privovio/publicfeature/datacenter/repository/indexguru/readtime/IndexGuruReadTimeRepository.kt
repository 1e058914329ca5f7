package com.privovio.publicfeature.datacenter.repository.indexguru.readtime

/**
 * 盤勢雷達 閱讀時間 Repository
 */
interface IndexGuruReadTimeRepository {
    /**
     * 取得閱讀時間
     */
    suspend fun getIndexGuruReadTime(): Result<Long>

    /**
     * 更新閱讀時間
     */
    suspend fun updateIndexGuruReadTime(currentTime: Long): Result<Unit>
}
