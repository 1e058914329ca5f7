/*
 * Builds the broker list's two display groups from broker details, parsed inventories and linked
 * accounts. Each detail is mapped to its UI broker type and card setting. It then becomes one UI
 * card per matching inventory, or a single unconnected placeholder card when a default broker has
 * none. The view model supplies the recognition check, sub-broker names, target accounts and card
 * construction, and the flat card list is finally split by group type.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.domain.usecase.broker.data.BrokerAccount
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerCardSetting
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerDetail
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroup
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroupType

internal class GroupBrokerDetailsAction(
    private val brokerDetails: List<BrokerDetail>,
    private val model: BrokerListViewModel,
    private val brokerCardSettingMap: Map<BrokerType, BrokerCardSetting>,
) {
    suspend operator fun invoke(
        inventories: List<BrokerInventory>,
        brokerAccounts: List<BrokerAccount>
    ): List<BrokerGroup> {
        // One detail can yield zero, one or many cards, so flatMap concatenates them, and a
        // non-default broker with no inventories contributes nothing.
        val broker = brokerDetails.flatMap { brokerDetail ->
            val broker = BrokerType.toUiBroker(brokerDetail.broker)
            val isCanDoRecognition = with(model) { brokerDetail.canImageRecognition() }
            val setting = brokerCardSettingMap[broker]

            // Inventories are matched on the UI broker's id, so two inventories that share that id
            // but differ in sub-broker produce two separate cards.
            val targetInventories = inventories.filter { inventory ->
                inventory.brokerId == brokerDetail.broker.id
            }
            // The placeholder has an empty sub-broker name and account, no inventory, and is
            // marked unconnected.
            if (targetInventories.isEmpty() && BrokerType.isDefaultBroker(broker)) {
                val defaultItem = model.createUiBrokerDetail(
                    broker = broker,
                    brokerDetail = brokerDetail,
                    subBrokerName = "",
                    inventory = null,
                    setting = setting,
                    targetAccount = "",
                    isCanDoRecognition = isCanDoRecognition,
                    isConnected = false
                )
                listOf(defaultItem)
            } else {
                targetInventories.map { inventory ->
                    val subBrokerName = model.getSubBrokerName(
                        brokerId = brokerDetail.broker.id,
                        subBrokerId = inventory.subBrokerId
                    )
                    val brokerAccount = model.getTargetBrokerAccount(
                        brokerId = inventory.brokerId,
                        subBrokerId = inventory.subBrokerId,
                        brokerAccounts = brokerAccounts
                    )
                    model.createUiBrokerDetail(
                        broker = broker,
                        brokerDetail = brokerDetail,
                        subBrokerName = subBrokerName,
                        inventory = inventory,
                        setting = setting,
                        targetAccount = brokerAccount,
                        isCanDoRecognition = isCanDoRecognition,
                        // 如果可以解析庫存表示已經連接
                        isConnected = true
                    )
                }
            }
        }
        val groupBroker = broker.groupBy { it.groupType }
        // Only the Custom and Others groups are returned, always both and always in that order,
        // each with an empty list when no card falls into it, so cards of any other group type
        // would not appear.
        return listOf(
            BrokerGroup(
                groupType = BrokerGroupType.Custom,
                brokerDetails = groupBroker[BrokerGroupType.Custom] ?: listOf()
            ),
            BrokerGroup(
                groupType = BrokerGroupType.Others,
                brokerDetails = groupBroker[BrokerGroupType.Others] ?: listOf()
            )
        )
    }
}
