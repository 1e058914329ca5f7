package com.privovio.pocket_domain.common.repository.certificate.signcontent.data

/**
 * The signed form of a content, as the certificate signs it.
 */
data class RepoSignContentRes(val content: String)
