/*
 * Maps a six-string trading-statistics row to EmergingStockPriceStatistics and back, and toOrigin
 * writes each field to the index that parse reads it from. The four counts are parsed as Long, the
 * price as Double, and position 5, commKey, stays text.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * 興櫃股票成交統計表
 */
public final class DataParser_EmergingStockPriceStatistics_Impl implements DataParser {
    /**
     * Requires at least six elements. Any null parse result is replaced with Long.MIN_VALUE or
     * Double.MIN_VALUE before construction, so the model gets no null numbers. The constructor
     * takes serialNumber first, although it sits at index 1 of the raw row.
     */
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        Long neutralVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
        Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
        Long bidVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2));
        Double tickPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
        Long askVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4));
        String commKey = informationRaw.get(5);
        return new EmergingStockPriceStatistics(
            serialNumber == null ? Long.MIN_VALUE : serialNumber,
            commKey,
            bidVolume == null ? Long.MIN_VALUE : bidVolume,
            askVolume == null ? Long.MIN_VALUE : askVolume,
            neutralVolume == null ? Long.MIN_VALUE : neutralVolume,
            tickPrice == null ? Double.MIN_VALUE : tickPrice
        );
    }

    /**
     * Casts without a check, so other AdditionalInformation types throw ClassCastException. Output
     * element i lines up with index i in parse.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation information) {
        EmergingStockPriceStatistics statistics = (EmergingStockPriceStatistics) information;
        return Arrays.asList(new String[]{
            String.valueOf(statistics.getNeutralVolume()),
            String.valueOf(statistics.getSerialNumber()),
            String.valueOf(statistics.getBidVolume()),
            String.valueOf(statistics.getTickPrice()),
            String.valueOf(statistics.getAskVolume()),
            statistics.getCommKey()
        });
    }
}
