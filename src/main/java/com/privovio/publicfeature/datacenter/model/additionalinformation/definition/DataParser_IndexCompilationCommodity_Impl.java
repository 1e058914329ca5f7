/*
 * Converts between a positional list of nine strings and an IndexCompilationCommodity. parse reads
 * indexes 0 to 8 and turns numeric entries into int, double or long through PrimitiveParser. When
 * the parser returns null, it uses that type's MIN_VALUE instead. toOrigin casts the record back
 * and writes nine strings from its getters. No state is kept between calls.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_IndexCompilationCommodity_Impl implements DataParser {

	@Override
	public AdditionalInformation parse(List<String> originalData) {
		// Each parse call runs twice, once for the null test and once for the unboxed value. A
		// list with fewer than nine entries throws IndexOutOfBoundsException at the first missing
		// index.
		int todayTradingDay = PrimitiveParser.INSTANCE.parseIntOrNull(originalData.get(0)) != null ? PrimitiveParser.INSTANCE.parseIntOrNull(originalData.get(0)) : Integer.MIN_VALUE;
		// Double.MIN_VALUE is the smallest positive double, so a missing price becomes about
		// 4.9E-324 rather than a negative marker.
		double yestodayPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(1)) != null ? PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(1)) : Double.MIN_VALUE;
		String productName = originalData.get(2);
		int limitDown = PrimitiveParser.INSTANCE.parseIntOrNull(originalData.get(3)) != null ? PrimitiveParser.INSTANCE.parseIntOrNull(originalData.get(3)) : Integer.MIN_VALUE;
		int limitUp  = PrimitiveParser.INSTANCE.parseIntOrNull(originalData.get(4)) != null ? PrimitiveParser.INSTANCE.parseIntOrNull(originalData.get(4)) : Integer.MIN_VALUE;
		long CloseTime = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(5)) != null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(5)) : Long.MIN_VALUE;
		String referenceSymbol = originalData.get(6);
		int productCommodityType = PrimitiveParser.INSTANCE.parseIntOrNull(originalData.get(7)) != null ? PrimitiveParser.INSTANCE.parseIntOrNull(originalData.get(7)) : Integer.MIN_VALUE;
		// Parsed once into a boxed Long and then tested. The fallback is the same Long.MIN_VALUE
		// as in the ternaries above.
		Long openTime = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(8));
		if (openTime == null) {
			openTime = Long.MIN_VALUE;
		}
		// Arguments follow the constructor's parameter order, not the list order.
		return new IndexCompilationCommodity(todayTradingDay, referenceSymbol, productCommodityType, productName, yestodayPrice, limitUp, openTime, CloseTime, limitDown);
	}

	@Override
	public List<String> toOrigin(AdditionalInformation processedData) {
		// Any other AdditionalInformation subtype throws ClassCastException at the first cast.
		// Sentinel fields come out as digits, for example Integer.MIN_VALUE as "-2147483648".
		// getCommName is added as is and may be null. Arrays.asList gives a fixed-size list.
		return Arrays.asList(
				String.valueOf(((IndexCompilationCommodity) processedData).getTradeDate()),
				String.valueOf(((IndexCompilationCommodity) processedData).getSettlementPrice()),
				((IndexCompilationCommodity) processedData).getCommName(),
				String.valueOf(((IndexCompilationCommodity) processedData).getCommodityType()),
				String.valueOf(((IndexCompilationCommodity) processedData).getMarketType()),
				String.valueOf(((IndexCompilationCommodity) processedData).getCloseTime()),
				((IndexCompilationCommodity) processedData).getCommKey(),
				String.valueOf(((IndexCompilationCommodity) processedData).getCommNo()),
				String.valueOf(((IndexCompilationCommodity) processedData).getOpenTime())
		);
	}
}
