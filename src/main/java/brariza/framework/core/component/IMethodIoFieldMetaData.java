/*
 * Metadata for one input or output field, combining formatting and validation rules with an id and
 * a logging switch; the constants give default code values.
 */
package brariza.framework.core.component;

public interface IMethodIoFieldMetaData extends IFormattingMetaData, IValidationMetaData {

	public static final String DEFAULT_LOGGING_METHOD_XD = "0";
	public static final String DEFAULT_DATA_TYPE_XD = "00";
	public static final String DEFAULT_IN_MANDATORY_XD = "1";
	public static final String DEFAULT_FORMATTING_METHOD_XD = "00";
	public static final String DEFAULT_LIMIT_TYPE_XD = "00";	
		
	public String getId();

	public boolean isLoggingEnabled();

}
