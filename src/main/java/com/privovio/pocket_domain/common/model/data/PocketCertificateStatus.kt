/*
 * Lists every state a certificate can be in, from none through application, approval and download
 * to valid, expired or revoked. Cases are plain objects, so toString prints the default
 * class-and-hash form.
 */
package com.privovio.pocket_domain.common.model.data

sealed class PocketCertificateStatus {
    //無憑證
    object None : PocketCertificateStatus()

    //申請有問題
    object ApplyError : PocketCertificateStatus()

    //已申請成功但等待CA
    object ApplySuccessButWaitCA : PocketCertificateStatus()

    //已申請成功但使用者尚未下載
    object ApplySuccessButUserNotDownload : PocketCertificateStatus()

    //審核中
    object WaitingForApproval : PocketCertificateStatus()

    //已過期憑證
    object HasExpired : PocketCertificateStatus()

    //已撤銷憑證
    object HasRevoked : PocketCertificateStatus()

    //未生效
    object Upcoming : PocketCertificateStatus()

    //已生效憑證
    object Valid : PocketCertificateStatus()
}
