/*
 * Supplies the certificate authority component for the TW gateway by handing the request straight
 * to TwGatewayAdapter, while the CertificateRemoteDataSource base class receives the dispatcher
 * provider.
 */
package com.privovio.pocket_data.tw.repository.certificate.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.repository.certificate.remote.CertificateRemoteDataSource
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.certificateauthority.CAComponent

class TwCertificateRemoteDataSourceImpl(
    private val gatewayAdapter: TwGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CertificateRemoteDataSource(
    dispatcherProvider = dispatcherProvider
) {

    /**
     * Nothing here catches exceptions, so whatever the adapter throws, including the declared
     * PocketException.NotConnect, reaches the caller.
     */
    @Throws(PocketException.NotConnect::class)
    override fun getCAComponent(): CAComponent = gatewayAdapter.getCAComponent()
}
