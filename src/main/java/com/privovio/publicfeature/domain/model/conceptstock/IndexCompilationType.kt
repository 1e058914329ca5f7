/*
 * Defines the domain-side categories of concept stocks as a sealed class of five singleton
 * objects, and converts each one into the datacenter repository's type with the same name. The
 * when in the converter lists every subtype and has no else branch, so adding a subtype breaks
 * compilation until a datacenter value is mapped for it.
 */
package com.privovio.publicfeature.domain.model.conceptstock

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.commodity.data.IndexCompilationType as DatacenterIndexCompilationType

/**
 * 概念股類型
 */
sealed class IndexCompilationType {
    /**
     * 概念股
     */
    data object ConceptStock : IndexCompilationType()

    /**
     * 上市指數編製
     */
    data object TseIndexCompilation : IndexCompilationType()

    /**
     * 上櫃指數編製
     */
    data object OtcIndexCompilation : IndexCompilationType()

    /**
     * CMoney 產業
     */
    data object CmIndustry : IndexCompilationType()

    /**
     * 集團股
     */
    data object GroupStock : IndexCompilationType()
}

/**
 * The mapping is one to one; callers inside the module use it to pass a domain category to the
 * datacenter layer.
 */
internal fun IndexCompilationType.toDatacenterType(): DatacenterIndexCompilationType {
    return when (this) {
        IndexCompilationType.ConceptStock -> DatacenterIndexCompilationType.ConceptStock
        IndexCompilationType.TseIndexCompilation -> DatacenterIndexCompilationType.TseIndexCompilation
        IndexCompilationType.OtcIndexCompilation -> DatacenterIndexCompilationType.OtcIndexCompilation
        IndexCompilationType.CmIndustry -> DatacenterIndexCompilationType.CmIndustry
        IndexCompilationType.GroupStock -> DatacenterIndexCompilationType.GroupStock
    }
}
