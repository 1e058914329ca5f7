package com.privovio.pocket_domain.tw.usecase.certificate

import com.privovio.pocket_domain.common.model.data.PocketCertificateStatus
import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository
import java.util.Date

/**
 * 取得憑證內容
 *
 * @property certificateRepository 憑證相關介面
 */
class TwGetCertificateContentUseCase(
    private val certificateRepository: CertificateRepository
) {
    /**
     * 取得憑證內容回應
     *
     * @property applyId 憑證申請ID
     * @property serialNumber 憑證序號
     * @property status 憑證狀態
     * @property startDate 申請日期
     * @property endDate 有效日期
     */
    data class Response(
        val applyId: String,
        val serialNumber: String,
        val status: PocketCertificateStatus,
        val startDate: Date,
        val endDate: Date
    )

    /**
     * 取得憑證內容
     *
     * @return 成功
     * @return 錯誤
     * @exception IllegalArgumentException
     */
    suspend operator fun invoke(
        identityCard: String
    ): Result<Response> {
        /**
         * An empty id throws IllegalArgumentException instead of becoming a failed Result. Only
         * emptiness is checked, not the id's format.
         */
        require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
        /**
         * Result.map converts only a success. A repository failure reaches the caller unchanged.
         * Each field is copied one to one into this use case's Response.
         */
        return certificateRepository.getCertificateContent(identityCard = identityCard).map {
            return@map Response(
                applyId = it.applyId,
                serialNumber = it.serialNumber,
                status = it.status,
                startDate = it.startDate,
                endDate = it.endDate
            )
        }
    }
}
