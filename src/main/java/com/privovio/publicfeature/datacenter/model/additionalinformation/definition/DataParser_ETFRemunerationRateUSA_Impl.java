/*
 * Converts an eleven-string row into an ETFRemunerationRateUSA and back. parse reads each position
 * by fixed index, turning ten of them into Double through PrimitiveParser and keeping position 5,
 * commKey, as text. toOrigin writes the same fields back to the same positions, so the two methods
 * must change together. The raw order is not by period: ten-year comes first and week comes last.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * 美國 ETF 酬勞率
 */
public final class DataParser_ETFRemunerationRateUSA_Impl implements DataParser {
    /**
     * Needs at least eleven elements, or List.get throws IndexOutOfBoundsException. Whatever
     * parseDoubleOrNull returns, including null, is passed on as it is, because this parser
     * substitutes no sentinel, unlike the others here.
     */
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        Double tenYearRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
        Double oneYearRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
        Double twoWeekRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        Double threeYearRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
        Double fiveYearRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
        // Position 5 is forwarded unparsed, as whatever string the list holds.
        String commKey = informationRaw.get(5);
        Double seasonRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
        Double yearToDateRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
        Double dayRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
        Double monthRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
        Double WeekRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
        // The constructor takes commKey first, then the rates from shortest period to longest:
        // day, week, two weeks, month, season, year-to-date, then one, three, five and ten years.
        return new ETFRemunerationRateUSA(
            commKey,
            dayRemunerationRate,
            WeekRemunerationRate,
            twoWeekRemunerationRate,
            monthRemunerationRate,
            seasonRemunerationRate,
            yearToDateRemunerationRate,
            oneYearRemunerationRate,
            threeYearRemunerationRate,
            fiveYearRemunerationRate,
            tenYearRemunerationRate
        );
    }

    /**
     * Casts without a check, so any other AdditionalInformation throws ClassCastException.
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove elements.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation information) {
        ETFRemunerationRateUSA usa = (ETFRemunerationRateUSA) information;
        return Arrays.asList(new String[]{
            String.valueOf(usa.getTenYearRemunerationRate()),
            String.valueOf(usa.getOneYearRemunerationRate()),
            String.valueOf(usa.getTwoWeekRemunerationRate()),
            String.valueOf(usa.getThreeYearRemunerationRate()),
            String.valueOf(usa.getFiveYearRemunerationRate()),
            usa.getCommKey(),
            String.valueOf(usa.getSeasonRemunerationRate()),
            String.valueOf(usa.getYearToDateRemunerationRate()),
            String.valueOf(usa.getDayRemunerationRate()),
            String.valueOf(usa.getMonthRemunerationRate()),
            String.valueOf(usa.getWeekRemunerationRate())
        });
    }
}
