package brariza.framework.core.scheduling.logtransfer;

import java.util.Map;

public class SqlLogBatch extends AbsLogBatch {
	protected String sqlStartDatetime = null;
	/**
	 * Lives on the instance, so the sequence carries over between runs of the same job object.
	 */
	protected int cnt = 0;


	protected String[] getSqlKeys() {
		// The blank first entry skips the record's leading field; the later keys depend on that
		// offset.
		String[] sqlKeys = new String[] {
			"",							// Map에는 제외
			"wasInstanceId",			// 인스턴스 ID
			"requestId",				// 요청 ID
			"sqlStartDatetime",			// SQLStatement 시작시간
			"requestComponentId",		// 컴포넌트 ID
			"requestBizUnitId",			// 비즈니스단위 ID
			"requestMethodId",			// 메소드 id
			"sqlId",					// SQL ID
			"sqlEndDatetime",			// SQLStatement 종료시간
			"sqlInfo"					// 실행된 SQL 정보
		};
		return sqlKeys;
	}

	protected String getBaseLogName() {
		return "txsql";
	}

	protected void preProcess() {
		sqlManager.startSession();
		sqlManager.beginBatch();
	}

	protected void processLog(Map map) {
		// Cycles 1, 2, …, 999, 0, 1, …, so values repeat every 1000 records.
		cnt = (cnt+1) % 1000;
		map.put("sqlSequence", new Integer(cnt));
		sqlManager.insert("batch.log.insertSqlLog", map);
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
