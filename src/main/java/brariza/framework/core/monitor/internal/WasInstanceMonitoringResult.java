/*
 * Holds one WAS instance's status summary together with lists of per-component results for EJBs,
 * servlets, data sources and framework services. The summary covers server, health and IoC state
 * codes, heap sizes, thread and queue counts, throughput and activation time. Setters store values
 * and list references as given, and toString writes the summary followed by each listed result's
 * own text. The instance given to the constructor supplies the id and address, so it must be
 * non-null before getWasInstanceId or toString is called.
 */
package brariza.framework.core.monitor.internal;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import brariza.framework.core.monitor.IWasInstanceMonitoringResult;
import brariza.framework.core.parameter.WasInstance;

/**
 * brariza.framework.core.monitor.internal.WasInstanceMonitoringResult
 * WasInstance Load 정보를 가진 객체
 *
 */
public class WasInstanceMonitoringResult implements IWasInstanceMonitoringResult {
  /**
   * Only the instance is set here; every other field keeps its default until a setter runs.
   */
  public WasInstanceMonitoringResult(WasInstance wasInstance){
    this.wasInstance = wasInstance;
  }
  //------------------------------------
  // WAS Instance
  //------------------------------------
  private WasInstance wasInstance = null;

  //------------------------------------
  // 구성요소 정보
  //------------------------------------
  private List ejbMonitoringResults = Collections.EMPTY_LIST;

  /**
   * Each component list starts as the shared immutable Collections.EMPTY_LIST, so toString can
   * iterate before any setter runs. Adding to it directly throws UnsupportedOperationException, so
   * replace the list through its setter instead.
   */
  private List fwkServiceMornitorResults = Collections.EMPTY_LIST;

  private List servletMonitoringResults = Collections.EMPTY_LIST;

  /**
   * Public, like timeStamp, heapSizeMax, threadQueueLength, threadCount and hoggingThreadCount, so
   * it can also be assigned without its setter.
   */
  public List dsMonitoringResults = Collections.EMPTY_LIST;  
  //------------------------------------
  // 서버상태요약 정보
  //------------------------------------

  private Date activationTime = null;

  /**
   * State codes default to "00" and are stored as given, with no check here.
   */
  private String state = "00";
  private String healthState = "00";

  private String iocState = "00";

  /**
   * Defaults to the creation time.
   */
  public Date timeStamp = new Date();
  
  /**
   * Heap sizes are longs stored as given; no unit is applied here.
   */
  public long heapSizeMax = 0;
  
  private long heapSizeCurrent = 0;

  private String threadPoolState = "00";
  
  public int threadQueueLength = 0;
  
  /**
   * Stored as given and starts at zero.
   */
  private double throughput = 0;
  
  public int threadCount = 0;
  
  public int hoggingThreadCount = 0;
  
  

  /**
   * getEjbMonitoringResults
   */
  public List getEjbMonitoringResults() {
    return ejbMonitoringResults;
  }
  /**
   *getFwkServiceMonitoringResults
   */
  public List getFwkServiceMonitoringResults() {
    // Returns the same list as getFwkServiceMornitorResult and getFwkServiceMornitorResults.
    return fwkServiceMornitorResults;
  }
  /**
   * getHeapSizeCurrent
   */
  public long getHeapSizeCurrent() {
    return  heapSizeCurrent;
  }
  /**
   * getHeapSizeMax
   */
  public long getHeapSizeMax() {
    return heapSizeMax;
  }
  /**
   * setHeapSizeMax
   */
  public void setHeapSizeMax(long heapSizeMax) {
    this.heapSizeMax = heapSizeMax;
  }
  /**
   * setHeapSizeCurrent
   */
  public void setHeapSizeCurrent(long heapSizeCurrent) {
    this.heapSizeCurrent=heapSizeCurrent;
  }
  /**
   * getServletMonitoringResults
   */
  public List getServletMonitoringResults() {
    return servletMonitoringResults;
  }
  /**
   * getActivationTime
   */
  public Date getActivationTime() {
    return activationTime;
  }
  /**
   * getState
   */
  public String getState() {
    return state;
  }
  /**
   * getThreadCount
   */
  public int getThreadCount() {
    return threadCount;
  }
  /**
   * getThroughput
   */
  public double getThroughput() {
    return throughput;
  }
  /**
   * getWasInstance
   */
  public WasInstance getWasInstance() {
    return wasInstance;
  }
  /**
   * getWasInstanceId
   */
  public String getWasInstanceId() {
    // Delegates to the held WasInstance, so the instance must be non-null.
    return wasInstance.getWasInstanceId();
  }
  /**
   * getIocState
   */
  public String getIocState() {
    return iocState;
  }
  
  /**
   * setState
   */
  public void setState(String state) {
    this.state=state;
  }
  /**
   * setHealthState
   */
  public void setHealthState(String healthStatus) {
    this.healthState = healthStatus;
  }
  
  /**
   * getHealthState
   */
  private String getHealthState() {
    // Private: only toString below reads it.
    return healthState ;
  }
  
  /**
   * getEjbMonitoringList
   */
  public List getEjbMonitoringList() {
    // Returns the same list as getEjbMonitoringResults.
    return ejbMonitoringResults;
  }
  /**
   * setEjbMonitoringResults
   */  
  public void setEjbMonitoringResults(List ejbMonitoringList) {
    // Keeps the caller's list reference, so later changes to that list show up here and in
    // toString. Passing null makes toString throw when it iterates.
    this.ejbMonitoringResults = ejbMonitoringList;
  }
  /**
   * getFwkServiceMornitorResult
   */  
  public List getFwkServiceMornitorResult() {
    return fwkServiceMornitorResults;
  }
  /**
   * setFwkServiceMornitorResults
   */  
  public void setFwkServiceMornitorResults(List fwkServiceMornitorResult) {
    this.fwkServiceMornitorResults = fwkServiceMornitorResult;
  }
  
   /**
   * setActivationTime
   */
  public void setActivationTime(Date startDate) {
    this.activationTime = startDate;
  }
  
  /**
   * setIocState
   */  
  public void setIocState(String iocState) {
    this.iocState = iocState;
  }
 
  /**
   * setServletMonitoringResults
   */    
  public void setServletMonitoringResults(List servletMonitoringResult) {
    // Stored by reference, like the other list setters.
    this.servletMonitoringResults =servletMonitoringResult;
  }
  /**
   * setWasInstance
   */
  public void setWasInstance(WasInstance wasInstance) {
    this.wasInstance = wasInstance;
  }
  /**
   * getDsMonitoringResults
   */
  public List getDsMonitoringResults() {
    return dsMonitoringResults;
  }
   /**
   * setDsMonitoringResults(List dsMonitoringResults)
   */  
  public void setDsMonitoringResults(List dsMonitoringResults) {
    this.dsMonitoringResults = dsMonitoringResults;
  }
  
  /**
   * getFwkServiceMornitorResults
   */
  public List getFwkServiceMornitorResults() {
    return fwkServiceMornitorResults;
  }
  /**
   * setThreadPoolState
   */
  public void setThreadPoolState(String threadPoolState) {
    this.threadPoolState = threadPoolState;
  }
  /**
   * getThreadPoolState
   */
  public String getThreadPoolState() {
    return threadPoolState;
  }
  
  /**
   * getThreadQueueLength
   */
  public int getThreadQueueLength() {
    return threadQueueLength;
  }
  /**
   * setThreadQueueLength
   */
  public void setThreadQueueLength(int threadQueueLength) {
    this.threadQueueLength = threadQueueLength;
  }
  /**
   * setThroughput
   */
  public void setThroughput(double throughput) {
    this.throughput = throughput;
  }
  /**
   * setHoggingThreadCount
   */  
  public void setHoggingThreadCount(int hoggingThreadCount) {
    this.hoggingThreadCount = hoggingThreadCount;   
  }
  /**
   * getHoggingThreadCount
   */
  public int getHoggingThreadCount() {
    return hoggingThreadCount;
  }
  /**
   * setThreadCount
   */  
  public void setThreadCount(int threadCount) {
    this.threadCount = threadCount;
  }
  /**
   * getTimeStamp
   */
  public Date getTimeStamp() {
    return timeStamp;
  }
  /**
   * setTimeStamp
   */
  public void setTimeStamp(Date timeStamp) {
    this.timeStamp = timeStamp;
  }
  
  /**
   * Output order is header, summary lines, then EJB, servlet and data-source results each preceded
   * by a blank line, then framework-service results with no blank line, then the footer.
   */
  public String toString() {
    // 1024 characters is only the starting capacity; the buffer grows with the nested results.
    StringWriter stringWriter = new StringWriter(1024);
    PrintWriter writer = new PrintWriter(stringWriter);
    writer.println("");
    writer.println("====================================================================================");
    writer.println("[WasInstanceMonitoringResult]======================================================");
    writer.println("  timeStamp : " + timeStamp);
    // Needs a non-null wasInstance for the id and address lines.
    writer.println("  InstanceId : " + getWasInstance().getWasInstanceId());
    writer.println("  Address : " + getWasInstance().getServerIpAddress() + ":" + getWasInstance().getServerPortNo());
    writer.println("  ServerState : " + getState());
    writer.println("  HealthState : " + getHealthState());
    writer.println("  HeapCurrent : " + getHeapSizeCurrent());
    writer.println("  HeapMax : " + getHeapSizeMax());
    writer.println("  Threads : " + getThreadCount());
    writer.println("  Ioc State : " + getIocState());
    writer.println("  ActivationTime: " + getActivationTime());
    writer.println("  ThreadQueueLength : " + getThreadQueueLength());
    writer.println("  HoggingThreadCount: " + getHoggingThreadCount());
    writer.println("  Throughput : " + getThroughput());
     
    for(Iterator it = ejbMonitoringResults.iterator(); it.hasNext();){
      writer.println("");
      writer.println(it.next());
    }
    // Each element prints through its own toString; a ServletMonitoringResult, for example, adds
    // its two-space indented block.
    for(Iterator it = servletMonitoringResults.iterator(); it.hasNext();){
      writer.println("");
      writer.println(it.next());
    }
    // ds monitoring
    for(Iterator it = dsMonitoringResults.iterator(); it.hasNext();){
      writer.println("");
      writer.println(it.next());      
    }    
    for (Iterator it = fwkServiceMornitorResults.iterator(); it.hasNext();) {
      writer.println(it.next());
    }
    writer.println("[WasInstanceMonitoringResult]========================================================");
    writer.println("=====================================================================================");
    writer.println("");
    return stringWriter.toString();
  }
  
}
