/*
 * Builds the remote talk data source for Koin, taking the backend manager and talk service from
 * the calling scope.
 */
package com.privovio.community.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.community.source.remote.service.talk.RemoteTalkDataSource
import com.privovio.community.source.remote.service.talk.TalkDataSource
import com.privovio.community.source.remote.service.talk.TalkService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 *  取得Talk DataSource實作
 *
 */
internal object TalkDataSourceFactory : Function2<Scope, ParametersHolder, TalkDataSource> {
    /**
     * Ignores the parameters; both dependencies must be resolvable in the given scope, and each
     * call builds a new instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TalkDataSource {
        return RemoteTalkDataSource(
            globalBackend2Manager = scope.get<GlobalBackend2Manager>(),
            talkService = scope.get<TalkService>()
        )
    }
}
