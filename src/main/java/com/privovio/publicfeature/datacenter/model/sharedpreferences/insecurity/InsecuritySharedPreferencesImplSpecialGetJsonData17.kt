package com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity

import com.privovio.publicfeature.datacenter.repository.broker.data.RepoLatestViewedBroker
import com.google.gson.reflect.TypeToken

/**
 * [InsecuritySharedPreferencesImpl] 的 getJsonData 使用的型別標記
 */
class InsecuritySharedPreferencesImplSpecialGetJsonData17 :
    TypeToken<Map<String, RepoLatestViewedBroker>>()
