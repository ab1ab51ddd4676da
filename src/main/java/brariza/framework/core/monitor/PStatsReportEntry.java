/*
 * Serializable per-ID aggregate of call count, total time and the largest and smallest time, with
 * a readable toString for logs; init clears it so the same entry can be reused.
 */
package brariza.framework.core.monitor;

import java.io.Serializable;

public class PStatsReportEntry implements Serializable {

    private static final long serialVersionUID = 6409175825736000340L;
    public String id;
    public int totalCount;
    public long totalTime;
    public long maxTime;
    public long minTime;

    
    public PStatsReportEntry(String _id) {
        this.id = _id;
        this.init();
    }
    
    /**
     * Max starts at Long.MIN_VALUE and min at Long.MAX_VALUE, so any first real time is larger and
     * smaller than them.
     */
    public void init() {
        this.totalCount = 0;
        this.totalTime = 0;
        this.maxTime = Long.MIN_VALUE;
        this.minTime = Long.MAX_VALUE;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer(128);
        sb.append("[Id:").append(this.id).append(",");
        sb.append("totalCount:").append(this.totalCount).append(",");
        sb.append("totalTime:").append(this.totalTime).append(",");
        sb.append("maxTime:").append(this.maxTime).append(",");
        sb.append("minTime:").append(this.minTime).append("]");
        return sb.toString();
    }
}
