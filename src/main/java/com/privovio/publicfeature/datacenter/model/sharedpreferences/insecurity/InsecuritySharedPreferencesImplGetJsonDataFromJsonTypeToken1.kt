package com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity

import com.google.gson.reflect.TypeToken

/**
 * [InsecuritySharedPreferencesImpl] 的 getJsonData 中 fromJsonTypeToken 使用的型別標記
 */
class InsecuritySharedPreferencesImplGetJsonDataFromJsonTypeToken1 : TypeToken<Any>()
