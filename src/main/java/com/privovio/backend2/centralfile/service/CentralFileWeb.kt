package com.privovio.backend2.centralfile.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.centralfile.extension.ensureEndsWithSlash
import com.privovio.backend2.centralfile.service.api.DocumentUploadStatus
import com.privovio.backend2.centralfile.service.api.FileUrlResponseBody
import com.privovio.backend2.centralfile.service.api.UploadAcceptedResponseBody
import com.privovio.backend2.centralfile.service.api.UploadFileFormat
import java.io.File

/**
 * Central File Service 相關 web api。
 */
interface CentralFileWeb {

    /**
     * 系統多用途儲存全域設定。
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得 presigned URL, 透過此物件附帶的網址可下載附件。
     * @param externalId 檔案編號。
     * @param domain 網域，預設為目前依存之 Backend 網域。
     * @param url 服務位址，預設為網域加上固定路徑。
     * @return 下載用附帶網址資料回應。
     */
    suspend fun getDownloadUrl(
        externalId: String,
        domain: String = manager.centralFileSettingAdapter.domain,
        url: String = domain.ensureEndsWithSlash() + "CentralFileService/files/document/$externalId",
    ): Result<FileUrlResponseBody>

    /**
     * 取得文件上傳狀態。
     * @param externalId 檔案編號。
     * @param domain 網域，預設為目前依存之 Backend 網域。
     * @param url 服務位址，預設為網域加上固定路徑。
     * @return 文件上傳狀態。
     */
    suspend fun getStatus(
        externalId: String,
        domain: String = manager.centralFileSettingAdapter.domain,
        url: String = domain.ensureEndsWithSlash() + "CentralFileService/files/document/$externalId/status",
    ): Result<DocumentUploadStatus>

    /**
     * 上傳檔案。
     * @param file 待上傳之檔案。
     * @param fileName 檔名。
     * @param format 檔案格式，預設為 PDF。
     * @param domain 網域，預設為目前依存之 Backend 網域。
     * @param url 服務位址，預設為網域加上固定路徑。
     * @return 檔案上傳完成資料回應。
     */
    suspend fun uploadDocument(
        file: File,
        fileName: String,
        format: UploadFileFormat = UploadFileFormat.Pdf,
        domain: String = manager.centralFileSettingAdapter.domain,
        url: String = "${domain.ensureEndsWithSlash()}CentralFileService/files",
    ): Result<UploadAcceptedResponseBody>
}
