package com.privovio.publicfeature.domain.usecase.broker.data

import com.privovio.publicfeature.domain.model.broker.Broker

/**
 * 券商詳細內容
 *
 * @property broker 券商
 * @property brokerName 券商名稱
 * @property brokerNickName 券商暱稱
 * @property brokerColor 券商色碼
 * @property isNeedSubBrokerId 是否需要輸入分公司代號
 * @property isNeedBirthday 是否需要輸入生日
 * @property hasImportPermission 是否有導券權限
 */
data class BrokerDetail(
    val broker: Broker,
    val brokerName: String,
    val brokerNickName: String,
    val brokerColor: String,
    val isNeedSubBrokerId: Boolean,
    val isNeedBirthday: Boolean,
    val hasImportPermission: Boolean,
)
