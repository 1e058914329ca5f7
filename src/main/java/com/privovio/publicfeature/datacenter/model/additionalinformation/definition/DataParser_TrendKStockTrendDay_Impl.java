/*
 * Turns a five-field string record into a TrendKStockTrendDay and back, with toOrigin fixing the
 * layout as main trend, today momentum, short trend, key, trend slope.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_TrendKStockTrendDay_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // Positions are read in constructor order 3, 4, 2, 0, 1. Numeric values for which the
        // parser returns null are passed on as null, with no sentinel substituted.
        return new TrendKStockTrendDay(informationRaw.get(3), PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)), PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0)), PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1)));
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        TrendKStockTrendDay i = (TrendKStockTrendDay) information;
        return Arrays.asList(String.valueOf(i.getMainTrend()), String.valueOf(i.getTodayMomentum()),
                String.valueOf(i.getShortTrend()), i.getCommKey(), String.valueOf(i.getTrendSlope()));
    }
}
