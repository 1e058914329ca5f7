/*
 * Converts a three-field record into a UsaStockHighProfitBlueChip and back: id, latest Eps and
 * latest price-earning ratio at positions 0, 1 and 2.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaStockHighProfitBlueChip_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // Positions are read in list order. Both values are parsed as doubles and left null when
        // the parser returns null, and toOrigin writes them back via String.valueOf.
        return new UsaStockHighProfitBlueChip(informationRaw.get(0), PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)));
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        UsaStockHighProfitBlueChip i = (UsaStockHighProfitBlueChip) information;
        return Arrays.asList(i.getId(), String.valueOf(i.getLatestEps()), String.valueOf(i.getLatestPriceEarningRatio()));
    }
}
