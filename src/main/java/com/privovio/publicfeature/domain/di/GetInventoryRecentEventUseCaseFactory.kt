/*
 * Builds a GetInventoryRecentEventUseCase, which needs six separate dtno repositories, all
 * resolved from the same Koin scope. Each call to invoke constructs a new use case. No runtime
 * parameters are consumed, so the result depends only on what the scope has registered.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.Dtno50408019Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.Dtno50408611Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.Dtno50408791Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.Dtno94094007Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.Dtno94097255Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.Dtno95723283Repository
import com.privovio.publicfeature.domain.usecase.inventory.recentevent.GetInventoryRecentEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 取得最近庫存事件 use case
 */
internal object GetInventoryRecentEventUseCaseFactory : (Scope, ParametersHolder) -> GetInventoryRecentEventUseCase {

    /**
     * The parameters holder is ignored; Suppress silences the unused-parameter warning that the
     * function-type signature forces.
     */
    override fun invoke(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        parameters: ParametersHolder
    ): GetInventoryRecentEventUseCase {
        // Arguments are evaluated top to bottom, so Dtno95723283Repository is resolved first. The
        // first repository missing from the scope aborts construction with Koin's resolution
        // exception, and the later lookups are never attempted. Named arguments keep the mapping
        // correct even though the listing order differs from the imports.
        return GetInventoryRecentEventUseCase(
            dtno95723283Repository = scope.get<Dtno95723283Repository>(),
            dtno50408019Repository = scope.get<Dtno50408019Repository>(),
            dtno50408611Repository = scope.get<Dtno50408611Repository>(),
            dtno50408791Repository = scope.get<Dtno50408791Repository>(),
            dtno94094007Repository = scope.get<Dtno94094007Repository>(),
            dtno94097255Repository = scope.get<Dtno94097255Repository>()
        )
    }

}
