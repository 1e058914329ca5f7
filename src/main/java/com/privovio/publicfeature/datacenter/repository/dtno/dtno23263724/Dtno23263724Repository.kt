/*
 * Loads dtno 23263724 as strings, with failures reported through Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno23263724

interface Dtno23263724Repository {
    suspend fun getData(): Result<List<String>>
}
