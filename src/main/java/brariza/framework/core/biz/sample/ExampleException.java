/*
 * Business exception that ExampleBizUnit.echo throws once its insert call returns;
 * ExampleSlsBean.echo passes it to handleException and then rethrows it.
 */
package brariza.framework.core.biz.sample;

import brariza.framework.core.exception.BizException;

/**
 * EchoBizLogic의 예외처리
 *
 */
public class ExampleException extends BizException
{
    private static final long   serialVersionUID = 1L;
    private static final String MESSAGE_ID       = "EXME#####";

    public ExampleException()
    {
        // ExampleBizUnit.echo uses this form, so the thrown exception carries MESSAGE_ID.
        super(MESSAGE_ID);
    }
    /**
     * @param messageCode
     * @param messageParams
     */
    public ExampleException(String messageCode, String[] messageParams)
    {
        super(messageCode, messageParams);
    }
}
