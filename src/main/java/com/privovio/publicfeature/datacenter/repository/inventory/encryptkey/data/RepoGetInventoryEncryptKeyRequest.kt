/*
 * Wraps one RepoCountry as the sole field of this request type.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.encryptkey.data

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoCountry

data class RepoGetInventoryEncryptKeyRequest(
    val country: RepoCountry,
)
