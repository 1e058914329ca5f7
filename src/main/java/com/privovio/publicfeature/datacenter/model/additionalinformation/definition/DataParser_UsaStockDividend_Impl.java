/*
 * Converts a three-field record into a UsaStockDividend and back: id, dividend yield, and
 * continuous year dividends.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaStockDividend_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // The constructor wants id, year count, then yield, so position 2 is read as an int before
        // position 1 as a double. Numbers the parser returns null for stay null.
        return new UsaStockDividend(informationRaw.get(0), PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(2)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1)));
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        UsaStockDividend i = (UsaStockDividend) information;
        return Arrays.asList(i.getId(), String.valueOf(i.getDividendYield()), String.valueOf(i.getContinuousYearDividends()));
    }
}
