/*
 * Immutable record with value equality and copy support; size, years, number, expenseRatio,
 * manager and introduction may be null, while every other text field must be given.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno84643809.data

data class Dtno84643809(

    val size: Double?,

    val years: Double?,

    val date: String,

    val duration: String,

    val type: String,

    val index: String,

    val follow: String,

    val name: String,

    val company: String,

    val bank: String,

    val number: Long?,

    val id: String,

    val manager: String?,

    val expenseRatio: Double?,

    val introduction: String?,
)
