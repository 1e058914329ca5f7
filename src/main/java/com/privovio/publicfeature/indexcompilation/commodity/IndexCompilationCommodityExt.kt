/*
 * Maps the data-center commodity model onto the use-case model, one field at a time.
 */
package com.privovio.publicfeature.indexcompilation.commodity

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCompilationCommodity as DcIndexCompilationCommodity

/**
 * 將資料中心 IndexCompilationCommodity 轉換成 UseCase自己的 IndexCompilationCommodity.
 */
fun DcIndexCompilationCommodity.toUseCaseCommodity(): IndexCompilationCommodity {
    // Arguments are positional, so their order must match the IndexCompilationCommodity
    // constructor; tradeDate is passed as its string form.
    return IndexCompilationCommodity(
        this.commKey,
        this.commName,
        this.tradeDate.toString(),
        this.settlementPrice,
        this.openTime,
        this.closeTime,
    )
}
