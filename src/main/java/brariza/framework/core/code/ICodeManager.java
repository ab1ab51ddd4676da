package brariza.framework.core.code;

import java.util.List;

import brariza.framework.core.prototype.IFwkService;
import brariza.framework.core.prototype.IHealthCheckable;
import brariza.framework.core.prototype.IRefresh;

/**
 * Code lookup service backed by a cache. The overloads without flags use the manager's own default
 * filtering. getCode may return null, both when the id is unknown and when filtering drops the
 * code, so callers must check. refresh only drops cached data; the next lookup reloads it.
 */
public interface ICodeManager extends IFwkService, IHealthCheckable, IRefresh {

	/**
	 * 코드 그룹 아이디 리스트를 구한다.
	 * @return list 코드 그룹 아이디 list
	 */
	public List getCodeGroupIds();

	/**
	 * 주어진 코드 그룹의 코드를 구한다.<br>
	 * 사용 가능 날짜 및 사용 가능 여부의 반영은 매니저의 기본 설정을 따른다.
	 * @param codeGroupId 코드 그룹 아이디.
	 * @return list 코드(ICode) list
	 */
	public List getCodes(String codeGroupId);

	/**
	 * 주어진 코드 그룹의 모든 코드를 구한다.<br>
	 * @param codeGroupId 코드 그룹 아이디.
	 * @param controlByDate 는 각 코드의 사용 가능 날짜를 반영하는가를 결정.
	 * @param controlByActiveness 는 각 코드의 사용 가능 여부를 반영하는가를 결정.
	 * @return
	 */
	public List getCodes(String codeGroupId, boolean controlByDate, boolean controlByActiveness);

	/**
	 * 코드 그룹 아이디 및 코드 아이디에 해당하는 ICode 객체를 구한다.<br>
	 * 코드 캐시 설정 등에 따라 null이 반환될 수 있으므로, null 검사에 유의하도록 한다.
	 * @param codeGroupId 코드 그룹 아이디.
	 * @param codeId 코드 아이디.
	 * @return 널이 아닌 경우 ICode, 그렇지 않은 경우 null.
	 */
	public ICode getCode(String codeGroupId, String codeId);

	/**
	 * 코드 그룹 아이디 및 코드 아이디에 해당하는 ICode 객체를 구한다.<br>
	 * 코드 캐시 설정 등에 따라 null이 반환될 수 있으므로, null 검사에 유의하도록 한다.
	 * @param codeGroupId 코드 그룹 아이디.
	 * @param codeId 코드 아이디.
	 * @param controlByDate 는 각 코드의 사용 가능 날짜를 반영하는가를 결정.
	 * @param controlByActiveness 는 각 코드의 사용 가능 여부를 반영하는가를 결정.
	 * @return 널이 아닌 경우 ICode, 그렇지 않은 경우 null.
	 */
	public ICode getCode(String codeGroupId, String codeId, boolean controlByDate, boolean controlByActiveness);

	/**
	 * 캐시 미적재 상태로 강제 전환한다.<br>
	 */
	public void refresh();

	/**
	 * 특정 코드 그룹에 대하여 캐시 미적재 상태로 강제 전환한다.<br>
	 * @param codeGroupId 코드 그룹 아이디.
	 */
	public void refresh(String codeGroupId);
}
