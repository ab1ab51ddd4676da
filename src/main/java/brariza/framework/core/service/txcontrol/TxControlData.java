package brariza.framework.core.service.txcontrol;

/**
 * <pre>
 * Transaction 제어 유무 판단에 대한 정보를 담는 Value Object Class 
 * </pre>
 * 
 * 
 */
public class TxControlData {
	
	/** Transaction ID */
	private String txId = null;
	
	/** 등록 일시 */
	private String registerDTime = null;

	/** 제어 시작 일시 */
	private String startDTime = null;
	
	/** 제어 종료 일시 */
	private String endDTime = null;
	
	/** 제어 유형 구분 */
	private String controlTypeXd = null;
	
	/** 거래 채널 구분 */
	private String channelXd = null;

	/** 호출 시스템 구분 */
	private String systemXd = null;

	/** 거래 점번호 */
	private String branchId = null;
		
	/** 거래자 ID */
	private String userId = null;
	
	/** 거래 단말기 ID */
	private String terminalId = null;
	
	/**
	 * <pre>
	 * Transaction 제어 유무 판단 대상 거래의 점번호를 반환한다.
	 * </pre>
	 * 
	 * @return Transaction 제어 유무 판단 대상 거래의 점번호
	 */
	public String getBranchId() {
		return branchId;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 유무 판단 대상 거래의 점번호를 설정한다.
	 * </pre>
	 * 
	 * @param branchId Transaction 제어 유무 판단 대상 거래의 점번호
	 */	
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래 제어 종료 일시를 반환한다.
	 * </pre>
	 * 
	 * @return Transaction 제어 대상 거래 제어 종료 일시
	 */
	public String getEndDTime() {
		// Null means the control window has no end. Otherwise the manager parses the value with
		// Long.parseLong, so it must be all digits, in the same layout as
		// DateUtils.getDefaultCurrentDateTime().
		return endDTime;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래 제어 종료 일시를 세팅한다.
	 * </pre>
	 * 
	 * @param endDTime Transaction 제어 대상 거래 제어 종료 일시
	 */	
	public void setEndDTime(String endDTime) {
		this.endDTime = endDTime;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래 정보 등록 일시를 반환한다.
	 * </pre>
	 * 
	 * @return Transaction 제어 대상 거래 정보 등록 일시
	 */
	public String getRegisterDTime() {
		return registerDTime;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래 등록 일시를 세팅한다.
	 * </pre>
	 * 
	 * @param registerDTime Transaction 제어 대상 거래 등록 일시
	 */
	public void setRegisterDTime(String registerDTime) {
		this.registerDTime = registerDTime;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래 제어 시작 일시를 반환한다.
	 * </pre>
	 * 
	 * @return Transaction 제어 대상 거래 제어 시작 일시
	 */
	public String getStartDTime() {
		// Null means the control window has no start. Otherwise it must be all digits in the same
		// layout as the end value, because the manager compares both as longs.
		return startDTime;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래 제어 시작 일시를 세팅한다.
	 * </pre>
	 * 
	 * @param startDTime Transaction 제어 대상 거래 제어 시작 일시
	 */	
	public void setStartDTime(String startDTime) {
		this.startDTime = startDTime;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래 발생 단말기 ID를 반환한다.
	 * </pre>
	 * 
	 * @return Transaction 제어 대상 거래 발생 단말기 ID
	 */
	public String getTerminalId() {
		return terminalId;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래 발생 단말기 ID를 세팅한다.
	 * </pre>
	 * 
	 * @param terminalId Transaction 제어 대상 거래 발생 단말기 ID
	 */
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래 번호를 반환한다.
	 * </pre>
	 * 
	 * @return Transaction 제어 대상 거래 번호
	 */
	public String getTxId() {
		// This value is the cache key when all rows are loaded. A single-row load is keyed by the
		// requested ID instead.
		return txId;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래 번호를 세팅한다.
	 * </pre>
	 * 
	 * @param txId Transaction 제어 대상 거래 번호
	 */
	public void setTxId(String txId) {
		this.txId = txId;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래자 ID를 반환한다.
	 * </pre>
	 * 
	 * @return Transaction 제어 대상 거래자 ID
	 */
	public String getUserId() {
		return userId;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래자 ID를 세팅한다.
	 * </pre>
	 * 
	 * @param userId Transaction 제어 대상 거래자 ID
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 유형 구분을 반환한다.
	 * </pre>
	 * 
	 * @return Transaction 제어 유형 구분
	 */
	public String getControlTypeXd() {
		return controlTypeXd;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 유형 구분을 세팅한다.
	 * </pre>
	 * 
	 * @param controlTypeXd Transaction 제어 유형 구분
	 */	
	public void setControlTypeXd(String controlTypeXd) {
		this.controlTypeXd = controlTypeXd;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래 채널 구분을 반환한다.
	 * </pre>
	 * 
	 * @return Transaction 제어 대상 거래 채널 구분
	 */
	public String getChannelXd() {
		return channelXd;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 거래 채널 구분을 세팅한다.
	 * </pre>
	 * 
	 * @param channelXd Transaction 제어 대상 거래 채널 구분
	 */	
	public void setChannelXd(String channelXd) {
		this.channelXd = channelXd;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 대상 시스템 구분을 반환한다.
	 * </pre>
	 * 
	 * @return Transaction 제어 대상 거래 시스템 구분
	 */
	public String getSystemXd() {
		return systemXd;
	}	
	
	/**
	 * <pre>
	 * Transaction 제어 대상 시스템 구분을 세팅한다.
	 * </pre>
	 * 
	 * @param systemXd Transaction 제어 대상 거래 시스템 구분
	 */	
	public void setSystemXd(String systemXd) {
		this.systemXd = systemXd;
	}
	
	/**
	 * Transaction 제어 유무 판단에 대한 정보를 문자열로 반환한다.
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// The output looks like "txId = T1, registerDTime = null, ..., terminalId = X". Null
		// fields print as "null", and there is no separator after the last field.
		StringBuffer sb = new StringBuffer();
		
		sb.append(new StringBuffer("txId = ").append(this.txId).append(", ").toString());
		sb.append(new StringBuffer("registerDTime = ").append(this.registerDTime).append(", ").toString());
		sb.append(new StringBuffer("startDTime = ").append(this.startDTime).append(", ").toString());
		sb.append(new StringBuffer("endDTime = ").append(this.endDTime).append(", ").toString());
		sb.append(new StringBuffer("controlTypeXd = ").append(this.controlTypeXd).append(", ").toString());
		sb.append(new StringBuffer("channelXd = ").append(this.channelXd).append(", ").toString());
		sb.append(new StringBuffer("systemXd = ").append(this.systemXd).append(", ").toString());
		sb.append(new StringBuffer("branchId = ").append(this.branchId).append(", ").toString());
		sb.append(new StringBuffer("userId = ").append(this.userId).append(", ").toString());
		sb.append(new StringBuffer("terminalId = ").append(this.terminalId).toString());
		
		return sb.toString();
	}
}
