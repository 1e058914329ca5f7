/*
 * Immutable value holder for one record whose five fields are all non-null strings, with equality
 * and copy from the data class.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno81713476.data

data class Dtno81713476(
    /**
     * A00081
     */
    val id: String,
    /**
     * 套用的指標(英文)
     */
    val name: String,
    /**
     * 分類
     */
    val category: String,
    /**
     * 子分類
     */
    val subCategory: String,
    /**
     * 如果來源是基金，顯示內碼
     */
    val fundId: String,
)
