@file:JvmName("IndexCompilationTypeKt")

package com.privovio.publicfeature.domain.model.conceptstock

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.commodity.data.IndexCompilationType as DatacenterIndexCompilationType

/**
 * The when lists every subtype and has no else branch, so a new IndexCompilationType subtype will
 * not compile here until it is mapped.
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
