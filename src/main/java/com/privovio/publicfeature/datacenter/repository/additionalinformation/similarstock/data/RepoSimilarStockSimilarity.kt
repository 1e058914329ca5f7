package com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.data

/**
 * @property feature 哪個特徵相似
 * @property content 相似之處
 */
data class RepoSimilarStockSimilarity(val feature: RepoSimilarStockFeature, val content: List<String>)
