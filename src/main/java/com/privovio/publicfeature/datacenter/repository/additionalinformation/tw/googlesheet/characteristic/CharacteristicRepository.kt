/*
 * Declares the contract for loading characteristic records as a Result wrapping a map keyed by id.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.characteristic

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.characteristic.data.Characteristic

interface CharacteristicRepository {


    /**
    * 取得特色資料
    * */
    suspend fun getData():Result<Map<String,Characteristic>>
}
