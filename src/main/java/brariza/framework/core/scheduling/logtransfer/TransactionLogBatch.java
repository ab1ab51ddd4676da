package brariza.framework.core.scheduling.logtransfer;

import java.util.Map;

/**
 *
 * 온라입 거래로그이력을 파일에서 조회하여
 * DB 에 저장하는 배치처리 실행 클래스
 *
 *
 */
public class TransactionLogBatch extends AbsLogBatch {

	protected String[] getSqlKeys() {
		// Nineteen positions, one per field. The blanks at 0 and 4 use up fields without storing
		// them; removing either would shift every later column.
		String[] sqlKeys = new String[] {
			"",								// Map에는 제외
			"wasInstanceId",				// 인스턴스 ID (was 인스턴스 id)
			"requestId",					// 요청 ID
			"requestSystemXd",				// 시스템 코드
			"",								// Map에서는 제외
			"requestTerminalId",			// 단말 ID
			"requestUserId",				// 사용자 ID
			"requestComponentId",			// 컴포넌트 ID
			"requestMethodId",				// 메소드 ID
			"requestTxId",					// txId
			"txStartDatetime",				// 트랜젝션 시작일시
			"txResultXd",					// 트랜젝션 종료유형
			"txResultMessageId",			// 트랜젝션 종료메시지
			"txResultMessageName",			// 트랜젝션 종료메시지 명
			"txEndDatetime",				// 트랜젝션 종료일시
			"requestCommonInfo",			// 공통 요청 데이타 정보
			"requestTxInfo",				// 요청 데이타 정보
			"responseTxInfo",				// 공통 응답 데이타 정보
			"exceptionInfo"					// exception 요약 정보
		};
		return sqlKeys;
	}

	protected String getBaseLogName() {
		return "transaction";
	}

	protected void preProcess() {
		sqlManager.startSession();
		sqlManager.beginBatch();
	}

	protected void processLog(Map map) {
		sqlManager.insert("batch.log.insertOnlineTxLog", map);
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
