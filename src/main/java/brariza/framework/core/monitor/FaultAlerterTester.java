package brariza.framework.core.monitor;

import brariza.framework.core.monitor.internal.FaultAlerter;
import brariza.framework.core.prototype.AbsFwkService;

public class FaultAlerterTester extends AbsFwkService implements Runnable
{
	private Thread thread;

	public void init()
	{
		thread = new Thread( this );
		thread.start();
	}

	public void destroy()
	{
		thread.interrupt();
	}

	/**
	 * Sends the same fixed test fault every 5 seconds until destroy interrupts it. An exception is
	 * printed and the next round still runs.
	 */
	public void run()
	{
		while( true )
		{
			try
			{
				Thread.sleep( 5000 );
				FaultAlerter.getInstance().sendMessage( "PMonitorAgent",
						"SendPMonitorMessageToQueue",
						FaultMessage.IMPACT_LEVEL_90_ENTIRE_SCOPE,
						FaultMessage.SEVERITY_LEVEL_80_TOO_SERIOUS_TO_CATCH,
						FaultMessage.HANDLING_DELAY_21_IMMEDIATELY, null,
						"e.toString() 에러", null, "Communication with JMS failed",
						null, null );
			}
			catch( InterruptedException e )
			{
				return;
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
	}
}
