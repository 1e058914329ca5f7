/*
 * Adapts a remote certificate data source to the domain CertificateRepository, forwarding the
 * identity card (and, for signing, the content) to the matching remote call. Creating, installing
 * and updating pass the remote Result<Unit> straight through. Status and content lookups and
 * signing convert remote response types into domain models inside mapCatching. The class keeps no
 * state beyond the injected data source, so calls need no particular order.
 */
package com.privovio.pocket_data.common.repository.certificate

import com.privovio.pocket_data.common.repository.certificate.remote.CertificateRemoteDataSource
import com.privovio.pocket_data.common.repository.certificate.remote.getcertificatecontent.data.GetCertificateContentRes.CertificateStatus
import com.privovio.pocket_data.common.repository.certificate.remote.getcertificatestatusinca.data.GetCertificateStatusInCaRes.CertificateStatusInCa
import com.privovio.pocket_domain.common.model.data.PocketCertificateStatus
import com.privovio.pocket_domain.common.model.data.PocketCertificateStatusInCa
import com.privovio.pocket_domain.common.repository.certificate.CertificateRepository
import com.privovio.pocket_domain.common.repository.certificate.content.data.RepoGetCertificateContentRes
import com.privovio.pocket_domain.common.repository.certificate.signcontent.data.RepoSignContentRes
import com.privovio.pocket_domain.common.repository.certificate.statusinca.data.RepoGetCertificateStatusInCaRes

internal class CertificateRepositoryImpl(
    private val remoteDataSource: CertificateRemoteDataSource,
) : CertificateRepository {

    /**
     * Like installCertificate and updateCertificate, no conversion happens here, so the caller
     * gets the data source's success or failure unchanged.
     */
    override suspend fun createCertificate(identityCard: String): Result<Unit> {
        return remoteDataSource.createCertificate(identityCard)
    }

    override suspend fun getCertificateStatusInCa(identityCard: String): Result<RepoGetCertificateStatusInCaRes> {
        // mapCatching runs the mapping only on success; a remote failure is returned unchanged,
        // and an exception thrown while mapping becomes a failed Result instead of propagating.
        return remoteDataSource.getCertificateStatusInCa(identityCard).mapCatching { remoteRes ->
            remoteRes.status.let { status ->
                val mappingStatus = when (status) {
                    // Statuses map one to one by name; Update is the only case carrying data, and
                    // its expiredDate is copied into the domain Update.
                    CertificateStatusInCa.Apply -> PocketCertificateStatusInCa.Apply
                    CertificateStatusInCa.Install -> PocketCertificateStatusInCa.Install
                    CertificateStatusInCa.None -> PocketCertificateStatusInCa.None
                    is CertificateStatusInCa.Update -> PocketCertificateStatusInCa.Update(status.expiredDate)
                }
                RepoGetCertificateStatusInCaRes(mappingStatus)
            }
        }
    }

    override suspend fun getCertificateContent(identityCard: String): Result<RepoGetCertificateContentRes> {
        return remoteDataSource.getCertificateContent(identityCard).mapCatching { remoteRes ->
            remoteRes.run {
                // Status is the only converted field; every other field is copied by name from the
                // remote response.
                val mappingStatus = status.mapToCertificateStatus()
                RepoGetCertificateContentRes(
                    applyId = applyId,
                    serialNumber = serialNumber,
                    status = mappingStatus,
                    cn = cn,
                    startDate = startDate,
                    endDate = endDate,
                )
            }
        }
    }

    /**
     * This when is the function's return value and has no else branch, so it must cover every
     * remote status; adding a remote status will not compile until it is mapped here.
     */
    private fun CertificateStatus.mapToCertificateStatus(): PocketCertificateStatus {
        return when(this) {
            CertificateStatus.ApplyError -> PocketCertificateStatus.ApplyError
            CertificateStatus.ApplySuccessButUserNotDownload -> PocketCertificateStatus.ApplySuccessButUserNotDownload
            CertificateStatus.ApplySuccessButWaitCA -> PocketCertificateStatus.ApplySuccessButWaitCA
            CertificateStatus.HasExpired -> PocketCertificateStatus.HasExpired
            CertificateStatus.HasRevoked -> PocketCertificateStatus.HasRevoked
            CertificateStatus.None -> PocketCertificateStatus.None
            CertificateStatus.Upcoming -> PocketCertificateStatus.Upcoming
            CertificateStatus.Valid -> PocketCertificateStatus.Valid
            CertificateStatus.WaitingForApproval -> PocketCertificateStatus.WaitingForApproval
        }
    }

    override suspend fun installCertificate(identityCard: String): Result<Unit> {
        return remoteDataSource.installCertificate(identityCard)
    }

    override suspend fun updateCertificate(identityCard: String): Result<Unit> {
        return remoteDataSource.updateCertificate(identityCard)
    }

    override suspend fun signContent(identityCard: String, content: String): Result<RepoSignContentRes> {
        return remoteDataSource.signContent(identityCard, content).mapCatching { remoteRes ->
            remoteRes.run {
                // Inside run, this is the whole remote response, which becomes the single
                // constructor argument of the domain result.
                RepoSignContentRes(this)
            }
        }
    }
}
