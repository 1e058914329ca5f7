/*
 * Pairs a sheet's update time with the millisecond after which the cached copy counts as stale.
 */
package com.privovio.data_additionalinformation.datasource.googlesheet

data class UpdateTimeDTO(
    val updateTime: Long,
    val expiredTime: Long
)
