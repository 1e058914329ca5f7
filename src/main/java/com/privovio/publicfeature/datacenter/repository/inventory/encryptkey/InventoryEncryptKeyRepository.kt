/*
 * Declares the suspending lookup of an RSA public key for inventory data, keyed by the request.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.encryptkey

import com.privovio.publicfeature.datacenter.repository.inventory.encryptkey.data.RepoGetInventoryEncryptKeyRequest

interface InventoryEncryptKeyRepository {
    /**
     * Failures come back inside the Result rather than being thrown.
     */
    suspend fun getRsaEncryptKey(request: RepoGetInventoryEncryptKeyRequest): Result<String>
}
