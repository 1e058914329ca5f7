package com.privovio.publicfeature.datacenter.repository.dtno.dtno23336368.data

/**
 * dtno：23336368，產業總覽
 * @param industryId 產業Id
 * @param industryName 產業名稱
 */
data class Dtno23336368Request(
    val industryId: String,
    val industryName: String
)
