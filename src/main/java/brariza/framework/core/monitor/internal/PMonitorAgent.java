/*
 * Collects transaction and SQL timing entries from a PLogBuffer on a background thread and sends
 * the aggregated statistics to a JMS queue. init sizes two local entry arrays from the buffer and
 * then starts the thread. On each wake-up, run takes the collected entries through
 * transferBufferToAgent and folds them into one shared PMonitorMessage with calcAndAddToReport.
 * Once more than interval2Millis has passed since the last report, the message is sent and
 * re-initialised, so each report covers several collection cycles. setPLogBuffer and
 * setConfigurationManager must be called before init, because init and the JMS lookup read them.
 */
package brariza.framework.core.monitor.internal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;

import brariza.framework.core.log.LogManager;
import brariza.framework.core.monitor.FaultMessage;
import brariza.framework.core.monitor.IPMonitorAgent;
import brariza.framework.core.monitor.PMonitorMessage;
import brariza.framework.core.monitor.PStatsReportEntry;
import brariza.framework.core.monitor.internal.PLogBuffer.PLogEntry;
import brariza.framework.core.parameter.IConfigurationManager;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.util.BaseUtils;

/**
 * <pre>
 * PMonitorAgent
 * PLog Monitor Agent
 * 
 * Thread 로 구동되며 주기적으로 PLogBuffer에 PLog정보를 transfer받고, 일정주기마다 Queue에 전송함.
 * </pre>
 *
 */
public class PMonitorAgent extends AbsFwkService implements Runnable, IPMonitorAgent {
  
  
  // for JMX setting
  private boolean enabled = true;

  //PLOG
  private PLogBuffer pLogBuffer;
  /**
   * Worker started by init; destroy interrupts it to end run.
   */
  private Thread thread;
  /**
   * These arrays are handed to transferBufferToAgent and then replaced by the arrays it returns;
   * only the first txLogBufferLength / sqlLogBufferLength entries hold data from the current
   * cycle.
   */
  private PLogEntry[] txLogBuffer;
  private PLogEntry[] sqlLogBuffer;
  /**
   * Report accumulated across cycles: calcAndAddToReport adds to it, and run clears it with init()
   * right after each send.
   */
  private PMonitorMessage pMonitorMessage;
  private IConfigurationManager configurationManager;

  /**
   * Collection cycle length: run aims to start a cycle every this many milliseconds.
   */
  private long interval1Millis = 3000;
  /**
   * Report period: a send happens on the first cycle that ends more than this many milliseconds
   * after the previous send.
   */
  private long interval2Millis = 30000;

  /**
   * JMS objects are set by openJmsConnection and released by closeJmsConnection; both methods are
   * synchronized on the agent.
   */
  private QueueConnectionFactory queueConnectionFactory;
  private QueueConnection queueConnection;
  private QueueSession queueSession;
  private QueueSender queueSender;
  private Queue queue;

  /**
   * Formats window bounds as 17-digit text running from year down to milliseconds.
   */
  private SimpleDateFormat sdf;
  /**
   * WAS instance id stamped into every report.
   */
  private String systemId;
  
  /**
   * Agent를 실행 함.<br>
   */
  public void init() {
    systemId = BaseUtils.getCurrentWasInstanceId();
    pMonitorMessage = new PMonitorMessage();
    // These are the local arrays the first transfer receives, sized by the buffer's own tx and SQL
    // capacities.
    txLogBuffer = pLogBuffer.createPLogBuffer(pLogBuffer.getBufferSizeTxLog());
    sqlLogBuffer = pLogBuffer.createPLogBuffer(pLogBuffer.getBufferSizeSqlLog());
    sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    // The thread starts only after every field above is set, since run reads them at once. No JMS
    // connection is opened here; the first send opens it.
    thread = new Thread(this);
    thread.start();
  }

  /**
   * Agent를 중단 시킴.<br>
   */
  public void destroy() {
    // The interrupt wakes run out of Thread.sleep and it returns; the close afterwards releases
    // whatever JMS objects were opened.
    thread.interrupt();
    closeJmsConnection();
  }

  /**
   * @return Returns the pLogBuffer.
   */
  public PLogBuffer getPLogBuffer() {
    return pLogBuffer;
  }

  /**
   * PLog 처리를 위한 LogBuffer인스턴스를 지정.<br>
   * @param logBuffer PLogBuffer
   */
  public void setPLogBuffer(PLogBuffer logBuffer) {
    pLogBuffer = logBuffer;
  }

  public long getInterval1Millis() {
    return interval1Millis;
  }

  public void setInterval1Millis(long interval1InMillis) {
    interval1Millis = interval1InMillis;
  }

  /**
   * @return Returns the interval2Millis.
   */
  public long getInterval2Millis() {
    return interval2Millis;
  }

  /**
   * @param interval2InMillis The interval2Millis to set.
   */
  public void setInterval2Millis(long interval2InMillis) {
    interval2Millis = interval2InMillis;
  }

  /**
   * @return Returns the configurationManager.
   */
  public IConfigurationManager getConfigurationManager() {
    return configurationManager;
  }

  /**
   * @param configurationManager The configurationManager to set.
   */
  public void setConfigurationManager(IConfigurationManager configurationManager) {
    this.configurationManager = configurationManager;
  }
  
  /**
   * JMX에서 제어하기 위한 method 제공
   */
  public void restartThreadManually() {
    // When enabled is false (see setEnabled) this does nothing. Otherwise init builds fresh
    // buffers and a fresh message and starts another thread.
    if (enabled){
      init();      
    }
  }
  
  /**
   * JMS에 메시지를 전송하기 위해 JMS 접속을 함.<br>
   */
  private synchronized void openJmsConnection() {
    try {
      // Only non-blank settings go into the JNDI environment. With none set, the no-argument
      // InitialContext uses the platform's default JNDI configuration.
      Hashtable ht =new Hashtable();
      String configValue =
          configurationManager.getConfig("pmonitor.jms.context.initialContextFactory");
      if (configValue != null && configValue.trim().length() > 0) {
        ht.put(Context.INITIAL_CONTEXT_FACTORY, configValue);
      }
      configValue = configurationManager.getConfig("pmonitor.jms.context.providerUrl");
      if (configValue != null && configValue.trim().length() > 0) {
        ht.put(Context.PROVIDER_URL, configValue);
      }
      configValue = configurationManager.getConfig("pmonitor.jms.context.securityPrincipal");
      if (configValue != null && configValue.trim().length() > 0) {
        ht.put(Context.SECURITY_PRINCIPAL, configValue);
      }
      configValue = configurationManager.getConfig("pmonitor.jms.context.securityCredentials");
      if (configValue != null && configValue.trim().length() > 0) {
        ht.put(Context.SECURITY_CREDENTIALS, configValue);
      }
      Context context = null;
      if (ht.size() == 0) {
        context = new InitialContext();
      } else {
        context = new InitialContext(ht);
      }
      // Both lookup names come from configuration, and the sender is bound to the looked-up queue
      // for every later send.
      queueConnectionFactory =
          (QueueConnectionFactory) context.lookup(configurationManager
              .getConfig("pmonitor.jms.queueConnectionFactory"));
      queue = (Queue) context.lookup(configurationManager.getConfig("pmonitor.jms.queue.jndi"));
      queueConnection = queueConnectionFactory.createQueueConnection();
      //non-transactional 세션으로 접속
      queueSession =
          queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
      queueSender = queueSession.createSender(queue);
      if (log.isTraceEnabled())
        log.trace("★★ Connected to "
        + configurationManager.getConfig("pmonitor.jms.context.providerUrl")
        + "/" + configurationManager.getConfig("pmonitor.jms.queue.jndi"));
    } catch (Exception e) {
      // Failures are only logged, not thrown. The caller finds out when its next send throws.
      e.printStackTrace();
      LogManager.getFwkLog().error(e.toString(), e);
    }
  }

  /**
   * JMS접속을 종료한다.<br>
   */
  private synchronized void closeJmsConnection() {
    // Each close has its own try, so a failure, or a field still null before any open, does not
    // skip the remaining closes. The order is sender, then session, then connection.
    try {
      queueSender.close();
    } catch (Exception e) {
    }
    try {
      queueSession.close();
    } catch (Exception e) {
    }
    try {
      queueConnection.close();
    } catch (Exception e) {
    }
  }

  /**
   * JVM 모니터링 정보 항목을 0으로 설정한다.<br>
   */
  private void resetJvmMonitoringInfo() {
    // Every JVM figure is zeroed right before each send, so reports carry zero for these fields.
    pMonitorMessage.setMemHeapMaxByte(0);
    pMonitorMessage.setMemHeapUsedByte(0);
    pMonitorMessage.setMemHeapCommittedByte(0);
    pMonitorMessage.setMemNonHeapMaxByte(0);
    pMonitorMessage.setMemNonHeapUsedByte(0);
    pMonitorMessage.setMemNonHeapCommittedByte(0);
    pMonitorMessage.setThreadCount(0);
  }

  /**
   * 집계된 거래 수행 통계를 Queue로 전송함.<br>
   */
  private void sendPLogReportToQueue() {
    // Before the first open, queueSession is null, so the first attempt throws and the connection
    // is opened through the reconnect path below.
    ObjectMessage jmsmsg = null;
    long sendStartTime = System.currentTimeMillis();
    try {
      // ObjectMessage 생성
      jmsmsg = queueSession.createObjectMessage(pMonitorMessage);
      // ObjectMessage 전송
      queueSender.send(jmsmsg);
    } catch (Exception e) {
      //JMS connection error가 발생한 경우, 우선 접속을 종료 후 재접속 처리
      closeJmsConnection();
      // One reconnect and one retry per report; if the retry also fails, also with no session after
      // a failed reconnect, the report is only logged and alerted, and run still clears it.
      openJmsConnection();
      //재접속 후에도 메시지전송이 실패하는 경우 오류처리함
      try {
        // ObjectMessage 생성
        jmsmsg = queueSession.createObjectMessage(pMonitorMessage);
        // ObjectMessage 전송
        queueSender.send(jmsmsg);
      } catch (Exception ex) {
        LogManager.getFwkLog().error("Can not send PMonitorMessage to Q", ex);
        FaultAlerter.getInstance().sendMessage("PMonitorAgent", "SendPMonitorMessageToQueue", FaultMessage.IMPACT_LEVEL_90_ENTIRE_SCOPE,
            FaultMessage.SEVERITY_LEVEL_80_TOO_SERIOUS_TO_CATCH, FaultMessage.HANDLING_DELAY_21_IMMEDIATELY, null, e
            .toString(), e, "Communication with JMS failed", null, null);  //JMS or connection problem
      }
    }
    // Reading the message id has its own try because jmsmsg stays null when both attempts failed
    // before a message was created.
    if (log.isTraceEnabled()){
      try {
        log.trace("▶▶▶ Sent PMonitorMessage to Queue. JMSID=" + jmsmsg.getJMSMessageID()
          + ", time=" + (System.currentTimeMillis() - sendStartTime)
          + "ms, PMonitorMessage=" + pMonitorMessage);
      }catch(Exception e){}
    }
  }

  /**
   * 수집된 거래모니터링 정보로 집계 수행 및 보고용 Queue field를 추가 한다.<br>
   * Queue 전송간격동안 집계 수행.<br>
   * @param startTime
   * @param endTime
   * @param txLogBuffer
   * @param txLogBufferLength
   * @param sqlLogBuffer
   * @param sqlLogBufferLength
   */
  private void calcAndAddToReport(long startTime, long endTime, PLogEntry[] txLogBuffer, int txLogBufferLength,
    PLogEntry[] sqlLogBuffer, int sqlLogBufferLength) {
    // Window bounds are passed both as millis and as formatted text.
    String startTimeDt = sdf.format(new Date(startTime));
    String endTimeDt = sdf.format(new Date(endTime));
    // These maps live in pMonitorMessage, so per-id statistics keep accumulating across cycles
    // until the next init().
    java.util.HashMap txReport = pMonitorMessage.getTxReportMap();
    java.util.HashMap sqlReport = pMonitorMessage.getSqlReportMap();

    PStatsReportEntry txStats;
    long elaptime;
    long txTotalTime = 0;
    // Example: two entries for the same id taking 120 ms and 80 ms give totalCount 2, totalTime
    // 200 and a maxTime of at least 120. An id seen for the first time gets a new
    // PStatsReportEntry.
    for (int i = 0; i < txLogBufferLength; i++) {
      txStats = (PStatsReportEntry) txReport.get(txLogBuffer[i].id);
      if (txStats == null) {
        txReport.put(txLogBuffer[i].id, (txStats = new PStatsReportEntry(txLogBuffer[i].id)));
      }
      // Elapsed time is the entry's own endTime minus its own startTime; it does not depend on the
      // cycle window.
      elaptime = txLogBuffer[i].endTime - txLogBuffer[i].startTime;

      txStats.totalCount++;
      txStats.totalTime += elaptime;
      txStats.maxTime = Math.max(txStats.maxTime, elaptime);
      txStats.minTime = Math.min(txStats.minTime, elaptime);
      txTotalTime += elaptime;
    }

    PStatsReportEntry sqlStats;
    long sqlTotalTime = 0;
    // Same aggregation as the loop above, keyed by SQL id in the separate SQL map.
    for (int i = 0; i < sqlLogBufferLength; i++) {
      sqlStats = (PStatsReportEntry) sqlReport.get(sqlLogBuffer[i].id);
      if (sqlStats == null) {
        sqlReport.put(sqlLogBuffer[i].id, (sqlStats = new PStatsReportEntry(sqlLogBuffer[i].id)));
      }

      elaptime = sqlLogBuffer[i].endTime - sqlLogBuffer[i].startTime;

      sqlStats.totalCount++;
      sqlStats.totalTime += elaptime;
      sqlStats.maxTime = Math.max(sqlStats.maxTime, elaptime);
      sqlStats.minTime = Math.min(sqlStats.minTime, elaptime);
      sqlTotalTime += elaptime;
    }

    // Counts and time sums are added to the running totals. The window bounds are passed on every
    // cycle, and how they combine with earlier cycles is decided inside PMonitorMessage.
    pMonitorMessage.setWasInstanceId(systemId);
    pMonitorMessage.setStartTimeMin(startTime, startTimeDt);
    pMonitorMessage.setEndTimeMax(endTime, endTimeDt);
    pMonitorMessage.addTxCount(txLogBufferLength);
    pMonitorMessage.addSqlCount(sqlLogBufferLength);
    pMonitorMessage.addTxTimeSumMillis(txTotalTime);
    pMonitorMessage.addSqlTimeSumMillis(sqlTotalTime);
  }
  
  /**
   * monitoring thread run method
   */
  public void run() {
    // The first window starts at thread start; after that each window starts where the previous
    // one ended, so windows follow each other without gaps.
    long sleepTime = interval1Millis;
    long startTime = System.currentTimeMillis();
    long endTime = 0;
    long lastSendToQueueTime = startTime;
    while(!Thread.interrupted()) {
      try {
        Thread.sleep(sleepTime);
      } catch (InterruptedException e) {
        //interrupted ! terminate!
        return;
      }
      
      // The returned map carries the arrays to use from now on and how many entries each holds.
      // The agent keeps the returned arrays for the next call.
      Map map = pLogBuffer.transferBufferToAgent(txLogBuffer, sqlLogBuffer);
      endTime = System.currentTimeMillis();
      txLogBuffer = (PLogEntry[]) map.get("txLogBuffer");
      int txLogBufferLength = ((Integer)map.get("txLogBufferLength")).intValue();
      sqlLogBuffer = (PLogEntry[]) map.get("sqlLogBuffer");
      int sqlLogBufferLength = ((Integer)map.get("sqlLogBufferLength")).intValue();

      calcAndAddToReport(startTime, endTime, txLogBuffer, txLogBufferLength, sqlLogBuffer, sqlLogBufferLength);

      // The test is strictly greater than. With 3000 and 30000, a report goes out on about the
      // tenth or eleventh cycle, depending on timing drift.
      if( endTime - lastSendToQueueTime > interval2Millis ) {
        resetJvmMonitoringInfo();
        sendPLogReportToQueue();
        // Clearing right after the send starts the next report from empty, whatever the outcome of
        // the send.
        pMonitorMessage.init();
        lastSendToQueueTime = endTime;
      }
      
      // Subtracts the time spent since endTime so cycles stay about interval1Millis apart. For
      // example, 3000 minus 200 ms of work sleeps 2800 ms, and work over 3000 ms still sleeps 10
      // ms.
      sleepTime = Math.max(interval1Millis - (System.currentTimeMillis() - endTime), 10);
      startTime = endTime;
    }
  }

  /**
   * @param enabled
   */
  public void setEnabled(boolean enabled) {
    // Checked only by restartThreadManually.
    this.enabled = enabled;
  }

}
