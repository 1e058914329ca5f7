package com.privovio.data_additionalinformation.datasource

/**
 * Every query of the additional information: one layer (web, memory, persistent) of a repository.
 */
interface AdditionalInformationDataSource :
    AdditionalInformationAllGetter,
    AdditionalInformationTargetGetter,
    AdditionalInformationMultipleGetter,
    AdditionalInformationOtherQueryGetter,
    AdditionalInformationSignalGetter,
    AdditionalInformationPreviousAllGetter,
    AdditionalInformationPreviousTargetGetter,
    AdditionalInformationPreviousMultipleGetter,
    AdditionalInformationPreviousOtherQueryGetter,
    AdditionalInformationTargetFinder
