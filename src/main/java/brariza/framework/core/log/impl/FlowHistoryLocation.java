package brariza.framework.core.log.impl;

/**
 * Flow History의 위치 정보를 나타낸다. JSP, EJB, POJO, SQL 만 가능
 * 
 * 
 */
public class FlowHistoryLocation {

	public static final int JSP = 1;
	public static final int EJB = 2;
	public static final int POJO = 3;
	public static final int SQL = 4;

	private String id = null;

	/**
	 * 생성자
	 */
	public FlowHistoryLocation(int num) {
		// Any number outside 1 to 4 leaves id null. Such locations all equal each other, and
		// toString() returns null for them.
		switch (num) {
			case JSP:
				id = "JSP";
				break;
			case EJB:
				id = "EJB";
				break;
			case POJO:
				id = "POJO";
				break;
			case SQL:
				id = "SQL";
				break;
			default:
				id = null;
				break;
		}
	}

	/**
	 * 같은 위치 ID를 가지면 같은 위치로 본다.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof FlowHistoryLocation))
			return false;
		String otherId = ((FlowHistoryLocation)obj).id;
		// Equality and hashCode both use only the id string, so instances built from the same
		// number are interchangeable.
		return id == null ? otherId == null : id.equals(otherId);
	}

	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * ID 정보를 String 타입으로 리턴
	 * 
	 * @return id String타입
	 */
	public String toString() {
		return id;
	}
}
