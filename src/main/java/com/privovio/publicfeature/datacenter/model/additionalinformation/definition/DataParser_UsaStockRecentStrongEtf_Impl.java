/*
 * Wraps the single id string of a record in a UsaStockRecentStrongEtf and unwraps it again.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaStockRecentStrongEtf_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // Only position 0 is read, and extra elements are ignored. An empty list makes get throw
        // IndexOutOfBoundsException.
        return new UsaStockRecentStrongEtf(informationRaw.get(0));
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        UsaStockRecentStrongEtf i = (UsaStockRecentStrongEtf) information;
        return Arrays.asList(i.getId());
    }
}
