package com.privovio.publicfeature.datacenter.repository.experiment

/**
 * 實驗室組別的資料
 */
interface ExperimentGroupRepository {

    /**
     * 取得所有實驗室的組別 key=實驗室id value=組別名稱
     */
    suspend fun getExperimentGroups(): Result<Map<String, String>>
}
