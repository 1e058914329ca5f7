/*
 * Maps a five-field record to a UsaStockShareHolding and back, with toOrigin setting the layout:
 * invest ratio, invest ratio change, change shareholdings, change shareholdings ratio change, id.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaStockShareHolding_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // The shareholding change is the only field with a sentinel, Integer.MIN_VALUE, used when
        // the parser returns null. The id comes from position 4, and the doubles are read in
        // constructor order 3, 0, 1.
        Integer changeShareholdings = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(2));
        return new UsaStockShareHolding(informationRaw.get(4), changeShareholdings == null ? Integer.MIN_VALUE : changeShareholdings.intValue(),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3)), PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1)));
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        UsaStockShareHolding i = (UsaStockShareHolding) information;
        return Arrays.asList(String.valueOf(i.getInvestRatio()), String.valueOf(i.getInvestRatioChange()),
                String.valueOf(i.getChangeShareholdings()), String.valueOf(i.getChangeShareholdingsRatioChange()), i.getId());
    }
}
