package brariza.framework.core.biz.sample;

import brariza.framework.core.biz.AbsBizSlsBean;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;

/**
 * FW와 테스트 서블릿 ( 대외계 ) 와의 테스트 및 Demo용을 위해 만들어진 EchoSlsBean.<br>
 */
public class ExampleSlsBean extends AbsBizSlsBean
{
	private static final long serialVersionUID = 8251042892530307053L;
	
	public String getFqId()
	{
		return "framework.core.biz.ExampleSlsBean";
	}

    /**
     * Echo Service
     * 
     * @param inDs
     *            inDs
     * @param reqCtx
     *            reqCtx
     * @return - IDataSet
     * @throws ExampleException
     *             ExampleException
     * @throws EchoException
     *             EchoException
     */
	@SuppressWarnings("unchecked")
	public IDataSet echo(IDataSet inDs, IOnlineContext reqCtx) throws ExampleException, EchoException
	{

        // The unit is looked up before the try so every catch block below can pass it to the
        // handlers.
        ExampleBizUnit bizUnit = (ExampleBizUnit) lookupBizUnit(ExampleBizUnit.class);

        IDataSet outDs = null;
        try
        {
            // PreProcess
            // Pre filters run Hello then Log; post filters run Log then Hello, so each post step
            // mirrors its pre step in reverse order.
            lookupBizFilter(HelloBizFilter.class).preProcess(inDs, reqCtx);

            lookupBizFilter(LogBizFilter.class).preProcess(inDs, reqCtx);

            // Business Logic Execution
            outDs = bizUnit.echo(inDs, reqCtx);

            // PostProcess
            lookupBizFilter(LogBizFilter.class).postProcess(inDs, outDs, reqCtx);

            lookupBizFilter(HelloBizFilter.class).postProcess(inDs, outDs, reqCtx);
		}
        catch (ExampleException ex)
        {
            // The checked exception is handled and then rethrown so the container still sees its
            // type.
            handleException(ex, bizUnit, inDs, reqCtx);
            // 예외가 발생했을 때, 예외처리 클래스를 사용해서 에러를 처리하고나서 예외를 다시 던져주면,
            // 그 예외를 상위, 즉 컨테이너로 전파한다. 컨테이너는 예외의 타입을 인식해서 그에 따른 처리를 한다.

            throw ex;
        }
        catch (EchoException ex)
        {
            // 예외가 발생했을 때, 예외처리 클래스를 사용해서 에러를 처리하고나서 예외를 다시 던져주면,
            // 그 예외를 상위, 즉 컨테이너로 전파한다. 컨테이너는 예외의 타입을 인식해서 그에 따른 처리를 한다.
            handleException(ex, bizUnit, inDs, reqCtx);
            throw ex;
        }
        // 아래 Throwable은 Runtime Exception 처리이다.
        catch (Throwable ex)
        {
            // This path does not rethrow; if handleUncheckedException returns, the method returns
            // outDs, which is still null when the failure came before echo returned.
            handleUncheckedException(ex, bizUnit, inDs, reqCtx);
        }
        return outDs;
    }
	
	/**
     * Echo Service(RuntimeException이 발생하지 않게 처리하는 Demo)
     * 
     * @param inDs inDs
     * @param reqCtx reqCtx
     * @return - IDataSet
     * @throws ExampleException ExampleException
     * @throws EchoException EchoException
     */
     public IDataSet echoNoException(IDataSet inDs, IOnlineContext reqCtx) 
       throws ExampleException, EchoException
     {
    	 // No filters run here, and every Throwable, including ExampleException and EchoException,
    	 // goes to handleUncheckedException instead of being rethrown.
         ExampleBizUnit bizUnit = (ExampleBizUnit) lookupBizUnit(ExampleBizUnit.class);

         IDataSet outDs = null;
         try
		 {
			// Business Logic Execution
            outDs = bizUnit.echo(inDs, reqCtx);
		} // 아래 Throwable은 Runtime Exception 처리이다.
        catch (Throwable ex)
		{
            handleUncheckedException(ex, bizUnit, inDs, reqCtx);
		}
		// Null whenever echo threw and handleUncheckedException returned.
		return outDs;
    }
}
