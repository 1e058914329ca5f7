package com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity

import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.data.RepoRecommendStockGuruHistoryConversationRes
import com.google.gson.reflect.TypeToken

/**
 * [InsecuritySharedPreferencesImpl] 的 getJsonData 使用的型別標記
 */
class InsecuritySharedPreferencesImplSpecialGetJsonData6 :
    TypeToken<Map<String, RepoRecommendStockGuruHistoryConversationRes>>()
