/*
 * Converts a three-field record into a UsaStockGrowthBlueChip and back: id at 0, QoQ at 1, YoY at
 * 2.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaStockGrowthBlueChip_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // The constructor takes the id, then position 2 before position 1, so swapping these reads
        // would mix up the two values. Numbers the parser returns null for stay null.
        return new UsaStockGrowthBlueChip(informationRaw.get(0), PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1)));
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        UsaStockGrowthBlueChip i = (UsaStockGrowthBlueChip) information;
        return Arrays.asList(i.getId(), String.valueOf(i.getQoQ()), String.valueOf(i.getYoY()));
    }
}
