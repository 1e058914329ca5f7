/*
 * Submits inventory images for recognition and turns the repository's answer into a list of job
 * records for the caller. The RSA key for the request's country is fetched first, then sent in the
 * recognition request along with the broker IDs and images. Both repository calls run in sequence
 * on the compute dispatcher, and any failure becomes a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.encryptkey.InventoryEncryptKeyRepository
import com.privovio.publicfeature.datacenter.repository.inventory.encryptkey.data.RepoGetInventoryEncryptKeyRequest
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.InventoryImageRecognitionRepository
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoImageRecognitionRequest
import com.privovio.publicfeature.domain.usecase.inventory.data.Country
import com.privovio.publicfeature.domain.usecase.inventory.data.toRepoCountry
import kotlinx.coroutines.withContext

/**
 * 創建圖片識別 job
 *
 * @property inventoryEncryptKeyRepository 庫存加密金鑰
 * @property inventoryImageRecognitionRepository 庫存圖片
 * @property dispatcherProvider 協程
 */
class CreateImageRecognitionJobUseCase constructor(
    private val inventoryEncryptKeyRepository: InventoryEncryptKeyRepository,
    private val inventoryImageRecognitionRepository: InventoryImageRecognitionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 請求資訊
     *
     * @property country 國家
     * @property brokerId 分公司 ID
     * @property subBrokerId 分點 ID
     * @property inventoryImages 圖片
     */
    data class Request(
        val country: Country,
        val brokerId: String,
        val subBrokerId: String,
        val inventoryImages: List<String>
    )

    /**
     * 回傳 job 資訊
     *
     * @property jobId job id
     * @property brokerId 分公司 id
     * @property brokerShortName 分公司短名稱
     * @property subBrokerId 分點 id
     */
    data class Response(
        val jobId: String?,
        val brokerId: String?,
        val brokerShortName: String?,
        val subBrokerId: String?
    )

    /**
     * Returns one Response per item the recognition repository returns. The call switches to
     * dispatcherProvider.compute(), so callers may invoke it from any coroutine context.
     */
    suspend operator fun invoke(request: Request): Result<List<Response>> =
        withContext(dispatcherProvider.compute()) {
            /**
             * Each repository Result is unwrapped with getOrThrow, and this runCatching turns the
             * thrown error back into a failed Result. If the key lookup fails, the recognition job
             * is never requested.
             */
            return@withContext runCatching {
                // The run block puts the Request fields (country, brokerId, subBrokerId,
                // inventoryImages) directly in scope.
                request.run {
                    // The country is converted once and reused in both repository requests, so the
                    // key and the job always target the same country.
                    val repoCountry = country.toRepoCountry()

                    // 先取得加密公鑰
                    val encryptKey =
                        inventoryEncryptKeyRepository.getRsaEncryptKey(
                            RepoGetInventoryEncryptKeyRequest(
                                country = repoCountry
                            )
                        ).getOrThrow()

                    // 圖片識別請求
                    val repoRequest = RepoImageRecognitionRequest(
                        country = repoCountry,
                        brokerId = brokerId,
                        subBrokerId = subBrokerId,
                        inventoryImages = inventoryImages,
                        rsaEncryptedKey = encryptKey
                    )
                    // 圖片識別
                    inventoryImageRecognitionRepository.createImageRecognitionJob(repoRequest)
                        .getOrThrow()
                        .map {
                            // Fields are copied one-to-one and stay nullable as the repository
                            // gave them. An empty repository list gives a successful empty list.
                            Response(
                                jobId = it.jobId,
                                brokerId = it.brokerId,
                                brokerShortName = it.brokerShortName,
                                subBrokerId = it.subBrokerId
                            )
                        }
                }
            }
        }
}
