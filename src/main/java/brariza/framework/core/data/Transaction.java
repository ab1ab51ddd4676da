package brariza.framework.core.data;

import java.util.Date;

import brariza.framework.core.util.UUID;

/**
 * This is the base implementation of {@link ITransaction}.
 */
public class Transaction extends BaseMapData implements ITransaction {

	protected static final String REQUEST_ID = "reqId";
	protected static final String TX_ID = "txId";
	protected static final String START_TIME = "startTime";
	protected static final String END_TIME = "endTime";
	protected static final String IS_DEFERRED = "isDeferred";
	
	private static final long serialVersionUID = -4993400937357784571L;
	
	/**
	 * Constructs an instance with given transaction id,
	 * deferred-call flag,
	 * transaction start time.
	 * A random request id is generated.
	 * @param txId
	 * @param isDeferred
	 * @param startTime
	 */
	public Transaction(String txId, boolean isDeferred,Date startTime){
		// A random UUID string becomes the request id. Use the four-argument constructor to supply
		// an existing id instead.
		this(generateRequestId(),txId, isDeferred,startTime);
	}
	public Transaction(String requestId,String txId, boolean isDeferred,Date startTime){
		map.put(REQUEST_ID, requestId);
		map.put(TX_ID,txId);
		map.put(IS_DEFERRED,new Boolean(isDeferred));
		// END_TIME is not stored here. It has no value until setEndTime is called.
		map.put(START_TIME,startTime);
	}
	
	/**
	 * The request id is a unique identifier of the request.
	 */
	public String getRequestId() {
		return getString(REQUEST_ID);
	}

	public String getTxId() {
		return getString(TX_ID);
	}

	public boolean isDefferedProcess() {
		return getBoolean(IS_DEFERRED);
	}

	public Date getStartTime() {
		return getDate(START_TIME);
	}

	public Date getEndTime() {
		return getDate(END_TIME);
	}
	
	public void setEndTime(Date endTime){
		map.put(END_TIME, endTime);
	}
	
	private static String generateRequestId(){
		return UUID.randomUUID().toString();
	}
	
	/**
	 * The end time is not part of the string form, even after it has been set.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("[request id = ").append(getRequestId());
		sb.append(", transaction id = ").append(getTxId());
		sb.append(", isDeferred = ").append(isDefferedProcess());
		sb.append(", startTime = ").append(getStartTime()).append("]");
		return sb.toString();
	}
	
}
