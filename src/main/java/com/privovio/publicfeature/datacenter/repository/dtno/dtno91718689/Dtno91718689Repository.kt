/*
 * Declares how the commodity list is loaded: a suspending call that reports failure through Result
 * rather than by throwing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689.data.Dtno91718689

interface Dtno91718689Repository {

    /**
     * [91718689/商品清單] 取得商品清單
     *
     * 取得資料的相關數據,包含所有商品ID, 商品名字
     *
     * @return Successful Dtno91718689.
     */
    suspend fun getDtnoData(): Result<List<Dtno91718689>>
}
