/*
 * Turns user-picked inventory photos into encrypted uploads for a backend image recognition
 * service and maps the replies into repository models. Each image reference is resolved to a file,
 * resized, compressed and rotated, then Base64-encoded and AES-encrypted by one
 * InventoryAesEncryptor held for the repository's lifetime; that encryptor's key and IV are
 * RSA-encrypted with the key carried by each request. There are two paths: a direct recognition
 * call that returns a broker inventory, and a job path where createImageRecognitionJob returns job
 * ids that getImageRecognitionDataByJobId later queries. Every overridden method switches
 * dispatcher and wraps its work in runCatching, so thrown exceptions, including missing image
 * files, come back as a failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition

import android.app.Application
import android.util.Base64
import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionData
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionResponse
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionStockData
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionStockInfo
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob.CreateImageRecognitionJobRequest
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.getdata.GetImageRecognitionDataByJobIdResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.cipher.rsa.RsaEncryptor
import com.privovio.publicfeature.datacenter.model.inventory.InventoryAesEncryptor
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getInventoryImageRecognitionSettings
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoInventoryHolding
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoInventoryImageRecognitionSettings
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoStockInventory
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType
import com.privovio.publicfeature.datacenter.repository.inventory.data.toBackendCountry
import com.privovio.publicfeature.datacenter.repository.inventory.data.toRepoTradeType
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoCreateImageRecognitionJobResponse
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoGetImageRecognitionDataByJobIdRequest
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoGetImageRecognitionDataByJobIdResponse
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoImageRecognitionRequest
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data.RepoImageRecognitionResponse
import com.privovio.publicfeature.utils.android.extension.resizeAndCompressAndRotateImageToByteArray
import com.privovio.publicfeature.utils.android.utils.parseContentFile
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * A implementation of inventory image recognition repository.
 */
class InventoryImageRecognitionRepositoryImpl(
    private val application: Application,
    internal val brokerDataTransmissionWeb: BrokerDataTransmissionWeb,
    private val remoteConfigManager: RemoteConfigManager,
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryImageRecognitionRepository {

    /**
     * 利用 AES 對照片進行加密
     */
    private val aesEncryptor = InventoryAesEncryptor()

    /**
     * Reads the feature switch from remote config; a missing isEnabled value counts as disabled,
     * and any exception from the config lookup becomes a failed Result.
     */
    override suspend fun getSettings(): Result<RepoInventoryImageRecognitionSettings> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                RepoInventoryImageRecognitionSettings(
                    isEnabled = remoteConfigManager.getInventoryImageRecognitionSettings().isEnabled
                        ?: false
                )
            }
        }
    }

    /**
     * Sends all images in one encrypted request and returns the recognized broker inventory,
     * tagged as full or partial recognition.
     */
    override suspend fun getBrokerImageRecognition(request: RepoImageRecognitionRequest): Result<RepoImageRecognitionResponse> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // The RSA encryptor is built per request from the request's key and is used only
                // to wrap the shared AES key and IV, never the images themselves.
                val rsaEncryptor = RsaEncryptor(request.rsaEncryptedKey)
                val country = request.country.toBackendCountry()
                val imageRecognitionData = request.toImageRecognitionData(rsaEncryptor)
                // getOrThrow turns a failed web result into an exception, so runCatching reports
                // it as this method's failure instead of mapping an empty response.
                val response = brokerDataTransmissionWeb.getBrokerStockDataByImageRecognition(
                    countryCode = country,
                    imageRecognitionData = imageRecognitionData
                ).getOrThrow()

                // This can be null when the response has no brokerId, and the null is passed
                // unchanged to whichever response kind is built below.
                val brokerInventory = response.stockData.toBrokerInventory()
                // The two backend response kinds map one-to-one onto repository kinds; both carry
                // the same converted inventory.
                when (response) {
                    is ImageRecognitionResponse.AllRecognition -> {
                        RepoImageRecognitionResponse.AllRecognition(
                            brokerInventory = brokerInventory
                        )
                    }

                    is ImageRecognitionResponse.PartialRecognition -> {
                        RepoImageRecognitionResponse.PartialRecognition(
                            brokerInventory = brokerInventory
                        )
                    }
                }
            }
        }
    }

    override suspend fun createImageRecognitionJob(request: RepoImageRecognitionRequest): Result<List<RepoCreateImageRecognitionJobResponse>> {
        // The job is created on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) { runCatching {
            val rsaEncryptor = RsaEncryptor(request.rsaEncryptedKey)
            // The images are encrypted with aesEncryptor before its key and IV are RSA-encrypted,
            // so the key and IV sent are those of the encryptor that produced the image
            // ciphertext.
            val payload = CreateImageRecognitionJobRequest(
                country = request.country.toBackendCountry(),
                brokerId = request.brokerId,
                subBrokerId = request.subBrokerId,
                encryptedStockDataImages = request.inventoryImages.toAesEncryptImages(aesEncryptor),
                encryptedAesKey = rsaEncryptor.encrypt(aesEncryptor.key),
                encryptedAesIv = rsaEncryptor.encrypt(aesEncryptor.iv)
            )
            // Each returned job entry is copied field by field into a repository model; an
            // exception during that mapping is also caught by mapCatching and returned as a
            // failure.
            brokerDataTransmissionWeb.createJobForImageRecognition(payload).getOrThrow()
        }.mapCatching { payload ->
            payload.map { item ->
                RepoCreateImageRecognitionJobResponse(
                    jobId = item.jobId,
                    brokerId = item.brokerId,
                    brokerShortName = item.brokerShortName,
                    subBrokerId = item.subBrokerId
                )
            }
        }
        }
    }

    /**
     * Splits a finished job's items into usable stock inventories and a list of stock ids whose
     * recognized data was incomplete.
     */
    override suspend fun getImageRecognitionDataByJobId(request: RepoGetImageRecognitionDataByJobIdRequest): Result<RepoGetImageRecognitionDataByJobIdResponse> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val stockIdList = mutableListOf<RepoStockInventory>()
                val unrecognizedStockIdList = mutableListOf<String>()
                // Items without a stockId are dropped before any checks, so they appear in neither
                // the inventories nor the incomplete list.
                brokerDataTransmissionWeb.getImageRecognitionDataByJobId(jobId = request.jobId)
                    .getOrThrow()
                    .mapNotNull { item ->
                        val stockId = item.stockId ?: return@mapNotNull null
                        // Entries lacking trade type, amount or total cost are dropped during
                        // conversion, so this list can be shorter than the source list.
                        val repoInventoryHoldings =
                            item.stockInformationList?.toRepoInventoryHoldings() ?: emptyList()
                        // Example: three information entries with one missing its total cost give
                        // two holdings; 2 < 3, so the stock id is marked incomplete, yet its
                        // inventory is still returned with those two holdings. A null or fully
                        // invalid list gives zero holdings and is also marked incomplete.
                        if (repoInventoryHoldings.size < (item.stockInformationList?.size
                                ?: 0) || repoInventoryHoldings.isEmpty()
                        ) {
                            unrecognizedStockIdList += stockId
                        }
                        // A stock with no valid holdings is reported only through the incomplete
                        // list and produces no inventory.
                        if (repoInventoryHoldings.isEmpty()) {
                            return@mapNotNull null
                        }
                        RepoStockInventory(
                            stockId = stockId,
                            holdings = repoInventoryHoldings
                        )
                    }.run {
                        // The mapped inventories are collected into the result list in the order
                        // the backend returned them.
                        stockIdList.addAll(this)
                    }

                RepoGetImageRecognitionDataByJobIdResponse(
                    inventories = stockIdList,
                    incompleteStockIds = unrecognizedStockIdList
                )
            }
        }
    }

    /**
     * The user's consent to image recognition is kept in shared preferences and read on the io
     * dispatcher.
     */
    override suspend fun getIsApproveImageRecognition(): Result<Boolean> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                insecuritySharedPreferences.isApproveImageRecognition
            }
        }
    }

    /**
     * Writes the consent flag; a later getIsApproveImageRecognition call reads back this value.
     */
    override suspend fun updateIsApproveImageRecognition(isApprove: Boolean): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                insecuritySharedPreferences.isApproveImageRecognition = isApprove
            }
        }
    }

    /**
     * Convert [RepoImageRecognitionRequest] to [ImageRecognitionData].
     * @param rsaEncryptor is RSA encryptor for encrypted key and IV.
     * @return [ImageRecognitionData]
     */
    @Throws(IOException::class)
    internal fun RepoImageRecognitionRequest.toImageRecognitionData(rsaEncryptor: RsaEncryptor): ImageRecognitionData {
        // Unlike the job request, which takes the backend country value, this payload sends the
        // country as its ISO code string.
        return ImageRecognitionData(
            country = country.toBackendCountry().isoCode,
            brokerId = brokerId,
            subBrokerId = subBrokerId,
            pictures = inventoryImages.toAesEncryptImages(aesEncryptor = aesEncryptor),
            aesEncryptedKey = rsaEncryptor.encrypt(aesEncryptor.key),
            aesEncryptedIv = rsaEncryptor.encrypt(aesEncryptor.iv)
        )
    }

    /**
     * Converts image references to encrypted strings, one per input and in the same order; an
     * empty input gives an empty list.
     */
    @Throws(IOException::class)
    private fun List<String>.toAesEncryptImages(aesEncryptor: InventoryAesEncryptor): List<String> {
        return map {
            val file = parseContentFile(application, it)
            // A reference that cannot be resolved to a file aborts the whole conversion with
            // NullPointerException, which callers' runCatching turns into a failure.
            if (file == null || file.absolutePath == null) {
                throw NullPointerException("Image file not found.")
            }
            // NO_WRAP keeps the Base64 text on a single line, with no line breaks inserted into
            // the string that is encrypted.
            val imageBase64 = Base64.encodeToString(
                file.resizeAndCompressAndRotateImageToByteArray(),
                Base64.NO_WRAP
            )
            // The Base64 text, not the raw image bytes, is what gets AES-encrypted.
            aesEncryptor.encrypt(imageBase64)
        }
    }

    /**
     * Convert [ImageRecognitionResponseBody] to [RepoBrokerInventory].
     * @return [RepoBrokerInventory]
     */
    internal fun ImageRecognitionResponseBody.toBrokerInventory(): RepoBrokerInventory? {
        // A response without brokerId yields no inventory at all.
        val brokerId = brokerId ?: return null
        // The update time arrives in seconds and is scaled to milliseconds, e.g. 1_700_000_000
        // becomes 1_700_000_000_000; a missing time becomes 0. Recognized inventories are always
        // marked open, and stock entries without an id are dropped.
        return RepoBrokerInventory(
            brokerId = brokerId,
            brokerName = this.brokerShortName.orEmpty(),
            subBrokerId = this.subBrokerId.orEmpty(),
            updateTimeInMillis = TimeUnit.SECONDS.toMillis(this.updateTimeOfUnixTimeSeconds ?: 0),
            isOpen = true,
            inventories = this.inStockData?.mapNotNull { it.toStockInventory() } ?: emptyList()
        )
    }

    /**
     * Convert [ImageRecognitionStockData] to [RepoStockInventory].
     * @return [RepoStockInventory]
     */
    private fun ImageRecognitionStockData.toStockInventory(): RepoStockInventory? {
        // Stock data without a stockId is discarded; a null info list gives an inventory with no
        // holdings.
        val stockId = stockId ?: return null
        return RepoStockInventory(
            stockId = stockId,
            holdings = stockInfos?.map { inStockData ->
                inStockData.toInventoryHolding()
            } ?: emptyList()
        )
    }

    /**
     * Convert [ImageRecognitionStockInfo] to [RepoInventoryHolding].
     * @return [RepoInventoryHolding]
     */
    private fun ImageRecognitionStockInfo.toInventoryHolding(): RepoInventoryHolding {
        // Unlike the job path, missing fields here fall back to defaults instead of dropping the
        // holding: Unknown trade type, zero shares, zero cost and dividends, and a first buy date
        // of 0.
        return RepoInventoryHolding(
            tradeType = tradeType?.toRepoTradeType() ?: RepoTradeType.Unknown,
            share = amount?.toLong() ?: 0,
            totalCost = tradeTotalCost ?: 0.0,
            cashDividend = cashDividend ?: 0.0,
            shareDividend = stockDividend ?: 0.0,
            firstBuyDateInMillis = firstBuyDate ?: 0
        )
    }

    /**
     * Convert [GetImageRecognitionDataByJobIdResponseBody.StockInformation] to [RepoInventoryHolding].
     * @return [RepoInventoryHolding]
     */
    private fun List<GetImageRecognitionDataByJobIdResponseBody.StockInformation>.toRepoInventoryHoldings(): List<RepoInventoryHolding> {
        // Trade type, amount and total cost are required, and a holding missing any of them is
        // skipped; dividends default to 0.0 and the first buy date to 0.
        return mapNotNull { data ->
            RepoInventoryHolding(
                tradeType = data.tradeType?.toRepoTradeType() ?: return@mapNotNull null,
                share = data.amount?.toLong() ?: return@mapNotNull null,
                totalCost = data.tradeTotalCost ?: return@mapNotNull null,
                cashDividend = data.cashDividend ?: 0.0,
                shareDividend = data.stockDividend ?: 0.0,
                firstBuyDateInMillis = data.firstBuyDate ?: 0
            )
        }
    }
}
