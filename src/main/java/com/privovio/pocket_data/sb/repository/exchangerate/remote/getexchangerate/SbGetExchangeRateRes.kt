package com.privovio.pocket_data.sb.repository.exchangerate.remote.getexchangerate

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

/**
 * @param currencyRateList 匯率清單
 */
data class SbGetExchangeRateRes(val currencyRateList: List<SbRemoteDataModel.Response.CurrencyRate>)
