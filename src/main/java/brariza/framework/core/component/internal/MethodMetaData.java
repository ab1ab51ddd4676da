package brariza.framework.core.component.internal;

import brariza.framework.core.component.IComponentMetaData;
import brariza.framework.core.component.IIoMetaData;
import brariza.framework.core.component.IMethodMetaData;

/**
 * EJB 컴포넌트 메소드의 MetaData가 저장되는 클래스입니다.
 * 
 */
public class MethodMetaData implements IMethodMetaData {

	/**
	 * the flag whether the business and its methods are usable.
	 */
	protected boolean usable = true;
	
	/**
	 *  The bean's id.
	 */
	protected String id = null;

	/**
	 *  The bean's input dataSet meta.
	 */
	protected IIoMetaData inputIoMetaData = null;

	/**
	 *  The bean's output dataSet meta.
	 */
	protected IIoMetaData outputIoMetaData = null;

	/**
	 *  The bean transaction id.
	 */
	protected String transactionId = null;
	 
	/**
	 * 로그 마스킹 로직을 선택할 코드.
	 */
	protected String loggingMethodXd = null;
	
	protected String typeXd = null;
	
	protected String webserviceOpenXd = null;
	/**
	 * Derived from webserviceOpenXd and only updated by setWebserviceOpenXd, so set the code
	 * through that setter to keep the two consistent.
	 */
	protected boolean webserviceOpen = false;

	/**
	 * 컴포넌트 메타 데이터.
	 */
	protected IComponentMetaData componentMetaData = null;
	


	/**
	 * Returns the meta data id of this bean.
	 * 
	 * @return the meta data id of this bean.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns the method's input dataSet meta data of this ejb.
	 * 
	 * @return the method's input input dataSet meta data of this ejb.
	 */
	public IIoMetaData getInputIoMetaData() {
		return inputIoMetaData;
	}

	/**
	 * Returns the method's output dataSet meta data of this ejb.
	 * 
	 * @return the method's output dataSet meta data of this ejb.
	 */
	public IIoMetaData getOutputIoMetaData() {
		return outputIoMetaData;
	}

	/**
	 * Returns the method transactionId of this ejb.
	 * 
	 * @return the method transactionId of this ejb.
	 */
	public String getTransactionId() {
		return transactionId;
	}

	public String getTypeXd() {
		return typeXd;
	}
	
	/**
	 * WebService Export 여부를 나타내는 코드값을 반환한다.
	 * 
	 * @return WebService 노출여부 코드값.
	 */
	public String getWebserviceExportXd() {
		return this.webserviceOpenXd;
	}

	/**
	 * 로그 마스킹 로직을 선택할 코드를 반환한다.
	 * 
	 * @return 로그 마스킹 로직을 선택할 코드.
	 */
	public String getLoggingMethodXd() {
		return loggingMethodXd; 
	}
	
	/**
	 * 메소드 아이디를 설정합니다.
	 * @see brariza.framework.core.component.IMethodMetaData#setId(java.lang.String)
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 입력 데이터 모델 메타데이터를 설정합니다.
	 * 
	 * @param inputIoMetaData
	 *            input data model metadata
	 * @see brariza.framework.core.component.IMethodMetaData#setInputIoMetaData(brariza.framework.core.component.IIoMetaData)
	 */
	public void setInputIoMetaData(IIoMetaData inputIoMetaData) {
		this.inputIoMetaData = inputIoMetaData;
	}

	/**
	 *  로깅 처리 방식에 대한 코드값을 설정합니다.
	 * @param loggingMethodXd
	 */
	public void setLoggingMethodXd(String loggingMethodXd) {
		this.loggingMethodXd = loggingMethodXd;
	}

	/**
	 * 출력 데이터 모델 메타데이터를 설정합니다.
	 * 
	 * @param outputIoMetaData
	 *            output data model metadata
	 * @see brariza.framework.core.component.IMethodMetaData#setOutputIoMetaData(brariza.framework.core.component.IIoMetaData)
	 * 
	 */
	public void setOutputIoMetaData(IIoMetaData outputIoMetaData) {
		this.outputIoMetaData = outputIoMetaData;
	}

	/**
	 * 트랜잭션 아이디를 설정합니다.
	 * @param transactionId
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public void setTypeXd(String typeXd) {
		this.typeXd = typeXd;
	}
	
	/**
	 * WebService 노출여부 코드값을 설정한다.
	 * 
	 * @param webserviceExportXd WebService 노출 여부 코드값(<code>"1"</code>이면 노출).
	 */
	public void setWebserviceOpenXd(String webserviceExportXd) {
		this.webserviceOpenXd = webserviceExportXd;
		// Only exactly "1" marks the method open. "0", " 1" and null all give false, and the
		// loader trims values before calling this.
		webserviceOpen = (webserviceOpenXd != null && webserviceOpenXd.equals("1")) ? true : false;		
	}

	/**
	 * 컴포넌트 메타정보를 반환한다.
	 */
	public IComponentMetaData getComponentMetaData() {
		return this.componentMetaData;
	}	
	
	/**
	 * 컴포넌트 메타정보를 지정한다.
	 * @param componentMetaData - 컴포넌트 메타정보(메소드는 컴포넌트 메타정보의 컴포넌트 메소드이다).
	 */
	public void setComponentMetaData(IComponentMetaData componentMetaData) {
		// The loader sets this back-reference for every method it parses, before storing the
		// method in the component's map.
		this.componentMetaData = componentMetaData;
	}
	
	/**
	 * 메소드의 사용 가능 여부를 조회할 수 있다.
	 * @return Method의 실행 가능 여부.
	 */
	public boolean isUsable() {
		return usable;
	}

	/** 메소드의 사용 가능 여부를 지정할수 있다.
	 * @param usable Method 실행 가능 여부.
	 */
	public void setUsable(boolean usable) {
		// Starts as true, so a method is usable unless this is called with false.
		this.usable = usable;
	}

	/**
	 * Method WebService 노출 여부 반환.
	 * @return WebService 노출 여부.
	 */
	public boolean isWebserviceOpen() {
		return webserviceOpen;
	}
}
