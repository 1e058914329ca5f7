/*
 * Registers the custom group domain layer with Koin: one shared manager is built once, and each
 * use case is created on demand. Eight use cases take the provider exposed by that manager, so all
 * of them read from the same manager instance. The two image recognition use cases skip the
 * manager and take a repository resolved from the container instead.
 */
package com.privovio.publicfeature.domain.di.customgroup

import com.privovio.publicfeature.domain.model.customgroup.PublicFeatureDomainCustomGroupManager
import com.privovio.publicfeature.domain.model.customgroup.PublicFeatureDomainCustomGroupManagerImpl
import com.privovio.publicfeature.domain.usecase.customgroup.create.CreateCustomGroupUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.delete.DeleteCustomGroupUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.get.GetCustomGroupFlowUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.GetCustomGroupImageRecognitionResultUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.GetCustomGroupImageRecognitionSettingsUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.sync.RefreshCustomGroupUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.sync.SyncCustomGroupUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupCommodityUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupNameUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupOrderUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The getter has a body, so each read of this property builds and returns a new Module object
 * rather than reusing one.
 */
val publicFeatureCustomGroupDomainModule: Module
    get() {
    return module {
        // single keeps one manager for the life of the Koin container; every factory below that
        // calls get for it receives this same instance.
        single<PublicFeatureDomainCustomGroupManager> {
            PublicFeatureDomainCustomGroupManagerImpl.Builder().build()
        }

        // factory creates a new use case on every injection, and reads domainCustomGroupProvider
        // from the manager at that moment.
        factory {
            CreateCustomGroupUseCase(provider = get<PublicFeatureDomainCustomGroupManager>().domainCustomGroupProvider)
        }

        factory {
            GetCustomGroupFlowUseCase(provider = get<PublicFeatureDomainCustomGroupManager>().domainCustomGroupProvider)
        }

        factory {
            SyncCustomGroupUseCase(provider = get<PublicFeatureDomainCustomGroupManager>().domainCustomGroupProvider)
        }

        factory {
            RefreshCustomGroupUseCase(provider = get<PublicFeatureDomainCustomGroupManager>().domainCustomGroupProvider)
        }

        factory {
            UpdateCustomGroupCommodityUseCase(provider = get<PublicFeatureDomainCustomGroupManager>().domainCustomGroupProvider)
        }

        factory {
            UpdateCustomGroupNameUseCase(provider = get<PublicFeatureDomainCustomGroupManager>().domainCustomGroupProvider)
        }

        factory {
            UpdateCustomGroupOrderUseCase(provider = get<PublicFeatureDomainCustomGroupManager>().domainCustomGroupProvider)
        }

        factory {
            DeleteCustomGroupUseCase(provider = get<PublicFeatureDomainCustomGroupManager>().domainCustomGroupProvider)
        }

        factory {
            // get() resolves the repository by the parameter's type when the use case is created;
            // this module declares no such type, so another loaded module must provide it.
            GetCustomGroupImageRecognitionSettingsUseCase(
                repository = get()
            )
        }

        factory {
            GetCustomGroupImageRecognitionResultUseCase(
                repository = get()
            )
        }

    }
}
