/*
 * Wraps the status returned by getCertificateStatusInCa as a single-field result.
 */
package com.privovio.pocket_domain.common.repository.certificate.statusinca.data

import com.privovio.pocket_domain.common.model.data.PocketCertificateStatusInCa

data class RepoGetCertificateStatusInCaRes(
    val status: PocketCertificateStatusInCa
)
