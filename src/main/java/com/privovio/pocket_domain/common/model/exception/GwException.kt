package com.privovio.pocket_domain.common.model.exception

/**
 * 關於下單模組的後端回應商業錯誤
 */
sealed class GwException(override val message: String) : Exception() {

    /**
     * 閘道器後端回應錯誤
     */
    data class ServerException(
        val code: String,
        override val message: String = "",
    ) : GwException(message)

    /**
     * 憑證相關的閘道器後端回應錯誤
     */
    sealed class CertificateException(override val message: String) : GwException(message) {
        /**
         * 非法的憑證內容
         */
        object InvalidContent : CertificateException("非法的憑證內容")

        /**
         * 非法的憑證狀態
         */
        object InvalidStatus : CertificateException("非法的憑證狀態")
    }
}
