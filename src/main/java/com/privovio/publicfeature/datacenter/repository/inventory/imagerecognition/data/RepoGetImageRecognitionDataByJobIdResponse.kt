/*
 * Result of one recognition job: the recognised stock holdings plus the ids of securities
 * recognised only partially.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoStockInventory

data class RepoGetImageRecognitionDataByJobIdResponse(
    val inventories: List<RepoStockInventory>,
    /**
     * 辨識不完整證券id
     */
    val incompleteStockIds: List<String>,
)
