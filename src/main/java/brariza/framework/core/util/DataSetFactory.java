/*
 * Builds new DataSet instances, either empty or already carrying an OK result message or a result
 * message with the given status, message id, parameters and throwable; the private constructor
 * leaves only the static methods.
 */
package brariza.framework.core.util;

import brariza.framework.core.data.DataSet;
import brariza.framework.core.data.IDataSet;

public class DataSetFactory {

	public static IDataSet create() {
		return new DataSet();
	}

	public static IDataSet createWithOKResultMessage(String messageId,
			String[] params) {
		IDataSet ds = new DataSet();
		ds.setOkResultMessage(messageId, params);
		return ds;
	}

	public static IDataSet createWithResultMessage(int status,
			String messageId, String[] params, Throwable th) {
		IDataSet ds = new DataSet();
		ds.setResultMessage(status, messageId, params, th);
		return ds;
	}

	private DataSetFactory() {
		super();
	}

}
