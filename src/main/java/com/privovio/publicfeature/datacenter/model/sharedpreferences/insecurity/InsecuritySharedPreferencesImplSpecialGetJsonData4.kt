package com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity

import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.data.RepoIndexGuruInMarketReadStatus
import com.google.gson.reflect.TypeToken

/**
 * [InsecuritySharedPreferencesImpl] 的 getJsonData 使用的型別標記
 */
class InsecuritySharedPreferencesImplSpecialGetJsonData4 :
    TypeToken<Map<String, RepoIndexGuruInMarketReadStatus>>()
