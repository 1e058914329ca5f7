/*
 * Receives one callback per server change to custom groups, with the ids involved and a throwable
 * that is null on success, so a handler can log both outcomes from the same call.
 */
package com.privovio.cunstomgroup.model.group.analytics

/**
 * Told of every change the custom group provider makes on the server; throwable is null when the
 * change succeeded.
 */
interface CustomGroupProviderAnalyticsListener {
    /**
     * Here docNo is nullable, unlike the group number in every other callback, so handlers must
     * allow for null.
     */
    fun addCustomGroup(docNo: String?, docName: String, throwable: Throwable?)
    fun deleteCustomGroup(docNo: String, throwable: Throwable?)
    fun renameCustomGroup(docNo: String, oldName: String, newName: String, throwable: Throwable?)
    /**
     * The before and after lists let a handler compare the two orders.
     */
    fun sortCustomGroup(beforeDocNoList: List<String>, afterDocNoList: List<String>, throwable: Throwable?)
    fun addStockInGroup(docNo: String, commKey: String, throwable: Throwable?)
    fun addStockListInGroup(docNo: String, commKeyList: List<String>, throwable: Throwable?)
    fun deleteStockInGroup(docNo: String, commKey: String, throwable: Throwable?)
    fun deleteStockListInGroup(docNo: String, commKeyList: List<String>, throwable: Throwable?)
    fun sortStockInGroup(docNo: String, beforeStockList: List<String>, afterStockList: List<String>, throwable: Throwable?)
    fun transferStockToAnotherGroup(fromDocNo: String, toDocNo: String, commKey: String, throwable: Throwable?)
}
