package brariza.framework.core.log.impl;

import org.apache.commons.collections.buffer.BoundedFifoBuffer;
import org.apache.commons.collections.buffer.CircularFifoBuffer;

/**
 * 로그를 위한 FlowHistory 정보의 단위 객체를 쌓고 있는 인스턴스
 * 
 * 
 */
public class FlowHistory {
	/**
	 * Created on the first put(). With the default constructor the buffer holds 32 units; adding to
	 * a full buffer drops the oldest unit.
	 */
	BoundedFifoBuffer boundedBuffer;

	/**
	 * 위치정보와 반드시 나타나야할 정보를 가진다.
	 */
	protected class FlowUnit {

		FlowHistoryLocation locationId;
		String locationValue;

		/**
		 * 생성자
		 * 
		 * @param id 위치정보
		 * @param value String 클래스 After/before 이름 정보
		 */
		public FlowUnit(FlowHistoryLocation id, String value) {
			locationId = id;
			locationValue = value;
		}
	}

	/**
	 * 로그를 쌓는 메소드
	 * 
	 * @param id 위치정보
	 * @param value 값
	 */
	public void put(FlowHistoryLocation id, Object value) {
		// Lazy creation means get() is only meaningful after at least one put().
		if (boundedBuffer == null)
			boundedBuffer = new CircularFifoBuffer();

		String putValue = null;

		// Locations are compared by their id string, so fresh instances match the caller's id. A
		// null id throws NullPointerException here.
		if (id.equals(new FlowHistoryLocation(FlowHistoryLocation.JSP)) || id.equals(new FlowHistoryLocation(FlowHistoryLocation.SQL))) {

			// For JSP and SQL the value is stored as text; a null value throws
			// NullPointerException.
			putValue = value.toString();

		} else if (id.equals(new FlowHistoryLocation(FlowHistoryLocation.EJB)) || id.equals(new FlowHistoryLocation(FlowHistoryLocation.POJO))) {

			// For EJB and POJO a Class value is stored by its fully qualified name, e.g.
			// "a.b.Foo".
			if (value instanceof Class) {
				putValue = ((Class)value).getName();

			} else {
				putValue = value.toString();
			}
		}

		// For any other location putValue is still null, and the unit is stored with a null value.
		boundedBuffer.add(new FlowUnit(id, putValue));
	}

	/**
	 * 가장 먼저 쌓인 히스토리 정보를 리턴.
	 * 
	 * 로깅시에만 사용가능한 메소드
	 * 
	 * @return 히스토리 정보를 리턴
	 */
	public String get() {
		FlowUnit unit = (FlowUnit)boundedBuffer.get();
		// Formats the oldest unit as "[location:value]", e.g. "[SQL:select 1]".
		return unit == null? null : (new StringBuffer("[").append(unit.locationId.toString()).append(":").append(unit.locationValue).append("]").toString());
	}
}
