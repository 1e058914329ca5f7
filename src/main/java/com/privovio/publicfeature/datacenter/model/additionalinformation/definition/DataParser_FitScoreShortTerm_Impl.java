/*
 * Converts a twelve-string short-term fitness-score row into FitScoreShortTerm and back. All
 * eleven numeric columns, volumes and ranks alike, are parsed as Double, and a null result becomes
 * Double.MIN_VALUE. commKey at index 10 stays text. parse and toOrigin share one fixed index
 * layout, which must stay the same in both.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * 短期適合度評分
 */
public final class DataParser_FitScoreShortTerm_Impl implements DataParser {
    /**
     * Needs at least twelve elements, or List.get throws IndexOutOfBoundsException. Metric and
     * rank are split across the row; for example, changeRange5DayRank is at index 0 but
     * changeRange5Day is last, at index 11.
     */
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        Double changeRange5DayRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
        Double volumeRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
        Double volume = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        Double dayAmplitude = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
        Double dayAmplitudeRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
        Double dayTradeVolumeRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
        Double dayTradeVolumeRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
        Double dayTradeVolume = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
        Double comprehensiveScore = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
        Double comprehensiveRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
        // Index 10 is forwarded as raw text, without a sentinel.
        String commKey = informationRaw.get(10);
        Double changeRange5Day = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
        // The constructor order differs from the raw order. It starts with dayTradeVolume (index
        // 7), its rank (6) and its rate (5), then volume (2) and volumeRank (1). For instance, a
        // null parse of index 7 arrives as the first argument, Double.MIN_VALUE.
        return new FitScoreShortTerm(
            dayTradeVolume == null ? Double.MIN_VALUE : dayTradeVolume,
            dayTradeVolumeRank == null ? Double.MIN_VALUE : dayTradeVolumeRank,
            dayTradeVolumeRate == null ? Double.MIN_VALUE : dayTradeVolumeRate,
            volume == null ? Double.MIN_VALUE : volume,
            volumeRank == null ? Double.MIN_VALUE : volumeRank,
            changeRange5Day == null ? Double.MIN_VALUE : changeRange5Day,
            changeRange5DayRank == null ? Double.MIN_VALUE : changeRange5DayRank,
            dayAmplitude == null ? Double.MIN_VALUE : dayAmplitude,
            dayAmplitudeRank == null ? Double.MIN_VALUE : dayAmplitudeRank,
            commKey,
            comprehensiveScore == null ? Double.MIN_VALUE : comprehensiveScore,
            comprehensiveRank == null ? Double.MIN_VALUE : comprehensiveRank
        );
    }

    /**
     * Casts without a check, so another AdditionalInformation subtype throws ClassCastException.
     * Element i of the fixed-size list corresponds to index i read in parse.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation information) {
        FitScoreShortTerm term = (FitScoreShortTerm) information;
        return Arrays.asList(new String[]{
            String.valueOf(term.getChangeRange5DayRank()),
            String.valueOf(term.getVolumeRank()),
            String.valueOf(term.getVolume()),
            String.valueOf(term.getDayAmplitude()),
            String.valueOf(term.getDayAmplitudeRank()),
            String.valueOf(term.getDayTradeVolumeRate()),
            String.valueOf(term.getDayTradeVolumeRank()),
            String.valueOf(term.getDayTradeVolume()),
            String.valueOf(term.getComprehensiveScore()),
            String.valueOf(term.getComprehensiveRank()),
            term.getCommKey(),
            String.valueOf(term.getChangeRange5Day())
        });
    }
}
