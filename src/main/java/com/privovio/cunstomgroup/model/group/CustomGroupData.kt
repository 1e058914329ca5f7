/*
 * Holds one custom group as its number, name and stock list, and converts three backend group
 * types into this form. Each migrate overload returns null rather than a partial object when a
 * needed field is missing.
 */
package com.privovio.cunstomgroup.model.group

import com.privovio.backend2.customgroup.service.api.getcustomgroupandlist.SingleGroupAndList
import com.privovio.backend2.customgroup.service.api.getcustomgroupwithorderandlist.SingleGroupWithOrderAndList
import com.privovio.backend2.customgroup2.service.api.data.CustomGroup
import kotlin.jvm.JvmStatic

data class CustomGroupData(
    val docNo: String,
    val docName: String,
    val stockList: List<String>
) {
    companion object {
        @JvmStatic
        fun migrate(raw: SingleGroupWithOrderAndList): CustomGroupData? {
            // docNo is converted with toString, so the stored number is its text form.
            val docNo = raw.docNo?.toString()
            val docName = raw.docName
            val stockList = raw.itemList
            return if (docNo == null || docName == null || stockList == null)
                null
            else CustomGroupData(docNo, docName, stockList)
        }

        fun migrate(raw: SingleGroupAndList): CustomGroupData? {
            val docNo = raw.docNo?.toString()
            val docName = raw.docName
            val stockList = raw.itemList
            return if (docNo == null || docName == null || stockList == null)
                null
            else CustomGroupData(docNo, docName, stockList)
        }

        /**
         * Uses raw.id directly as docNo; the early returns inside the expression give null when
         * the name or the stock list is absent.
         */
        fun migrate(raw: CustomGroup): CustomGroupData? {
            return (raw.docName ?: return null)
                .let { name ->
                    CustomGroupData(
                        docNo = raw.id,
                        docName = name,
                        stockList = raw.docStockContractPairs ?: return null
                    )
                }
        }
    }
}
