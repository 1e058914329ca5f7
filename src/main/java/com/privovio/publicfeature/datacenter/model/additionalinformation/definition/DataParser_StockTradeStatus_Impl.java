/*
 * Turns a three-string record (deal time in milliseconds, trade status and commKey) into a
 * StockTradeStatus and back in that same positional order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StockTradeStatus_Impl implements DataParser {
	@NotNull
	@Override
	public AdditionalInformation parse(@NotNull List<String> informationRaw) {
		Long dealTimeInMillisRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
		// Deal time falls back to Long.MIN_VALUE and the status to Integer.MIN_VALUE when parsing
		// yields null, so both values reach the constructor as primitives.
		long dealTimeInMillis = dealTimeInMillisRaw != null ? dealTimeInMillisRaw : Long.MIN_VALUE;
		Integer tradeStatusRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
		int tradeStatus = tradeStatusRaw != null ? tradeStatusRaw : Integer.MIN_VALUE;
		String commKey_Inner = informationRaw.get(2);
		return new StockTradeStatus(
			commKey_Inner,
			dealTimeInMillis,
			tradeStatus
			);
	}

	@NotNull
	@Override
	public List<String> toOrigin(@NotNull AdditionalInformation information) {
		StockTradeStatus real_Inner = (StockTradeStatus) information;
		// A status that fell back is written out as "-2147483648", the decimal text of
		// Integer.MIN_VALUE.
		return Arrays.asList(String.valueOf(real_Inner.getDealTimeInMillis()),
			String.valueOf(real_Inner.getTradeStatus()),
			real_Inner.getCommKey()
			);
	}
}
