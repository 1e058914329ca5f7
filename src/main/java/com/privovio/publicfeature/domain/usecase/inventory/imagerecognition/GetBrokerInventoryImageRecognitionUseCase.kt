/*
 * Recognises a broker's inventory from images in two dependent repository calls on the compute
 * dispatcher. The request's country is mapped once and used to fetch an RSA encrypt key. That key,
 * the broker and sub-broker codes and the images then go to the recognition repository. A failure
 * from either repository is rethrown by getOrThrow and caught by runCatching, so invoke returns it
 * as Result.failure instead of throwing. The repository's response is then mapped to this use
 * case's own sealed Response, keeping whether recognition was full or partial.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.encryptkey.InventoryEncryptKeyRepository
import com.privovio.publicfeature.datacenter.repository.inventory.encryptkey.data.RepoGetInventoryEncryptKeyRequest
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.InventoryImageRecognitionRepository
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoImageRecognitionRequest
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoImageRecognitionResponse
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.data.Country
import com.privovio.publicfeature.domain.usecase.inventory.data.toRepoCountry
import com.privovio.publicfeature.domain.usecase.inventory.data.toUseCaseBrokerInventory
import kotlinx.coroutines.withContext

/**
 * @param inventoryEncryptKeyRepository 辨識庫存 RSA 密鑰來源
 * @param inventoryImageRecognitionRepository 辨識庫存圖片
 */
class GetBrokerInventoryImageRecognitionUseCase(
    private val inventoryEncryptKeyRepository: InventoryEncryptKeyRepository,
    private val inventoryImageRecognitionRepository: InventoryImageRecognitionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * @return [Result.success] 成功，[Result.failure] 失敗
     */
    suspend operator fun invoke(
        request: Request,
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // Wraps every step, the country mapping included, so an exception anywhere becomes
        // Result.failure for the caller.
        runCatching {
            // Mapped once and reused in both repository requests, so the key and the recognition
            // always refer to the same country.
            val repoCountry = request.country.toRepoCountry()

            // 取得 RSA encrypt key
            val encryptKeyRequest = RepoGetInventoryEncryptKeyRequest(
                country = repoCountry
            )
            // Must run before the recognition request, which needs this key; if it fails,
            // getOrThrow stops here and recognition is never attempted.
            val rsaEncryptKey = inventoryEncryptKeyRepository.getRsaEncryptKey(
                request = encryptKeyRequest
            ).getOrThrow()

            // 辨識庫存
            val imageRecognitionRequest = RepoImageRecognitionRequest(
                country = repoCountry,
                brokerId = request.brokerId,
                subBrokerId = request.subBrokerId,
                inventoryImages = request.inventoryImages,
                rsaEncryptedKey = rsaEncryptKey
            )
            val response = inventoryImageRecognitionRepository.getBrokerImageRecognition(
                request = imageRecognitionRequest
            ).getOrThrow()

            // A null brokerInventory still comes back as success; only thrown errors become
            // failure.
            response.toUseCaseImageRecognitionResponse()
        }
    }

    /**
     * @property country 國別
     * @property brokerId 券商 code，用來分辨券商。
     * @property subBrokerId 子券商 code，用來辨識證券商的子券商。
     * @property inventoryImages 要辨識的圖片
     */
    data class Request(
        val country: Country,
        val brokerId: String,
        val subBrokerId: String,
        val inventoryImages: List<String>,
    )

    /**
     * @property brokerInventory 辨識庫存結果，若 null 代表辨識失敗且沒有拋出 [Exception]。
     */
    sealed class Response {
        abstract val brokerInventory: BrokerInventory?

        /**
         * @property brokerInventory 辨識庫存結果，若 null 代表辨識失敗且沒有拋出 [Exception]。
         */
        data class AllRecognition(
            override val brokerInventory: BrokerInventory?,
        ) : Response()

        /**
         * @property brokerInventory 辨識庫存結果，若 null 代表辨識失敗且沒有拋出 [Exception]。
         */
        data class PartialRecognition(
            override val brokerInventory: BrokerInventory?,
        ) : Response()
    }

    private fun RepoImageRecognitionResponse.toUseCaseImageRecognitionResponse(): Response {
        // Converted once before branching so both subtypes share it; a null repository inventory
        // stays null rather than failing.
        val useCaseBrokerInventory = brokerInventory?.toUseCaseBrokerInventory()
        // Each repository subtype maps to the same-named Response subtype with no else branch, so
        // full versus partial recognition is kept.
        return when (this) {
            is RepoImageRecognitionResponse.AllRecognition -> Response.AllRecognition(
                brokerInventory = useCaseBrokerInventory
            )
            is RepoImageRecognitionResponse.PartialRecognition -> Response.PartialRecognition(
                brokerInventory = useCaseBrokerInventory
            )
        }
    }
}
