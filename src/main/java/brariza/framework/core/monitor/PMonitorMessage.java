package brariza.framework.core.monitor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Monitoring data for using send to server class
 */
public class PMonitorMessage implements Serializable {

	/**
	 * Both sides of a serialized exchange must agree on this value, so changing it stops older
	 * streams from deserializing.
	 */
	private static final long serialVersionUID = 3743444146587707523L;
	
	// TX-TYPE 
	public static final int TYPE_TX = (int)'T';
	/**
	 * The type codes are the char values of 'T' (84) and 'S' (83).
	 */
	public static final int TYPE_SQL = (int)'S';
	// send message property
	// WAS instance Name
	private String wasInstanceId;
	// report time period
	private long startTimeMillis;
	/**
	 * startTimeDt and endTimeDt change only together with their millis values, in setStartTimeMin
	 * and setEndTimeMax.
	 */
	private String startTimeDt;
	private long endTimeMillis;
	private String endTimeDt;
	// total request count during period
	private int txCount;
	private int sqlCount;
	// total reponse time duing period
	private long txTimeSumMillis;
	private long sqlTimeSumMillis;
	// response time, count value group by transaction key
	private HashMap txReportMap = new HashMap();
	/**
	 * Both maps hold PStatsReportEntry values, and init casts every value to that type.
	 */
	private HashMap sqlReportMap = new HashMap();
	// thread count at report message create time
	private int threadCount;
	/**
	 * threadCount and the memory fields hold snapshot values. init does not reset them, so they
	 * keep their last set value.
	 */
	private long memHeapMaxByte;
	private long memHeapCommittedByte;
	private long memHeapUsedByte;
	private long memNonHeapMaxByte;
	private long memNonHeapCommittedByte;
	private long memNonHeapUsedByte;
    
    /**
     * The constructor calls init so the start and end sentinels are in place before the first
     * merge.
     */
    public PMonitorMessage() {
       init(); 
    }
    
    /**
     * init resets the totals and the time range. Existing map entries are reset in place rather
     * than removed, so keys and map sizes survive a reset.
     */
    public void init() {
        // initial report values
        this.wasInstanceId = null;
        // These sentinels let the first setStartTimeMin and setEndTimeMax call always win. Until
        // then the getters return Long.MAX_VALUE and Long.MIN_VALUE with null Dt strings.
        this.startTimeMillis = Long.MAX_VALUE;
        this.startTimeDt = null;
        this.endTimeMillis = Long.MIN_VALUE;
        this.endTimeDt = null;
        this.txCount = 0;
        this.sqlCount = 0;
        this.txTimeSumMillis = 0;
        this.sqlTimeSumMillis = 0;        
        PStatsReportEntry entry;
        for(Iterator iter = this.txReportMap.values().iterator(); iter.hasNext();) {
            entry = (PStatsReportEntry) iter.next();
            entry.init();
        }
        for(Iterator iter = this.sqlReportMap.values().iterator(); iter.hasNext();) {
            entry = (PStatsReportEntry) iter.next();
            entry.init();
        }
    }
    
    /**
	 * @return Returns the endTimeDt.
	 */
	public String getEndTimeDt() {
		return endTimeDt;
	}
    /**
     * @return Returns the endTimeMillis.
     */
    public long getEndTimeMillis() {
        return endTimeMillis;
    }
    /**
     * @return Returns the sqlCount.
     */
    public int getSqlCount() {
        return sqlCount;
    }
    /**
     * @param sqlCount The sqlCount to set.
     */
    public void setSqlCount(int sqlCount) {
        this.sqlCount = sqlCount;
    }
    /**
     * @return Returns the sqlReportMap.
     */
    public HashMap getSqlReportMap() {
        return sqlReportMap;
    }
    /**
     * @param sqlReportMap The sqlReportMap to set.
     */
    public void setSqlReportMap(HashMap sqlReportMap) {
        // A replacement map must also hold only PStatsReportEntry values, or init throws
        // ClassCastException.
        this.sqlReportMap = sqlReportMap;
    }
    /**
     * @return Returns the sqlTimeSumMillis.
     */
    public long getSqlTimeSumMillis() {
        return sqlTimeSumMillis;
    }
    /**
     * @param sqlTimeSumMillis The sqlTimeSumMillis to set.
     */
    public void setSqlTimeSumMillis(long sqlTimeSumMillis) {
        this.sqlTimeSumMillis = sqlTimeSumMillis;
    }
    /**
     * @return Returns the startTimeDt.
     */
    public String getStartTimeDt() {
        return startTimeDt;
    }
    /**
     * @return Returns the startTimeMillis.
     */
    public long getStartTimeMillis() {
        return startTimeMillis;
    }
    /**
     * @return Returns the txCount.
     */
    public int getTxCount() {
        return txCount;
    }
    /**
     * @param txCount The txCount to set.
     */
    public void setTxCount(int txCount) {
        this.txCount = txCount;
    }
    /**
     * @return Returns the txReportMap.
     */
    public HashMap getTxReportMap() {
        return txReportMap;
    }
    /**
     * @param txReportMap The txReportMap to set.
     */
    public void setTxReportMap(HashMap txReportMap) {
        this.txReportMap = txReportMap;
    }
    /**
     * @return Returns the txTimeSumMillis.
     */
    public long getTxTimeSumMillis() {
        return txTimeSumMillis;
    }
    /**
     * @param txTimeSumMillis The txTimeSumMillis to set.
     */
    public void setTxTimeSumMillis(long txTimeSumMillis) {
        this.txTimeSumMillis = txTimeSumMillis;
    }
    /**
     * @return Returns the wasInstanceId.
     */
    public String getWasInstanceId() {
        return wasInstanceId;
    }
    /**
     * @param wasInstanceId The wasInstanceId to set.
     */
    public void setWasInstanceId(String wasInstanceId) {
        this.wasInstanceId = wasInstanceId;
    }
    /**
	 * receive start time set, keeps the earliest one
	 * 
	 * @param timeMillis
	 * @param timeDt
	 */
	public void setStartTimeMin(long timeMillis, String timeDt) {
		// The comparison is strict, so an equal time keeps the earlier Dt string.
		if ( timeMillis < this.startTimeMillis) {
			this.startTimeMillis = timeMillis;
			this.startTimeDt = timeDt;
		}
	}
	/**
	 * receive end time set, keeps the latest one
	 * 
	 * @param timeMillis
	 * @param timeDt
	 */
	public void setEndTimeMax(long timeMillis, String timeDt) {
		// The comparison is strict, so an equal time keeps the earlier Dt string.
		if ( this.endTimeMillis < timeMillis) {
			this.endTimeMillis = timeMillis;
			this.endTimeDt = timeDt;
		}
	}
	
	/**
	 * The add methods only accumulate and do no range check. An int count wraps to negative past
	 * Integer.MAX_VALUE.
	 */
	public void addTxCount(int count) {
		this.txCount += count;
	}
	public void addSqlCount(int count) {
		this.sqlCount += count;
	}
	public void addTxTimeSumMillis(long time) {
		this.txTimeSumMillis += time;
	}
	public void addSqlTimeSumMillis(long time) {
		this.sqlTimeSumMillis += time;
	}
    /**
     * @return the memHeapCommittedByte
     */
    public long getMemHeapCommittedByte() {
        return memHeapCommittedByte;
    }
    /**
     * @param memHeapCommittedByte the memHeapCommittedByte to set
     */
    public void setMemHeapCommittedByte(long memHeapCommittedByte) {
        this.memHeapCommittedByte = memHeapCommittedByte;
    }
    /**
     * @return the memHeapMaxByte
     */
    public long getMemHeapMaxByte() {
        return memHeapMaxByte;
    }
    /**
     * @param memHeapMaxByte the memHeapMaxByte to set
     */
    public void setMemHeapMaxByte(long memHeapMaxByte) {
        this.memHeapMaxByte = memHeapMaxByte;
    }
    /**
     * @return the memHeapUsedByte
     */
    public long getMemHeapUsedByte() {
        return memHeapUsedByte;
    }
    /**
     * @param memHeapUsedByte the memHeapUsedByte to set
     */
    public void setMemHeapUsedByte(long memHeapUsedByte) {
        this.memHeapUsedByte = memHeapUsedByte;
    }
    /**
     * @return the memNonHeapCommittedByte
     */
    public long getMemNonHeapCommittedByte() {
        return memNonHeapCommittedByte;
    }
    /**
     * @param memNonHeapCommittedByte the memNonHeapCommittedByte to set
     */
    public void setMemNonHeapCommittedByte(long memNonHeapCommittedByte) {
        this.memNonHeapCommittedByte = memNonHeapCommittedByte;
    }
    /**
     * @return the memNonHeapMaxByte
     */
    public long getMemNonHeapMaxByte() {
        return memNonHeapMaxByte;
    }
    /**
     * @param memNonHeapMaxByte the memNonHeapMaxByte to set
     */
    public void setMemNonHeapMaxByte(long memNonHeapMaxByte) {
        this.memNonHeapMaxByte = memNonHeapMaxByte;
    }
    /**
     * @return the memNonHeapUsedByte
     */
    public long getMemNonHeapUsedByte() {
        return memNonHeapUsedByte;
    }
    /**
     * @param memNonHeapUsedByte the memNonHeapUsedByte to set
     */
    public void setMemNonHeapUsedByte(long memNonHeapUsedByte) {
        this.memNonHeapUsedByte = memNonHeapUsedByte;
    }
    /**
     * @return the threadCount
     */
    public int getThreadCount() {
        return threadCount;
    }
    /**
     * @param threadCount the threadCount to set
     */
    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }
    
    /**
     * The maps are reported by size only, not by their entries.
     */
    public String toString() {
    	StringBuffer tmp = new StringBuffer(1024);
    	tmp.append("["); 
    	tmp.append("wasInstanceId=").append(this.wasInstanceId);
    	tmp.append(",startTimeMillis=").append(this.startTimeMillis);
    	tmp.append(",startTimeDt=").append(this.startTimeDt);
    	tmp.append(",endTimeMillis=").append(this.endTimeMillis);
    	tmp.append(",endTimeDt=").append(this.endTimeDt);
    	tmp.append(",txCount=").append(this.txCount);
    	tmp.append(",sqlCount=").append(this.sqlCount);
    	tmp.append(",txTimeSumMillis=").append(this.txTimeSumMillis);
    	tmp.append(",sqlTimeSumMillis=").append(this.sqlTimeSumMillis);
    	tmp.append(",txReportMap size=").append(this.txReportMap.size());
    	tmp.append(",sqlReportMap size=").append(this.sqlReportMap.size());
    	tmp.append(",memHeapMaxByte=").append(this.memHeapMaxByte);
    	tmp.append(",memHeapCommittedByte=").append(this.memHeapCommittedByte);
    	tmp.append(",memHeapUsedByte=").append(this.memHeapUsedByte);
    	tmp.append(",memNonHeapMaxByte=").append(this.memNonHeapMaxByte);
    	tmp.append(",memNonHeapCommittedByte=").append(this.memNonHeapCommittedByte);
    	tmp.append(",memNonHeapUsedByte=").append(this.memNonHeapUsedByte);
    	tmp.append(",threadCount=").append(this.threadCount);
    	tmp.append("]"); 
    	return tmp.toString();
    }
    
}
