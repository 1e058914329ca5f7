package com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity

import com.google.gson.reflect.TypeToken

/**
 * [InsecuritySharedPreferencesImpl] 的 getJsonData 使用的型別標記
 */
class InsecuritySharedPreferencesImplSpecialGetJsonData35 :
    TypeToken<List<Int>>()
