/*
 * A sample service filter that hands the request down the chain and tags the returned response
 * with a LogFilter field set to log. It writes framework debug lines before and after the chain
 * runs.
 */
package brariza.framework.core.service.filter.sample;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.exception.BaseException;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.service.filter.AbsServiceFilter;
import brariza.framework.core.service.filter.IServiceFilterChain;

import org.apache.commons.logging.Log;

public class LogFilter extends AbsServiceFilter {
    public IValueObject doFilter(IValueObject requestData,
            IOnlineContext onlineCtx, IServiceFilterChain chain)
            throws BaseException {
        Log logger = LogManager.getFwkLog();
        logger.debug(this.toString() + " >>>>>>>>>>>");

        // Everything after this call runs on the way back out. The field is therefore added after
        // inner filters and the business call have finished, and the result must be an IDataSet.
        IDataSet responseData = (IDataSet) chain
                .doFilter(requestData, onlineCtx);

        // 응답 전문에 필터 표시 필드를 추가한다.
        responseData.putField("LogFilter", "log");

        logger.debug(this.toString() + " <<<<<<<<<<<<");

        return responseData;
    }
}
