package brariza.framework.core.biz.sample;

import brariza.framework.core.biz.AbsBizUnit;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;

public class ExampleBizUnit extends AbsBizUnit {
	/**
	 * echo 거래. <pre>
	 * 
	 * 
	 * 1. 입력 : "", null</pre>
	 * 
	 * @param reqDS reqDS
	 * @param reqCtx reqCtx
	 * @return - IDataSet
	 * @throws ExampleException  ExampleException
	 * @throws EchoException  EchoException
	 */
	public IDataSet echo(IDataSet reqDS, IOnlineContext reqCtx) throws ExampleException, EchoException {
		// If insert returns, echo always ends by throwing ExampleException below, so callers never
		// receive a data set from this method.
		insert("", null);
		throw new ExampleException();
	}

}
