package brariza.framework.core.data;

/**
 * IOnlineContext Object가 내포되어 있는 행위이다. 이런 컴포넌트
 * 들은 테스트를 위해 별도로 IOnlineContext를 Setting했다가
 * 테스트 이후에 쌓여있는 IOnlineContext를 복구시켜줘야 하는 경우도
 * 해당 컴포넌트를 테스트하고 테스트 이후에 복구시켜줘야 안심하고
 * 이 컴포넌트의 테스트를 수행할 수 있다.
 * 가상으로 구현한 컴포넌트를 중첩 사용하는 컴포넌트를 테스트 하기 위해 이러한
 * 개념이 필요하다.
 * 
 */
public interface IOnlineContextIncluded
{
	/**
	 * OnlineContextIncludedMap answers get and containsKey for this key with its context when the
	 * wrapped map holds no value under it.
	 */
	String ONLINE_CONTEXT_KEY = "onlineContext"; 
	
	/**
	 * IOnlineContext를 가져온다.
	 * @return IOnlineContext
	 */
	IOnlineContext getOnlineContext();
	
	/**
	 * IOnlineContext 객체를 셋팅한다.
	 * @param onlineCtx
	 * @return void
	 */
	void setOnlineContext(IOnlineContext onlineCtx);

}
