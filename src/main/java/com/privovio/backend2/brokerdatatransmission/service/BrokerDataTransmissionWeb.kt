/*
 * Defines the client-facing calls for broker stock import and gives each one its address through
 * default arguments. The domain default is read from the manager's setting adapter, and the url
 * default is that domain plus a fixed path, with the country's isoCode or a broker id spliced in
 * where needed. Kotlin forbids defaults on overriding functions, so the implementation inherits
 * these and reads only the final url. Defaults are evaluated per call in parameter order, so url
 * can use country and domain, and the domain is fetched afresh each time. Passing url directly
 * bypasses both defaults, and the caller must then supply the full address, query included.
 */
package com.privovio.backend2.brokerdatatransmission.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.brokerdatatransmission.service.api.BrokerAccount
import com.privovio.backend2.brokerdatatransmission.service.api.Country
import com.privovio.backend2.brokerdatatransmission.service.api.brokers.GetBrokersResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.get.BrokerStockDataResponse
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionData
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionResponse
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob.CreateImageRecognitionJobRequest
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob.CreateImageRecognitionJobResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.getdata.GetImageRecognitionDataByJobIdResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.BrokerData
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.PutBrokerStockDataResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.updateserialnumberstatus.UpdateSerialNumberStatusRequest
import com.privovio.backend2.brokerdatatransmission.service.api.consents.Consent
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.add.AddDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.delete.DeleteTargetDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetAllBrokerStockDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetBrokerStockDealPointResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetTargetBrokerStockDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.update.UpdateTargetDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.encryptionkey.GetEncryptionKeyResponse
import com.privovio.backend2.brokerdatatransmission.service.api.memberbrokerfee.MemberBrokerFeeResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.memberbrokerfee.SetMemberBrokerFeeRequestBody

/**
 * 券商庫存匯入: 券商、同意書、手續費、庫存、圖片辨識與成交點. The stock-data calls throw on
 * failure; the others return a failed Result.
 */
interface BrokerDataTransmissionWeb {

    /**
     * This property is on the interface so that the default arguments can reach
     * brokerDataTransmissionSettingAdapter; the implementation supplies it through its
     * constructor. For example, with domain d and a country whose isoCode is c, getBrokers
     * defaults its url to d followed by BrokerDataTransmissionService/Brokers?countryISOCode=c.
     * Plain concatenation adds no separator, so the slash between d and the path must come from d
     * itself.
     */
    val manager: GlobalBackend2Manager

    /** 可匯入的券商 */
    suspend fun getBrokers(
        country: Country,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/Brokers?countryISOCode=${country.isoCode}"
    ): Result<GetBrokersResponseBody>

    /** 已簽的同意書 */
    suspend fun getConsents(
        country: Country,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/Consents?countryISOCode=${country.isoCode}"
    ): Result<List<Consent>>

    /** 簽署 [brokerId] 的同意書 */
    suspend fun signConsent(
        brokerId: String,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/Consents/$brokerId"
    ): Result<Unit>

    /** 會員在 [brokerId] 的手續費設定 */
    suspend fun getMemberBrokerFee(
        brokerId: String,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/MemberBrokerFee/$brokerId"
    ): Result<MemberBrokerFeeResponseBody>

    /** 存會員的手續費設定 */
    suspend fun setMemberBrokerFee(
        body: SetMemberBrokerFeeRequestBody,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/MemberBrokerFee"
    ): Result<Unit>

    /** 已存的庫存 */
    suspend fun getBrokerStockData(
        country: Country,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/BrokerStockData?countryISOCode=${country.isoCode}"
    ): List<BrokerStockDataResponse>

    /** 存庫存 */
    suspend fun putBrokerStockData(
        country: Country,
        brokerData: BrokerData,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/BrokerStockData"
    ) {
        // Runs the same PUT as putBrokerStockDataWithResult and drops the returned list. It passes
        // its own domain and url on, so a caller's overrides still apply. Because this method has
        // a body, an implementation need not override it. Nothing here catches errors, so any
        // exception from the inner call reaches the caller unchanged.
        putBrokerStockDataWithResult(country, brokerData, domain, url)
    }

    /** 存庫存, 回傳對應的成交點 */
    suspend fun putBrokerStockDataWithResult(
        country: Country,
        brokerData: BrokerData,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/BrokerStockData"
    ): List<PutBrokerStockDataResponseBody>

    /** 刪除 [brokerIds] 的庫存 */
    suspend fun deleteBrokerStockData(
        country: Country,
        brokerIds: List<String>,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/BrokerStockData?countryISOCode=${country.isoCode}"
    )

    /** 開關券商序號 */
    suspend fun updateSerialNumberStatus(
        request: UpdateSerialNumberStatusRequest,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/BrokerStockData/SerialNumberStatus"
    )

    /** 請服務抓取帳戶的成交紀錄 */
    suspend fun fetchTransactionHistory(
        brokerAccount: BrokerAccount,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/TransactionHistory"
    ): Result<Unit>

    /** 服務的 RSA 公鑰 */
    suspend fun getEncryptionKey(
        country: Country,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/EncryptionKey?countryISOCode=${country.isoCode}"
    ): Result<GetEncryptionKeyResponse>

    /** 以截圖辨識庫存 */
    suspend fun getBrokerStockDataByImageRecognition(
        countryCode: Country,
        imageRecognitionData: ImageRecognitionData,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/BrokerStockData/ImageRecognition"
    ): Result<ImageRecognitionResponse>

    /** 建立截圖辨識工作 */
    suspend fun createJobForImageRecognition(
        request: CreateImageRecognitionJobRequest,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/BrokerStockData/ImageRecognitionJob"
    ): Result<List<CreateImageRecognitionJobResponseBody>>

    /** 辨識工作的結果 */
    suspend fun getImageRecognitionDataByJobId(
        jobId: String,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/BrokerStockData/ImageRecognitionJob/Data"
    ): Result<List<GetImageRecognitionDataByJobIdResponseBody>>

    /** 會員是否同意匯入 */
    suspend fun getUserAgreesImportRecord(
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/UserAgreesImportRecord"
    ): Result<Boolean>

    /** 所有成交點 */
    suspend fun getAllDealPoint(
        request: GetAllBrokerStockDealPointRequest,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/DealPoint/All"
    ): Result<List<GetBrokerStockDealPointResponseBody>>

    /** 單一股票的成交點 */
    suspend fun getTargetDealPoint(
        request: GetTargetBrokerStockDealPointRequest,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/DealPoint/Target"
    ): Result<List<GetBrokerStockDealPointResponseBody>>

    /** 修改成交點 */
    suspend fun updateTargetDealPoint(
        request: UpdateTargetDealPointRequest,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/DealPoint"
    ): Result<Unit>

    /** 新增成交點 */
    suspend fun addDealPoint(
        request: AddDealPointRequest,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/DealPoint"
    ): Result<Unit>

    /** 刪除成交點 */
    suspend fun deleteTargetDealPoint(
        request: DeleteTargetDealPointRequest,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = domain + "BrokerDataTransmissionService/DealPoint"
    ): Result<Unit>
}
