/*
 * Loads the "system" log files: the fifth field is skipped, a line number and logData cut to 4000
 * characters are added, and each map is inserted with batch.log.insertSystemLog.
 */
package brariza.framework.core.scheduling.logtransfer;

import java.util.Map;

public class SystemLogBatch extends AbsLogBatch {

	protected String[] getSqlKeys() {
		String[] sqlKeys = new String[] {
			"logDateTime",
			"wasInstanceId",
			"serviceTypeXd",
			"serviceId",
			"",					// Map에 포함되지 않는다.
			"logData"
		};
		return sqlKeys;
	}

	protected String getBaseLogName() {
		return "system";
	}

	protected void preProcess() {
		sqlManager.startSession();
		sqlManager.beginBatch();
	}

	protected void processLog(Map map) {
		map.put("logLineNo", new Long((lineCount-1) % 100000000));

		String logData = (String)map.get("logData");
		if (logData.length() > 4000) {
			logData = logData.substring(0, 4000);
			map.put("logData", logData);
		}

		sqlManager.insert("batch.log.insertSystemLog", map);

	}

	protected void okProcess() {
		sqlManager.commit();
		sqlManager.endBatch();
	}

	protected void failProcess() {
	}

	protected void postProcess() {
		sqlManager.endSession();
	}
}
