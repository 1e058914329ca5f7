/*
 * Contract for loading the international forex commodity list; failures are returned as a failed
 * Result instead of being thrown.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.internationalforex

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.internationalforex.data.RepoInternationalForexInfo

interface InternationalForexRepository {

    suspend fun getData(): Result<List<RepoInternationalForexInfo>>
}
