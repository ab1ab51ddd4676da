package brariza.framework.core.biz.sample;

import brariza.framework.core.biz.AbsBizFilter;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.exception.BaseException;
import brariza.framework.core.log.LogManager;

import org.apache.commons.logging.Log;

/**
 * EchoBizLogic은 특별한 로직 없이 data를 그대로 전송하는 서비스여서 EchoBizLogic에서 별도로 처리하는 것이
 * 없기 때문에 예시를 위해 SlsBean과 연관된 Filter를 만들어서 테스트한다. 이 Filter는 SlsBean의 method가
 * 실행되는 시점에서 pre/post Processing을 끼워 넣어서 실행할 수 있음을 보여준다. ( MailFilter라 생각하면 쉬움 )
 *
 */
public class LogBizFilter extends AbsBizFilter
{
    /**
     * The response object is handed to the logger as-is, between two marker lines; it may be null
     * if the business step returned null.
     */
    public void postProcess(IValueObject requestData, IValueObject responseData, IOnlineContext onlineCtx) throws BaseException
    {
        Log log = LogManager.getLog(onlineCtx);
        log.debug(this.toString() + " response >>>>>>>>>>>");
        log.debug(responseData);
        log.debug(this.toString() + " response <<<<<<<<<<<<");
    }

    /**
     * In ExampleSlsBean.echo this runs second among the pre filters, after HelloBizFilter, and
     * first among the post filters.
     */
    public void preProcess(IValueObject requestData, IOnlineContext onlineCtx) throws BaseException
    {
        Log log = LogManager.getLog(onlineCtx);
        log.debug(this.toString() + " request >>>>>>>>>>>");
        log.debug(requestData);
        log.debug(this.toString() + " request <<<<<<<<<<<<");
    }

}
