/*
 * Defines six suspending certificate operations, each keyed by an identity card string and
 * reporting its outcome as a Result; create, update and install carry no payload, only success or
 * failure.
 */
package com.privovio.pocket_domain.common.repository.certificate

import com.privovio.pocket_domain.common.repository.certificate.content.data.RepoGetCertificateContentRes
import com.privovio.pocket_domain.common.repository.certificate.signcontent.data.RepoSignContentRes
import com.privovio.pocket_domain.common.repository.certificate.statusinca.data.RepoGetCertificateStatusInCaRes

interface CertificateRepository {

    suspend fun getCertificateContent(identityCard: String): Result<RepoGetCertificateContentRes>

    suspend fun getCertificateStatusInCa(identityCard: String):
            Result<RepoGetCertificateStatusInCaRes>

    suspend fun createCertificate(identityCard: String): Result<Unit>

    suspend fun updateCertificate(identityCard: String): Result<Unit>

    suspend fun installCertificate(identityCard: String): Result<Unit>

    /**
     * Signing also takes the content to sign as a string.
     */
    suspend fun signContent(identityCard: String, content: String): Result<RepoSignContentRes>
}
