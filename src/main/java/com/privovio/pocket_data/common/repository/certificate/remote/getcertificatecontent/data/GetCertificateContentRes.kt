/*
 * Holds a certificate-content response: an apply ID, a serial number, a status, a common name and
 * a validity window. The status is a closed set of singleton objects, each with a string code. The
 * companion's valueOf maps a raw code back to its object by searching the getAll list.
 */
package com.privovio.pocket_data.common.repository.certificate.remote.getcertificatecontent.data

import java.util.Date

data class GetCertificateContentRes(
    val applyId: String,
    /** 序號 */
    val serialNumber: String,
    /** 憑證狀態 */
    val status: CertificateStatus,
    val cn: String,
    val startDate: Date,
    val endDate: Date
) {
    sealed class CertificateStatus(val code: String) {
        /** 0 正常 */
        object Valid : CertificateStatus("0")

        /** 10 申請成功但尚未回憑證 */
        object ApplySuccessButWaitCA : CertificateStatus("10")

        /** 11 申請失敗 */
        object ApplyError : CertificateStatus("11")

        /** 12	申請成功但使用者尚未下載憑證 */
        object ApplySuccessButUserNotDownload : CertificateStatus("12")

        /** 13  申請成功但尚未有業者核准 */
        object WaitingForApproval : CertificateStatus("13")

        /** 20 已撤銷 */
        object HasRevoked : CertificateStatus("20")

        /** 30 已過期 */
        object HasExpired : CertificateStatus("30")

        /** 31 尚未生效 */
        object Upcoming : CertificateStatus("31")

        /**
         * None has an empty code, so valueOf("") returns None and not null.
         */
        object None : CertificateStatus("")

        companion object {
            fun getAll() = listOf(
                None,
                Valid,
                ApplySuccessButWaitCA,
                ApplyError,
                ApplySuccessButUserNotDownload,
                WaitingForApproval,
                HasRevoked,
                HasExpired,
                Upcoming
            )

            /**
             * Returns null for any code not in getAll, such as "99". A new status object can only
             * be found here if it is also added to getAll.
             */
            fun valueOf(code: String) =
                getAll().firstOrNull { it.code == code }
        }
    }
}
