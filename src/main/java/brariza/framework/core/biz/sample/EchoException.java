/*
 * Business exception that the sample echo methods declare, carrying either a fixed message id or a
 * caller-supplied code with parameters.
 */
package brariza.framework.core.biz.sample;

import brariza.framework.core.exception.BizException;

/**
 * EchoBizLogic의 예외처리
 *
 */
public class EchoException extends BizException
{
    private static final long   serialVersionUID = 1L;
    /**
     * Same literal as ExampleException's id.
     */
    private static final String MESSAGE_ID       = "EXME#####";

    public EchoException()
    {
        super(MESSAGE_ID);
    }
    /**
     * @param messageCode
     * @param messageParams
     */
    public EchoException(String messageCode, String[] messageParams)
    {
        super(messageCode, messageParams);
    }
}
