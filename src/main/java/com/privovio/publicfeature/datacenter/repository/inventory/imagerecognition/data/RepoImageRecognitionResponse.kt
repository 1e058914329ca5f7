/*
 * Models an image recognition result as either a complete or a partial variant, both exposing the
 * same nullable broker inventory, so callers can read it without checking the variant.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory

/**
 * 辨識分析結果
 *
 * @property brokerInventory 庫存股分析
 * */
sealed class RepoImageRecognitionResponse {
    /**
     * May be null in either variant; only AllRecognition is a data class, so PartialRecognition
     * instances compare by identity.
     */
    abstract val brokerInventory: RepoBrokerInventory?

    /**
     * 完整結果回應
     *
     * @param brokerInventory 庫存股分析
     * */
    data class AllRecognition(override val brokerInventory: RepoBrokerInventory?) : RepoImageRecognitionResponse()

    /**
     * 部份結果回應
     *
     * @param brokerInventory 庫存股分析
     * */
    class PartialRecognition(override val brokerInventory: RepoBrokerInventory?) : RepoImageRecognitionResponse()
}
