package com.privovio.publicfeature.datacenter.repository.dtno.customdtno

import com.privovio.publicfeature.datacenter.repository.dtno.customdtno.data.CustomDtno
import com.privovio.publicfeature.datacenter.repository.dtno.customdtno.data.CustomDtnoRequest

/**
 * 自訂選股大王 Repository
 */
interface CustomDtnoRepository {

    /**
     * 取得自訂選股大王資料
     * @param param 輸入敘述
     * @return 自訂選股大王資料
     */
    suspend fun getData(param: CustomDtnoRequest): Result<List<CustomDtno>>
}
