/*
 * Returns a new Koin module on each call, registering the custom-group stock guru use cases as
 * factories, so every injection builds a fresh instance and this module shares none between
 * holders. Dependencies are looked up only when an instance is requested, so entry order does not
 * matter and a missing binding fails at that request rather than when the module is loaded.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.GetCustomGroupStockGuruResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.aisummaries.GetCustomGroupAiStockSummariesResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.history.GetCustomGroupStockGuruHistoryConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.history.UpdateCustomGroupStockGuruHistoryConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.firsttimeread.GetCustomGroupStockGuruFirstTimeReadUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.firsttimeread.UpdateCustomGroupStockGuruFirstTimeReadUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.focalpointguide.GetIsShowCustomGroupStockGuruFocalPointGuideUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.focalpointguide.UpdateIsShowCustomGroupStockGuruFocalPointGuideUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.materialinfo.GetIsShowCustomGroupStockGuruMaterialInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.materialinfo.UpdateIsShowCustomGroupStockGuruMaterialInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.readtime.GetCustomGroupStockGuruReadTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.readtime.UpdateCustomGroupStockGuruReadTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.summaryupdatetime.GetCustomGroupStockGuruSummaryUpdateTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.summaryupdatetime.UpdateCustomGroupStockGuruSummaryUpdateTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus.GetCustomGroupStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus.SubscribeCustomGroupStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus.UpdateCustomGroupStockGuruReadStatusUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * 自選股市老司機的 UseCase
 */
fun getPublicFeatureCustomGroupStockGuruModule(): Module = module {
    // Every entry is a factory; each get() is resolved from the type of the parameter it fills.
    factory { GetCustomGroupStockGuruResponseUseCase(get()) }
    // One dependency, unlike most entries here, which take two.
    factory { GetCustomGroupAiStockSummariesResponseUseCase(get()) }
    // Get and Update for the history conversation are separate factories; whatever they share must
    // reach them through their injected dependencies, not through each other.
    factory { GetCustomGroupStockGuruHistoryConversationUseCase(get(), get()) }
    factory { UpdateCustomGroupStockGuruHistoryConversationUseCase(get(), get()) }
    // Each local flag below comes as a Get/Update pair with two dependencies apiece; a flag's Get
    // and Update must each be registered here to be injectable.
    factory { GetIsShowCustomGroupStockGuruFocalPointGuideUseCase(get(), get()) }
    factory { UpdateIsShowCustomGroupStockGuruFocalPointGuideUseCase(get(), get()) }
    factory { GetIsShowCustomGroupStockGuruMaterialInfoUseCase(get(), get()) }
    factory { UpdateIsShowCustomGroupStockGuruMaterialInfoUseCase(get(), get()) }
    factory { GetCustomGroupStockGuruFirstTimeReadUseCase(get(), get()) }
    factory { UpdateCustomGroupStockGuruFirstTimeReadUseCase(get(), get()) }
    // Update is listed before Get for read time and summary update time; the order has no effect
    // on resolution.
    factory { UpdateCustomGroupStockGuruReadTimeUseCase(get(), get()) }
    factory { GetCustomGroupStockGuruReadTimeUseCase(get(), get()) }
    factory { UpdateCustomGroupStockGuruSummaryUpdateTimeUseCase(get(), get()) }
    factory { GetCustomGroupStockGuruSummaryUpdateTimeUseCase(get(), get()) }
    factory { GetCustomGroupStockGuruReadStatusUseCase(get(), get()) }
    // Six get() calls, resolved in parameter order each time this factory runs; parameters of the
    // same type receive the same definition.
    factory { SubscribeCustomGroupStockGuruReadStatusUseCase(get(), get(), get(), get(), get(), get()) }
    // Three dependencies; like the rest, it is a new instance per injection.
    factory { UpdateCustomGroupStockGuruReadStatusUseCase(get(), get(), get()) }
}
