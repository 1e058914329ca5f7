package com.privovio.backend2.aidialog.service

import com.privovio.backend2.aidialog.service.api.GetAiDialogResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

interface AiDialogWeb {

    /**
     * The default url joins domain, pathName, "dialogContent" and path with no separators, so each
     * part carries its own slashes.
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得對話內容
     *
     * @param path 對話路徑
     * @param domain 後台網域位置
     * @param url 檔案 url 網址
     */
    suspend fun getDialogContent(
        path: String,
        domain: String = manager.getAiDialogSettingAdapter().domain,
        url: String = domain + manager.getAiDialogSettingAdapter().pathName + "dialogContent" + path
    ): Result<GetAiDialogResponseBody?>
}
