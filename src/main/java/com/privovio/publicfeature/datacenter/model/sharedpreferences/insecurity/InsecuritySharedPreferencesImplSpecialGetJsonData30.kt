package com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity

import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data.InventorySortMemory
import com.google.gson.reflect.TypeToken

/**
 * [InsecuritySharedPreferencesImpl] 的 getJsonData 使用的型別標記
 */
class InsecuritySharedPreferencesImplSpecialGetJsonData30 :
    TypeToken<Map<String, Map<String, InventorySortMemory>>>()
