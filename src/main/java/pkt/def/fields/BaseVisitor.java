/*
 * Base for visitors, holding the single result slot that a visit fills in. Errors are raised as an
 * assertion carrying the offending value.
 */
package pkt.def.fields;

import share.log.FLog;

public abstract class BaseVisitor<T, R> {
	public R result;

	public void error(T field, String str) {
		FLog.assertFalse(str + ", value=" + field);
	}

	public final R getResult() {
		return result;
	}

	public final void setResult(R result) {
		this.result = result;
	}
}
