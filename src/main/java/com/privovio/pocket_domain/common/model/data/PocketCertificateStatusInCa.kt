package com.privovio.pocket_domain.common.model.data

import java.util.Date

/**
 * CA 中的憑證狀態
 */
sealed class PocketCertificateStatusInCa {
    /**
     * CA 中無憑證
     */
    object None : PocketCertificateStatusInCa()

    /**
     * CA需要進行安裝
     */
    object Install : PocketCertificateStatusInCa()

    /**
     * CA需要進行更新
     */
    data class Update(
        val expiredDate: Date?,
    ) : PocketCertificateStatusInCa()

    /**
     * CA需要進行申請
     */
    object Apply : PocketCertificateStatusInCa()

}
