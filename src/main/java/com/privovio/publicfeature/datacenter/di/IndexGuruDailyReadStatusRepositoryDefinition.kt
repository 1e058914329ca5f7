/*
 * Gives Koin a factory for IndexGuruDailyReadStatusRepositoryImpl, which takes no constructor
 * arguments.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily.IndexGuruDailyReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily.IndexGuruDailyReadStatusRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Defines a singleton for [IndexGuruDailyReadStatusRepository] in Koin.
 */
internal object IndexGuruDailyReadStatusRepositoryDefinition : (Scope, ParametersHolder) -> IndexGuruDailyReadStatusRepository {
    override operator fun invoke(scope: Scope, it: ParametersHolder): IndexGuruDailyReadStatusRepository {
        // Neither the scope nor the parameters are read, and every call constructs a fresh
        // instance, so whether it is shared depends on how the definition is registered.
        return IndexGuruDailyReadStatusRepositoryImpl()
    }
}
