/*
 * Returns a new Koin module on each call, registering the inventory stock guru use cases,
 * including the holdings-suggestion job flow, as factories. Every injection therefore creates a
 * new use case, and no instance is shared between holders through this module. Definitions are
 * looked up only when requested, so a missing dependency surfaces at that injection rather than at
 * module load.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.GetInventoryStockGuruResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.aisummaries.GetInventoryStockGuruAiSummariesResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.aisummaries.GetInventoryStockGuruHoldingsSuggestionsResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.history.GetInventoryStockGuruHistoryConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.history.UpdateInventoryStockGuruHistoryConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.CreateInventoryStockGuruHoldingSuggestionsJobIdUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.GetInventoryStockGuruHoldingsSuggestionsByJobIdUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.GetInventoryStockGuruHoldingsSuggestionsStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.UpdateInventoryStockGuruHoldingsSuggestionsStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.firsttimeread.GetInventoryStockGuruFirstTimeReadUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.firsttimeread.UpdateInventoryStockGuruFirstTimeReadUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.importantinfo.GetIsShowInventoryStockGuruImportantInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.importantinfo.UpdateIsShowInventoryStockGuruImportantInfoUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.readtime.GetInventoryStockGuruReadTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.readtime.UpdateInventoryStockGuruReadTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus.GetInventoryStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus.SubscribeInventoryStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus.UpdateInventoryStockGuruReadStatusUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * 庫存股市老司機的 UseCase
 */
fun getPublicFeatureInventoryStockGuruModule(): Module = module {
    // Every entry is a factory; each get() is resolved from the type of the parameter it fills.
    factory { GetInventoryStockGuruResponseUseCase(get(), get()) }
    // Single dependency; the holdings-suggestions response use case after it takes four.
    factory { GetInventoryStockGuruAiSummariesResponseUseCase(get()) }
    // Four get() calls, each matched by its parameter's type; two parameters of the same type
    // receive the same definition.
    factory { GetInventoryStockGuruHoldingsSuggestionsResponseUseCase(get(), get(), get(), get()) }
    // The job-id use cases are registered as separate factories, so nothing in this module keeps a
    // job id between the create, fetch and status instances.
    factory { GetInventoryStockGuruHoldingsSuggestionsByJobIdUseCase(get()) }
    // Status Update and Get each take two dependencies and are built independently.
    factory { UpdateInventoryStockGuruHoldingsSuggestionsStatusUseCase(get(), get()) }
    factory { GetInventoryStockGuruHoldingsSuggestionsStatusUseCase(get(), get()) }
    factory { CreateInventoryStockGuruHoldingSuggestionsJobIdUseCase(get()) }
    // The history, important-info, first-time-read and read-time use cases follow as Get/Update
    // pairs with two dependencies each.
    factory { GetInventoryStockGuruHistoryConversationUseCase(get(), get()) }
    factory { UpdateInventoryStockGuruHistoryConversationUseCase(get(), get()) }
    factory { GetIsShowInventoryStockGuruImportantInfoUseCase(get(), get()) }
    factory { UpdateIsShowInventoryStockGuruImportantInfoUseCase(get(), get()) }
    factory { GetInventoryStockGuruFirstTimeReadUseCase(get(), get()) }
    factory { UpdateInventoryStockGuruFirstTimeReadUseCase(get(), get()) }
    factory { GetInventoryStockGuruReadTimeUseCase(get(), get()) }
    factory { UpdateInventoryStockGuruReadTimeUseCase(get(), get()) }
    // Read status: Update takes three dependencies, Subscribe five and Get two, one fewer than the
    // custom-group Subscribe in the sibling module.
    factory { UpdateInventoryStockGuruReadStatusUseCase(get(), get(), get()) }
    factory { SubscribeInventoryStockGuruReadStatusUseCase(get(), get(), get(), get(), get()) }
    // Last entry; its position has no effect, since Koin resolves by type, not declaration order.
    factory { GetInventoryStockGuruReadStatusUseCase(get(), get()) }
}
