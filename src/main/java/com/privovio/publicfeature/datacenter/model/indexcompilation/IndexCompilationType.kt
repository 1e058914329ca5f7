package com.privovio.publicfeature.datacenter.model.indexcompilation

/**
 *@description : 指數編修類型
 */
sealed class IndexCompilationType{
    /**
     * 產業概念股
     */
    data object DetailIndustry: IndexCompilationType()

    /**
     * 競爭對手
     */
    data object ConceptStocks: IndexCompilationType()

    /**
     * 產業供應鏈
     */
    data object GroupStocks: IndexCompilationType()

    /**
     * 未知
     */
    data object Unknown: IndexCompilationType()
}
