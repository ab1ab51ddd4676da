/*
 * Carries the per-field input and output rules for one method field: its data type and format,
 * mandatory and limit checks, length bounds, formatting and logging. Every value is a plain stored
 * field with a setter. The defaults apply until a loader overrides them: mandatory code "0",
 * formatting code "00" and logging code "0". The length bounds start at the extreme int values, so
 * a field without set lengths accepts any length.
 */
package brariza.framework.core.component.internal;

import brariza.framework.core.component.IMethodIoFieldMetaData;
import brariza.framework.core.util.BaseUtils;

public class FieldMetaData implements IMethodIoFieldMetaData {

	protected String id = null;

	protected String dataTypeXd = null;
	protected String dataFormat = null;

	protected String inMandatoryXd = "0";
	protected String inMandatoryLogic = null;

	protected String inLimitTypeXd = null;
	protected String inLimitLogic = null;

	/**
	 * Integer.MIN_VALUE and Integer.MAX_VALUE mean no bound on that side until setInMinLength or
	 * setInMaxLength is called.
	 */
	protected int inMinLength = Integer.MIN_VALUE;
	protected int inMaxLength = Integer.MAX_VALUE;

	protected String formattingLogic = null;
	protected String formattingXd = "00";
	
	protected String loggingMethodXd = "0";

	public String getId() {
		return id;
	}

	public String getFormattingLogic() {
		return formattingLogic;
	}

	public String getFormattingXd() {
		return formattingXd;
	}

	public String getDataTypeXd() {
		return dataTypeXd;
	}

	public String getInLimitLogic() {
		return inLimitLogic;
	}

	public String getInLimitTypeXd() {
		return inLimitTypeXd;
	}

	public String getInMandatoryLogic() {
		return inMandatoryLogic;
	}

	public String getInMandatoryXd() {
		return inMandatoryXd;
	}

	public int getInMaxLength() {
		return inMaxLength;
	}

	public int getInMinLength() {
		return inMinLength;
	}

	public String getLoggingMethodXd() {
		return loggingMethodXd;
	}

	public void setLoggingMethodXd(String loggingMethodXd) {
		this.loggingMethodXd = loggingMethodXd;
	}

	public void setDataTypeXd(String dataTypeXd) {
		this.dataTypeXd = dataTypeXd;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInLimitLogic(String limitLogic) {
		this.inLimitLogic = limitLogic;
	}

	public void setInLimitTypeXd(String limitTypeXd) {
		this.inLimitTypeXd = limitTypeXd;
	}

	public void setInMandatoryLogic(String mandatoryLogic) {
		this.inMandatoryLogic = mandatoryLogic;
	}

	public void setInMandatoryXd(String mandatoryXd) {
		this.inMandatoryXd = mandatoryXd;
	}

	public void setInMaxLength(int maxLength) {
		this.inMaxLength = maxLength;
	}

	public void setInMinLength(int minLength) {
		this.inMinLength = minLength;
	}

	public boolean isLoggingEnabled() {
		// Uses the same BaseUtils.compareCode check as the component-level flag, but applies it to
		// this field's loggingMethodXd, which defaults to "0".
		return BaseUtils.compareCode("SKF0002", "1", loggingMethodXd);
	}

	public void setFormattingLogic(String formattingLogic) {
		this.formattingLogic = formattingLogic;	
	}

	public void setFormattingXd(String formattingXd) {
		this.formattingXd = formattingXd;	
	}
	
	public String getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
	}
}
