/*
 * Models a certificate's standing at the CA as one of four sealed cases, of which only Update
 * carries data, a nullable expiry date.
 */
package com.privovio.pocket_data.common.repository.certificate.remote.getcertificatestatusinca.data

import java.util.Date

data class GetCertificateStatusInCaRes(
    val status: CertificateStatusInCa
) {
    sealed class CertificateStatusInCa {
        /** 尚未申請 */
        object Apply : CertificateStatusInCa()

        /** 尚未安裝 */
        object Install : CertificateStatusInCa()

        object None : CertificateStatusInCa()

        /** 需換發 */
        data class Update(val expiredDate: Date?) : CertificateStatusInCa()
    }
}
