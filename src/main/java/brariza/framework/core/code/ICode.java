package brariza.framework.core.code;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * 코드 정보를 담고 있는 개체.<br>
 * <script language='javascript' charset='MS949'>document.write( unescape('%3Cpre%3E') );</script>
 * 
 * <pre>
 *                      LOCALE_1   LOCALE_2   ...   LOCALE_N
 * ---------------------------------------------------------
 * CODE ID                                                 
 * CODE ID ALIAS                                         
 * CODE VALUE                                            
 * CODE ATTR_1                                             
 * CODE ATTR_2                                           
 * 	
 * 코드는 여러개의 문자열 값을 가질 수 있다. (다국어)
 * 코드는 여러개의 문자열 속성을 가질 수 있다. (다국어)
 * </pre>
 * 
 * <script language='javascript' charset='MS949'>document.write( unescape('%3C/pre') );</script>
 */
public interface ICode extends Serializable {

    /**
     * 코드 아이디를 구한다.<BR>
     * @return 코드 아이디. 입력 받은 로케일 정보와 상관 없다.
     */
    String getId();

    /**
     * 해당 로케일에 대한 코드 값을 구한다.<br>
     * 해당 로케일에 대한 값이 없는 경우 null을 반환한다.
     * @param locale 로케일
     * @return 값
     *  	null 또는 해당 로케일에 대한 코드 값
     */
    String getValue(Locale locale);

    /**
     * 디폴트 로케일에 대한 코드 값을 구한다.<br>
     * 디폴트 로케일에 대한 값이 없는 경우 null을 반환한다.
     * @return 값
     *  	null 또는 디폴트 로케일에 대한 코드 값
     */
    String getValue();

    /**
     * 해당 로케일에 대한 코드 별칭을 구한다.<br>
     * 해당 로케일에 대한 값이 없는 경우 null을 반환한다.
     * @param locale 로케일
     * @return 별칭
     *  	null 또는 해당 로케일에 대한 코드 별칭
     */
    String getAlias(Locale locale);

    /**
     * 디폴트 로케일에 대한 코드 별칭을 구한다.<br>
     * 디폴트 로케일에 대한 값이 없는 경우 null을 반환한다.
     * @return 별칭
     *  	null 또는 디폴트 로케일에 대한 코드 별칭
     */
    String getAlias();

    /**
     * 해당 로케일에 대한 코드 속성을 구한다.<br>
     * @param locale
     * @param no 속성 순번.
     *  	0부터 20까지의 정수. 0부터 시작하는 것에 유의하자.
     * @return 속성 값
     */
    String getAttributeValue(Locale locale, int no);

    /**
     * 디폴트 로케일에 대한 코드 속성을 구한다.<br>
     * @param no 속성 순번.
     *  	0부터 20까지의 정수. 0부터 시작하는 것에 유의하자.
     * @return 속성 값
     */
    String getAttributeValue(int no);

    /**
     * 해당 로케일에 대한 코드 속성의 리스트를 구한다.
     * @param locale
     * @return List null 또는 해당 로케일에 대한 코드 속성 List(String)
     */
    List getAttributes(Locale locale);

    /**
     * 디폴트 로케일에 대한 코드 속성의 리스트를 구한다.
     * @return List null 또는 디폴트 로케일에 대한 코드 속성 List(String)
     */
    List getAttributes();

    /**
     * 코드의 전시 순서를 구한다.
     * @return
     */
    int getDisplayIndex();

    /**
     * 코드 사용 가능여부(사용중지) 플래그를 구한다.
     * <PRE>
     * ------------ -----------------------------
     *                  FLAG 값
     * ---------- -------------------------------
     * 0 (사용 불가) 사용하지 않을 수 있음, 화면에 검색되지 않음
     * 1 (사용 가능) 사용할 수 있음
     * ------------ -----------------------------
     * </PRE>
     *  @return "0"   사용하지 않을 수 있음, 화면에 검색되지 않음
     *             "1"   사용할 수 있음
     */
    String getUseAbleFlagXd();

    /**
     * 코드 사용 가능 여부를 구한다.
     * @return 코드의 사용 가능 플래그에 따라 사용 가능한 코드이면 true 반환
     */
    boolean isActive();

    /**
     * 사용 가능 날짜를 검사한다.
     * 시작일자가 없거나 현재 시간이 시작일자 이전이 아니고, 종료일자가 없거나 현재 시간이 종료일자 이후가 아닌 경우
     * true 반환.
     * 
     * @return 사용 가능 날짜 여부.
     */
    boolean isUsableByDate();

}
