/*
 * Uses the same five-field layout as the daily trend parser, for TrendKStockTrendRealtime: main
 * trend, today momentum, short trend, key and trend slope at positions 0 to 4, written back in
 * that order by toOrigin.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_TrendKStockTrendRealtime_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // The constructor takes the key first, so the list is read as 3, 4, 2, 0, 1. Any layout
        // change must be mirrored in toOrigin to keep the two methods inverse.
        return new TrendKStockTrendRealtime(informationRaw.get(3), PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4)),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)), PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0)), PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1)));
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        TrendKStockTrendRealtime i = (TrendKStockTrendRealtime) information;
        return Arrays.asList(String.valueOf(i.getMainTrend()), String.valueOf(i.getTodayMomentum()),
                String.valueOf(i.getShortTrend()), i.getCommKey(), String.valueOf(i.getTrendSlope()));
    }
}
