package com.privovio.data_additionalinformation.datasource.googlesheet

/**
 * Google Sheet 更新時間
 */
interface GoogleSheetUpdatedSource {

    /**
     * 取得指定工作表的更新時間
     *
     * @param googleSheetRequestPojo [GoogleSheetRequestPojo]
     */
    suspend fun getUpdatedTime(googleSheetRequestPojo: GoogleSheetRequestPojo): Result<Long>
}
