/*
 * Loads the "accesslog" files: each record's seven fields are mapped under the listed keys and
 * inserted with batch.log.insertLoginLog inside one session and batch, committed on success;
 * failProcess does nothing, and the session is ended in every case.
 */
package brariza.framework.core.scheduling.logtransfer;

import java.util.Map;

public class AccessLogBatch extends AbsLogBatch {
	
	protected String[] getSqlKeys() {
		String[] sqlKeys = new String[] {
			"logDateTime",					// 로그일시
			"wasInstanceId",				// 인스턴스 ID
			"loginId",						// 로그인 ID
			"logTypeXd",					// 로그유형 코드
			"branchId",						// 로그인 지점 ID
			"terminalId",					// 단말 ID
			"accessIp",						//접속IP 주소

		};
		return sqlKeys;
	}

	protected String getBaseLogName() {
		return "accesslog" ;
	}

	protected void preProcess() {
		sqlManager.startSession();
		sqlManager.beginBatch();
	}

	protected void processLog(Map map) {
		sqlManager.insert("batch.log.insertLoginLog", map);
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
