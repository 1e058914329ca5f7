/*
 * Supplies the certificate authority component by delegating to the gateway adapter, while the
 * dispatcher provider is handed to the shared certificate remote data source base class.
 */
package com.privovio.pocket_data.sb.repository.certificate.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.repository.certificate.remote.CertificateRemoteDataSource
import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.certificateauthority.CAComponent

class SbCertificateRemoteDataSourceImpl(
    private val gatewayAdapter: SbGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CertificateRemoteDataSource(dispatcherProvider) {

    /**
     * Declared to throw NotConnect; whatever the adapter throws reaches the caller unchanged, with
     * no wrapping or retry here.
     */
    @Throws(PocketException.NotConnect::class)
    override fun getCAComponent(): CAComponent {
        return gatewayAdapter.getCAComponent()
    }

}
