/*
 * Turns a seventeen-string mid-to-long-term fitness-score row into FitScoreMidLongTerm and back.
 * Every numeric column, each rank included, is read as Double, and a null parse result is swapped
 * for Double.MIN_VALUE, so the constructor gets no null numbers. Only commKey at index 12 passes
 * through as text. toOrigin emits fields in the exact index order that parse reads, so the layout
 * lives in two places that must stay aligned.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * 中長期適合度評分
 */
public final class DataParser_FitScoreMidLongTerm_Impl implements DataParser {
    /**
     * Requires at least seventeen entries, or List.get throws IndexOutOfBoundsException. The raw
     * row is not grouped by metric: totalMarketValueRank sits at 0 while totalMarketValue sits at
     * 9, and the 10-year net-profit ranks trail at 15 and 16.
     */
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        Double totalMarketValueRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
        Double priceEarningRatio = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
        Double priceEarningRatioRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        Double dividendYieldRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
        Double dividendYield = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
        Double netProfitAfterTaxAvg10Year = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
        Double netProfitAfterTaxLowest10Year = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
        Double comprehensiveScore = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
        Double comprehensiveRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
        // Index 9 pairs with the rank read at index 0.
        Double totalMarketValue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
        Double priceBookRatio = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
        Double priceBookRatioRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
        // Index 12 is the only non-numeric column and is forwarded untouched.
        String commKey = informationRaw.get(12);
        Double consolidatedRevenueGrowthRate12MonthRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13));
        Double consolidatedRevenueGrowthRate12Month = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14));
        Double netProfitAfterTaxAvg10YearRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(15));
        Double netProfitAfterTaxLowest10YearRank = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(16));
        // The constructor takes each metric followed by its rank, starting with
        // netProfitAfterTaxLowest10Year, which the raw row holds at index 6 with its rank at 16.
        // commKey, comprehensiveScore and comprehensiveRank come last. For example, a null parse
        // of index 16 becomes the second argument, Double.MIN_VALUE.
        return new FitScoreMidLongTerm(
            netProfitAfterTaxLowest10Year == null ? Double.MIN_VALUE : netProfitAfterTaxLowest10Year,
            netProfitAfterTaxLowest10YearRank == null ? Double.MIN_VALUE : netProfitAfterTaxLowest10YearRank,
            netProfitAfterTaxAvg10Year == null ? Double.MIN_VALUE : netProfitAfterTaxAvg10Year,
            netProfitAfterTaxAvg10YearRank == null ? Double.MIN_VALUE : netProfitAfterTaxAvg10YearRank,
            priceBookRatio == null ? Double.MIN_VALUE : priceBookRatio,
            priceBookRatioRank == null ? Double.MIN_VALUE : priceBookRatioRank,
            totalMarketValue == null ? Double.MIN_VALUE : totalMarketValue,
            totalMarketValueRank == null ? Double.MIN_VALUE : totalMarketValueRank,
            priceEarningRatio == null ? Double.MIN_VALUE : priceEarningRatio,
            priceEarningRatioRank == null ? Double.MIN_VALUE : priceEarningRatioRank,
            dividendYield == null ? Double.MIN_VALUE : dividendYield,
            dividendYieldRank == null ? Double.MIN_VALUE : dividendYieldRank,
            consolidatedRevenueGrowthRate12Month == null ? Double.MIN_VALUE : consolidatedRevenueGrowthRate12Month,
            consolidatedRevenueGrowthRate12MonthRank == null ? Double.MIN_VALUE : consolidatedRevenueGrowthRate12MonthRank,
            commKey,
            comprehensiveScore == null ? Double.MIN_VALUE : comprehensiveScore,
            comprehensiveRank == null ? Double.MIN_VALUE : comprehensiveRank
        );
    }

    /**
     * Casts without a type check, so passing another AdditionalInformation throws
     * ClassCastException. The list comes from Arrays.asList and is fixed-size, so set works but
     * add and remove throw UnsupportedOperationException.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation information) {
        FitScoreMidLongTerm term = (FitScoreMidLongTerm) information;
        return Arrays.asList(new String[]{
            String.valueOf(term.getTotalMarketValueRank()),
            String.valueOf(term.getPriceEarningRatio()),
            String.valueOf(term.getPriceEarningRatioRank()),
            String.valueOf(term.getDividendYieldRank()),
            String.valueOf(term.getDividendYield()),
            String.valueOf(term.getNetProfitAfterTaxAvg10Year()),
            String.valueOf(term.getNetProfitAfterTaxLowest10Year()),
            String.valueOf(term.getComprehensiveScore()),
            String.valueOf(term.getComprehensiveRank()),
            String.valueOf(term.getTotalMarketValue()),
            String.valueOf(term.getPriceBookRatio()),
            String.valueOf(term.getPriceBookRatioRank()),
            term.getCommKey(),
            String.valueOf(term.getConsolidatedRevenueGrowthRate12MonthRank()),
            String.valueOf(term.getConsolidatedRevenueGrowthRate12Month()),
            String.valueOf(term.getNetProfitAfterTaxAvg10YearRank()),
            String.valueOf(term.getNetProfitAfterTaxLowest10YearRank())
        });
    }
}
