/*
 * Metadata for one method: its ids, code values, input and output io metadata and owning
 * component, plus a settable usable flag; the constants hold default code values.
 */
package brariza.framework.core.component;

public interface IMethodMetaData {

	public static final String DEFAULT_WEB_SERVICE_OPEN_XD = "0";
	public static final String DEFAULT_LOGGING_METHOD_XD = "00";
	public static final String DEFAULT_TX_METHOD_XD = "01";

	public boolean isUsable();

	public void setUsable(boolean usable);

	public String getId();

	public String getTransactionId();

	public String getLoggingMethodXd();

	public String getWebserviceExportXd();

	public boolean isWebserviceOpen();

	public String getTypeXd();

	public IIoMetaData getInputIoMetaData();

	public IIoMetaData getOutputIoMetaData();

	public IComponentMetaData getComponentMetaData();
}
