/*
 * Fetches a commodity's base information from the remote data source and translates the remote
 * model into the domain repository response. The request's market type picks the remote market
 * type, and a remote request is built from it and the commodity id. The successful payload is then
 * mapped field by field, with enum values converted to their domain counterparts. Work runs on the
 * dispatcher provider's compute dispatcher, and every outcome, including mapping errors, comes
 * back as a Result rather than a thrown exception.
 */
package com.privovio.pocket_data.sb.repository.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.repository.commodity.baseinformation.remote.SbCommodityBaseInformationRemoteDataSource
import com.privovio.pocket_data.sb.repository.commodity.baseinformation.remote.data.SbGetCommodityBaseInformationReq
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbProfessionalInvestorFlag
import com.privovio.pocket_domain.sb.repository.commodity.baseinformation.SbCommodityBaseInfoRepository
import com.privovio.pocket_domain.sb.repository.commodity.baseinformation.data.SbRepoGetCommodityBaseInformationReq
import com.privovio.pocket_domain.sb.repository.commodity.baseinformation.data.SbRepoGetCommodityBaseInformationRes

import kotlin.NoWhenBranchMatchedException
import kotlin.Result

import kotlinx.coroutines.withContext

class SbCommodityBaseInfoRepositoryImpl(
    private val remoteDataSource: SbCommodityBaseInformationRemoteDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SbCommodityBaseInfoRepository {
    override suspend fun getData(request: SbRepoGetCommodityBaseInformationReq): Result<SbRepoGetCommodityBaseInformationRes> {
        // The whole call, remote fetch plus mapping, is switched onto the compute dispatcher, so
        // the caller's dispatcher is not used for this work.
        return withContext(dispatcherProvider.compute()) {
            when (request.marketType) {
                SbMarketType.Us -> {
                    val marketType = SbRemoteDataModel.MarketType.Us
                    // A failed remote Result passes through mapCatching untouched; only a success
                    // is mapped, and anything thrown while mapping becomes a failed Result.
                    remoteDataSource.getCommodityBaseInformation(
                        request = SbGetCommodityBaseInformationReq(
                            marketType = marketType,
                            commodityId = request.commodityId
                        )
                    ).mapCatching {
                        // A remote market type other than Us yields a null domain market type
                        // instead of a failure, so the response can carry a null marketType.
                        val codeMarketType = if (it.commodity.marketType == SbRemoteDataModel.MarketType.Us) SbMarketType.Us else null
                        val professionalInvestorFlag = it.commodity.professionalInvestorFlag
                        // Each listed remote flag maps to the domain flag of the same name. Any
                        // other value throws NoWhenBranchMatchedException, which mapCatching turns
                        // into a failed Result, so an unlisted flag gives Result.failure rather
                        // than a response.
                        val codeProfessionalInvestorFlag = when (professionalInvestorFlag) {
                            SbRemoteDataModel.Response.ProfessionalInvestorFlag.ClosedEndFund -> SbProfessionalInvestorFlag.ClosedEndFund
                            SbRemoteDataModel.Response.ProfessionalInvestorFlag.Etf -> SbProfessionalInvestorFlag.Etf
                            SbRemoteDataModel.Response.ProfessionalInvestorFlag.EtfOver2 -> SbProfessionalInvestorFlag.EtfOver2
                            SbRemoteDataModel.Response.ProfessionalInvestorFlag.Etn -> SbProfessionalInvestorFlag.Etn
                            SbRemoteDataModel.Response.ProfessionalInvestorFlag.Other -> SbProfessionalInvestorFlag.Other
                            SbRemoteDataModel.Response.ProfessionalInvestorFlag.UsaOtc -> SbProfessionalInvestorFlag.UsaOtc
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // Remaining fields are copied as they are from the remote commodity; only
                        // marketType and professionalInvestorFlag are converted.
                        SbRepoGetCommodityBaseInformationRes(
                            exchangeCode = it.commodity.exchangeCode,
                            englishName = it.commodity.englishName,
                            chineseName = it.commodity.chineseName,
                            marketType = codeMarketType,
                            referencePrice = it.commodity.referencePrice,
                            tradingUnit = it.commodity.tradingUnit,
                            simpleChineseName = it.commodity.simpleChineseName,
                            commodityId = it.commodity.commodityId,
                            simpleEnglishName = it.commodity.simpleEnglishName,
                            professionalInvestorFlag = codeProfessionalInvestorFlag
                        )
                    }
                }
            }
        }
    }
}
