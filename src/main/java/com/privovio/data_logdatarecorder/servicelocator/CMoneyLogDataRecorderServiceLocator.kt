/*
 * Builds the log recorder's use cases on demand and wires each one to its repository, data source
 * and shared network and JSON objects. The application context and the expired-log query parameter
 * are held here and must be set through the internal setters before any use case that reaches the
 * database is created; otherwise InstallException is thrown. Each public getter constructs a new
 * use case and, for API logs and reports, a new repository on every call. Gson, OkHttp and the
 * client-information repository come from INSTANCE holders, while Retrofit, the service and the
 * database come from getInstance calls.
 */
package com.privovio.data_logdatarecorder.servicelocator

import android.content.Context
import com.privovio.data_logdatarecorder.datasource.db.LogDataRecorderDatabase
import com.privovio.data_logdatarecorder.datasource.db.dao.ApiLogDao
import com.privovio.data_logdatarecorder.datasource.db.dao.param.StrftTimeParam
import com.privovio.data_logdatarecorder.datasource.remote.LogDataRemoteDataSource
import com.privovio.data_logdatarecorder.datasource.remote.LogDataRemoteDataSourceImpl
import com.privovio.data_logdatarecorder.datasource.remote.LogDataService
import com.privovio.data_logdatarecorder.datasource.remote.OkHttpSingleton
import com.privovio.data_logdatarecorder.datasource.remote.RetrofitSingleton
import com.privovio.data_logdatarecorder.exception.InstallException
import com.privovio.data_logdatarecorder.gson.GsonSingleton
import com.privovio.data_logdatarecorder.repository.ApiLogRepositoryImpl
import com.privovio.data_logdatarecorder.repository.ClientInformationRepositoryImpl
import com.privovio.data_logdatarecorder.repository.ReportRepositoryImpl
import com.privovio.domain_logdatarecorder.repository.ApiLogRepository
import com.privovio.domain_logdatarecorder.repository.ClientInformationRepository
import com.privovio.domain_logdatarecorder.repository.ReportRepository
import com.privovio.domain_logdatarecorder.usecase.apilog.CreateApiLogUseCase
import com.privovio.domain_logdatarecorder.usecase.apilog.DeleteApiLogsUseCase
import com.privovio.domain_logdatarecorder.usecase.apilog.GetApiLogsUseCase
import com.privovio.domain_logdatarecorder.usecase.clientinformation.CreateClientInformationUseCase
import com.privovio.domain_logdatarecorder.usecase.clientinformation.GetClientInformationUseCase
import com.privovio.domain_logdatarecorder.usecase.report.UploadApiReportUseCase
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object CMoneyLogDataRecorderServiceLocator {
    /**
     * Holds only the application context, which setApplicationContext derives from whatever
     * context it is given.
     */
    private var context: Context? = null

    private var deleteExpiredApiLogsQueryParam: StrftTimeParam? = null

    internal fun setApplicationContext(context: Context) {
        // Keeping the application context rather than the caller's context avoids retaining a
        // shorter-lived component such as an Activity in this process-wide object.
        this.context = context.applicationContext
    }

    /**
     * Throws InstallException until setApplicationContext has run, so every database-backed getter
     * fails the same way before setup.
     */
    internal fun getApplicationContent(): Context = context ?: throw InstallException()

    internal fun setDeleteExpiredApiLogsQueryParam(param: StrftTimeParam) {
        this.deleteExpiredApiLogsQueryParam = param
    }

    /**
     * Throws InstallException until setDeleteExpiredApiLogsQueryParam has run; the database cannot
     * be obtained without this value.
     */
    internal fun getDeleteExpiredApiLogsQueryParam(): StrftTimeParam =
        deleteExpiredApiLogsQueryParam ?: throw InstallException()

    private fun getGson(): Gson = GsonSingleton.INSTANCE

    private fun getOkHttpClient(): OkHttpClient {
        return OkHttpSingleton.INSTANCE
    }

    private fun getRetrofit(): Retrofit {
        // Retrofit is built from the shared OkHttp client and Gson, so the converter and HTTP
        // settings are the same for every service.
        return RetrofitSingleton.getInstance(getOkHttpClient(), getGson())
    }

    private fun getLogDataService(): LogDataService =
        LogDataService.getInstance(getRetrofit())

    private fun getLogDataRemoteDataSource(): LogDataRemoteDataSource =
        LogDataRemoteDataSourceImpl(
            logDataService = getLogDataService()
        )

    /**
     * Needs both the context and the query parameter, so any API-log use case, including the
     * upload use case, depends on both setters having been called first.
     */
    private fun getLogDataRecorderDatabase(): LogDataRecorderDatabase =
        LogDataRecorderDatabase.getInstance(
            context = getApplicationContent(),
            deleteExpiredApiLogsQueryParam = getDeleteExpiredApiLogsQueryParam()
        )

    private fun getClientInformationRepository(): ClientInformationRepository =
        ClientInformationRepositoryImpl.INSTANCE

    private fun getApiLogRepository(): ApiLogRepository {
        // The DAO is taken from the database on each call, and the repository is given the same
        // Gson used by Retrofit.
        val apiLogDao: ApiLogDao = getLogDataRecorderDatabase().apiLogDao()
        val gson: Gson = getGson()

        return ApiLogRepositoryImpl(
            gson = gson,
            apiLogDao = apiLogDao
        )
    }

    private fun getReportRepository(): ReportRepository {
        val remoteDataSource = getLogDataRemoteDataSource()

        return ReportRepositoryImpl(
            remoteDataSource = remoteDataSource
        )
    }

    fun getGetClientInformationUseCase(): GetClientInformationUseCase {
        return GetClientInformationUseCase(
            clientInformationRepository = getClientInformationRepository()
        )
    }

    fun getCreateClientInformationUseCase(): CreateClientInformationUseCase =
        CreateClientInformationUseCase(
            clientInformationRepository = getClientInformationRepository()
        )

    fun getCreateApiLogUseCase(): CreateApiLogUseCase = CreateApiLogUseCase(
        apiLogRepository = getApiLogRepository()
    )

    fun getGetApiLogsUseCase(): GetApiLogsUseCase = GetApiLogsUseCase(
        apiLogRepository = getApiLogRepository()
    )

    fun getDeleteApiLogsUseCase(): DeleteApiLogsUseCase = DeleteApiLogsUseCase(
        apiLogRepository = getApiLogRepository()
    )

    /**
     * Builds its own report repository and three use cases; the get and delete use cases each
     * create a separate ApiLogRepositoryImpl over the database's DAO.
     */
    fun getUploadApiReportUseCase(): UploadApiReportUseCase = UploadApiReportUseCase(
        repository = getReportRepository(),
        getApiLogsUseCase = getGetApiLogsUseCase(),
        getClientInformationUseCase = getGetClientInformationUseCase(),
        deleteApiLogsUseCase = getDeleteApiLogsUseCase()
    )
}
