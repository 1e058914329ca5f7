/*
 * Describes a sort on one named field, with the direction given as ASC or DESC text.
 */
package com.privovio.commoditytrading.virtual.data.tw.model.data

data class DataTwOrderBy(
    val fieldName: String,
    val order: Order
) {
    sealed class Order(val name: String) {
        object ASC: Order(name = "ASC")
        object DESC: Order(name = "DESC")
    }
}
