/*
 * Carries one certificate lookup's result: application and serial identifiers, status, and the
 * validity window from startDate to endDate.
 */
package com.privovio.pocket_domain.common.repository.certificate.content.data

import com.privovio.pocket_domain.common.model.data.PocketCertificateStatus
import java.util.Date

data class RepoGetCertificateContentRes(
    val applyId: String,
    val serialNumber: String,
    val status: PocketCertificateStatus,
    val cn: String,
    val startDate: Date,
    val endDate: Date
)
