/*
 * Parses a fifteen-string long-term fitness-score row into FitScoreLongTerm and writes it back in
 * the same column order. parse reads each metric and its rank from fixed indexes, and the rank
 * types are mixed: most ranks are Integer, but comprehensiveRank is a Double. Each numeric value
 * that the parser returns as null is replaced by a sentinel before construction. toOrigin mirrors
 * the index layout exactly, so adding or moving a column means editing both methods and the
 * constructor call together.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * 長期適合度評分
 */
public final class DataParser_FitScoreLongTerm_Impl implements DataParser {
    /**
     * Needs at least fifteen elements, or List.get throws IndexOutOfBoundsException. The raw order
     * groups values loosely; for example, cashDividendYieldRank sits at 3, before
     * cashDividendYield at 4. The constructor instead takes each metric followed by its rank.
     */
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        Double lowestYield10Year = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
        Double dividendAvg10Year = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
        Double dividendStandardDeviation10Year = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        Integer cashDividendYieldRank = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(3));
        Double cashDividendYield = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
        Double comprehensiveScore = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
        // Read as Double, not Integer like the other ranks, so a null here defaults to
        // Double.MIN_VALUE below.
        Double comprehensiveRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
        // Position 7 is kept as the raw string, with no null substitution.
        String commKey = informationRaw.get(7);
        Integer lowestYield10YearRank = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));
        Integer dividendAvg10YearRank = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(9));
        Integer dividendStandardDeviation10YearRank = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(10));
        Double continuousCashDividendYear = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
        Integer continuousCashDividendYearRank = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(12));
        Double dividendSharp10Year = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13));
        Integer dividendSharp10YearRank = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(14));
        // Each sentinel follows its field's type: Double.MIN_VALUE for Double values and
        // Integer.MIN_VALUE for Integer ranks. For example, a null parse of index 12 becomes
        // continuousCashDividendYearRank = Integer.MIN_VALUE, which is the second constructor
        // argument.
        return new FitScoreLongTerm(
            continuousCashDividendYear == null ? Double.MIN_VALUE : continuousCashDividendYear,
            continuousCashDividendYearRank == null ? Integer.MIN_VALUE : continuousCashDividendYearRank,
            lowestYield10Year == null ? Double.MIN_VALUE : lowestYield10Year,
            lowestYield10YearRank == null ? Integer.MIN_VALUE : lowestYield10YearRank,
            dividendAvg10Year == null ? Double.MIN_VALUE : dividendAvg10Year,
            dividendAvg10YearRank == null ? Integer.MIN_VALUE : dividendAvg10YearRank,
            dividendStandardDeviation10Year == null ? Double.MIN_VALUE : dividendStandardDeviation10Year,
            dividendStandardDeviation10YearRank == null ? Integer.MIN_VALUE : dividendStandardDeviation10YearRank,
            cashDividendYield == null ? Double.MIN_VALUE : cashDividendYield,
            cashDividendYieldRank == null ? Integer.MIN_VALUE : cashDividendYieldRank,
            commKey,
            comprehensiveScore == null ? Double.MIN_VALUE : comprehensiveScore,
            comprehensiveRank == null ? Double.MIN_VALUE : comprehensiveRank,
            dividendSharp10Year == null ? Double.MIN_VALUE : dividendSharp10Year,
            dividendSharp10YearRank == null ? Integer.MIN_VALUE : dividendSharp10YearRank
        );
    }

    /**
     * Casts without checking, so any other AdditionalInformation throws ClassCastException. Output
     * position i matches the index that parse reads.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation information) {
        FitScoreLongTerm term = (FitScoreLongTerm) information;
        return Arrays.asList(new String[]{
            String.valueOf(term.getLowestYield10Year()),
            String.valueOf(term.getDividendAvg10Year()),
            String.valueOf(term.getDividendStandardDeviation10Year()),
            String.valueOf(term.getCashDividendYieldRank()),
            String.valueOf(term.getCashDividendYield()),
            String.valueOf(term.getComprehensiveScore()),
            String.valueOf(term.getComprehensiveRank()),
            term.getCommKey(),
            String.valueOf(term.getLowestYield10YearRank()),
            String.valueOf(term.getDividendAvg10YearRank()),
            String.valueOf(term.getDividendStandardDeviation10YearRank()),
            String.valueOf(term.getContinuousCashDividendYear()),
            String.valueOf(term.getContinuousCashDividendYearRank()),
            String.valueOf(term.getDividendSharp10Year()),
            String.valueOf(term.getDividendSharp10YearRank())
        });
    }
}
