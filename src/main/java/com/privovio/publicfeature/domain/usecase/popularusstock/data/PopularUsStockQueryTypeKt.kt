package com.privovio.publicfeature.domain.usecase.popularusstock.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock.data.RepoPopularUsStockType

internal fun PopularUsStockQueryType.toRepositoryType(): RepoPopularUsStockType {
    // The when has no else branch, so adding a query type will not compile until it is mapped
    // here. Each case maps to the repository case of the same name.
    return when (this) {
        PopularUsStockQueryType.NonTechnology -> RepoPopularUsStockType.NonTechnology
        PopularUsStockQueryType.Technology -> RepoPopularUsStockType.Technology
        PopularUsStockQueryType.TaiwanAdr -> RepoPopularUsStockType.TaiwanAdr
    }
}
