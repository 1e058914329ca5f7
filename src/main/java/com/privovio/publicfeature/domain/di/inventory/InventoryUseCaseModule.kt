/*
 * Registers how the inventory use cases are built in a Koin module, with each one as a factory
 * definition whose constructor arguments are filled by get() calls resolved by parameter type. The
 * repositories sit at the bottom, simple use cases wrap one or two of them, and composite use
 * cases such as the image-recognition result, save, delete-broker and sync cases take other use
 * cases as arguments. Koin resolves these definitions only when one is requested, so the order
 * they appear in the module does not matter. A type that no loaded module defines makes that
 * request throw at runtime.
 */
package com.privovio.publicfeature.domain.di.inventory

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepository
import com.privovio.publicfeature.datacenter.repository.inventory.asset.InventoryAssetRepository
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.InventoryDealPointsRepository
import com.privovio.publicfeature.datacenter.repository.inventory.encryptkey.InventoryEncryptKeyRepository
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.InventoryImageRecognitionRepository
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksLocalRepository
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksRepository
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.InventorySortMemoryRepository
import com.privovio.publicfeature.datacenter.repository.inventory.uploadapproval.InventoryUploadApprovalRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.broker.account.DeleteTwBrokerAccountUseCase
import com.privovio.publicfeature.domain.usecase.broker.subbroker.GetSubBrokerByBrokerIdUseCase
import com.privovio.publicfeature.domain.usecase.inventory.asset.GetInventoryAssetSettingsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.AddBrokerInventoryDealPointUseCase
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.DeleteBrokerInventoryDealPointUseCase
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.GetBrokerInventoryAllDealPointsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.GetBrokerInventoryTargetDealPointsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.UpdateBrokerInventoryDealPointUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.CreateImageRecognitionJobUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetBrokerImageRecognitionSettingsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetBrokerInventoryImageRecognitionUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetImageRecognitionDataByJobIdUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetInventoryImageRecognitionResultUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetIsApproveImageRecognitionUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.SaveInventoryImageRecognitionResultUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.UpdateIsApproveImageRecognitionUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.DeleteBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.DeleteTargetBrokerUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.DeleteTargetLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetBrokerInventoryStockListUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateBrokerInventoryStatusUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.GetInventorySortMemoryUseCase
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.UpdateInventorySortMemoryUseCase
import com.privovio.publicfeature.domain.usecase.inventory.sync.SyncInventoryUseCase
import com.privovio.publicfeature.domain.usecase.inventory.uploadapproval.ApproveInventoryUploadUseCase
import com.privovio.publicfeature.domain.usecase.inventory.uploadapproval.GetInventoryUploadApprovalUseCase
import com.privovio.publicfeature.domain.usecase.pocket.inventory.SyncPocketAccountInventoryUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.UpdateBranchPushSettingUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * 庫存 Use Case Module
 *
 */
val publicFeatureInventoryUseCaseModule: Module = module {

    // factory builds a new instance on every request, so no use case object is shared between
    // callers or kept between requests; any state a use case holds lasts only for its own
    // instance.
    factory {
        GetInventoryAssetSettingsUseCase(
            inventoryAssetRepository = get()
        )
    }

    // GetBrokerInventoryImageRecognitionUseCase and the job-creation use case below both take the
    // encrypt-key repository together with the image-recognition repository. These arguments are
    // named, so their order here need not match the constructor order.
    factory {
        GetBrokerInventoryImageRecognitionUseCase(
            inventoryEncryptKeyRepository = get(),
            inventoryImageRecognitionRepository = get(),
        )
    }

    factory {
        CreateImageRecognitionJobUseCase(
            inventoryEncryptKeyRepository = get(),
            inventoryImageRecognitionRepository = get(),
        )
    }

    // Needs only the image-recognition repository, like the settings use case below it.
    factory {
        GetImageRecognitionDataByJobIdUseCase(
            inventoryImageRecognitionRepository = get(),
        )
    }

    factory {
        GetBrokerImageRecognitionSettingsUseCase(
            inventoryImageRecognitionRepository = get(),
        )
    }

    // Composite use case: the job-creation, job-data and local-stocks use cases it needs are
    // defined in this module, and getAppCommoditiesUseCase must come from another loaded module.
    // GetLocalBrokerInventoryStocksUseCase is declared further down, which works because get()
    // resolves lazily. Each request builds a fresh copy of this whole chain.
    factory {
        GetInventoryImageRecognitionResultUseCase(
            createImageRecognitionJobUseCase = get(),
            getImageRecognitionDataByJobIdUseCase = get(),
            getLocalBrokerInventoryStocksUseCase = get(),
            getAppCommoditiesUseCase = get()
        )
    }

    // All three arguments are defined in this module. Building this one therefore also builds
    // ApproveInventoryUploadUseCase, and that in turn needs UpdateBranchPushSettingUseCase from
    // another loaded module.
    factory {
        SaveInventoryImageRecognitionResultUseCase(
            approveInventoryUploadUseCase = get(),
            updateBrokerInventoryStocksUseCase = get(),
            updateLocalBrokerInventoryStocksUseCase = get()
        )
    }

    // The stock list, update, delete and status use cases all take InventoryStocksRepository.
    // Whether they reach the same repository object depends on whether that repository is
    // registered as single or as factory.
    factory {
        GetBrokerInventoryStockListUseCase(
            inventoryStocksRepository = get()
        )
    }

    factory {
        UpdateBrokerInventoryStocksUseCase(
            inventoryStocksRepository = get()
        )
    }

    factory {
        DeleteBrokerInventoryStocksUseCase(
            inventoryStocksRepository = get()
        )
    }

    // The five deal-point use cases (get all, get target, update, add, delete) each take only
    // InventoryDealPointsRepository.
    factory {
        GetBrokerInventoryAllDealPointsUseCase(
            inventoryDealPointsRepository = get()
        )
    }

    factory {
        GetBrokerInventoryTargetDealPointsUseCase(
            inventoryDealPointsRepository = get()
        )
    }

    factory {
        UpdateBrokerInventoryDealPointUseCase(
            inventoryDealPointsRepository = get()
        )
    }

    factory {
        AddBrokerInventoryDealPointUseCase(
            inventoryDealPointsRepository = get()
        )
    }

    factory {
        DeleteBrokerInventoryDealPointUseCase(
            inventoryDealPointsRepository = get()
        )
    }

    // Use cases with Local in their names take InventoryStocksLocalRepository, and the others take
    // the remote InventoryStocksRepository. Keep this split when adding stock use cases.
    factory {
        UpdateLocalBrokerInventoryStocksUseCase(
            inventoryStocksLocalRepository = get()
        )
    }

    factory {
        GetInventoryUploadApprovalUseCase(
            inventoryUploadApprovalRepository = get()
        )
    }

    // The only upload-approval use case here that takes another use case besides its repository.
    // Resolving it fails if no loaded module defines UpdateBranchPushSettingUseCase.
    factory {
        ApproveInventoryUploadUseCase(
            inventoryUploadApprovalRepository = get(),
            updateBranchPushSettingUseCase = get()
        )
    }

    factory {
        GetLocalBrokerInventoryStocksFlowUseCase(
            inventoryStocksLocalRepository = get()
        )
    }

    factory {
        GetLocalBrokerInventoryStocksUseCase(
            inventoryStocksLocalRepository = get()
        )
    }

    factory {
        UpdateBrokerInventoryStatusUseCase(
            inventoryStocksRepository = get()
        )
    }

    // Composes three deletions: DeleteTwBrokerAccountUseCase from another module, plus the
    // local-stock deletion and status update defined next to it. Every request creates new
    // instances of all three.
    factory {
        DeleteTargetBrokerUseCase(
            deleteTwBrokerAccountUseCase = get(),
            deleteTargetLocalBrokerInventoryStocksUseCase = get(),
            updateBrokerInventoryStatusUseCase = get()
        )
    }

    factory {
        DeleteTargetLocalBrokerInventoryStocksUseCase(
            inventoryStocksLocalRepository = get()
        )
    }

    // Has the widest set of dependencies in this module, mixing TwBrokerRepository with six use
    // cases. Only the local-stock update and get use cases are defined here; the Pocket,
    // sub-broker and commodity use cases must come from other loaded modules.
    factory {
        SyncInventoryUseCase(
            twGetPocketUserInfoUseCase = get(),
            syncPocketAccountInventoryUseCase = get(),
            twBrokerRepository = get(),
            getSubBrokerByBrokerIdUseCase = get(),
            updateLocalBrokerInventoryStocksUseCase = get(),
            getLocalBrokerInventoryStocksUseCase = get(),
            getAppCommoditiesUseCase = get()
        )
    }

    // The get and update pair for the image-recognition approval flag both take
    // InventoryImageRecognitionRepository.
    factory {
        GetIsApproveImageRecognitionUseCase(
            inventoryImageRecognitionRepository = get()
        )
    }

    factory {
        UpdateIsApproveImageRecognitionUseCase(
            inventoryImageRecognitionRepository = get()
        )
    }

    // The get and update sort-memory use cases both take UserRepository and
    // InventorySortMemoryRepository, so they depend on the same two repositories.
    factory {
        GetInventorySortMemoryUseCase(
            userRepository = get(),
            inventorySortMemoryRepository = get()
        )
    }

    factory {
        UpdateInventorySortMemoryUseCase(
            userRepository = get(),
            inventorySortMemoryRepository = get()
        )
    }
}
