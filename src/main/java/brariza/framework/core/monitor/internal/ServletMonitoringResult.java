/*
 * Holds one servlet's figures with a timestamp: name, context and servlet paths, average, high and
 * low execution times, and invocation count. It renders them as an indented multi-line text block.
 */
package brariza.framework.core.monitor.internal;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import brariza.framework.core.monitor.IServletMonitoringResult;

/**
 * ServletLoad 모니터링 Value Object
 *
 */
public class ServletMonitoringResult implements IServletMonitoringResult {

  /**
   * Defaults to the creation time until setTimeStamp replaces it.
   */
  private Date timeStamp = new Date();

  private String contextPath = null;

  /**
   * Execution-time figures are plain ints stored as given; no unit or ordering is applied here,
   * and they start at zero.
   */
  private int executionTimeAverage = 0;

  private int executionTimeHigh = 0;

  private int executionTimeLow = 0;

  /**
   * Invocation total, also stored exactly as set.
   */
  private int InvocationTotalCount = 0;

  private String ServletPath = null;

  private String name = null;
  /**
   * name
   */
  public String getName() {
    return name;
  }
  /**
   * name set
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * contextPath
   */
  public String getContextPath() {
    return contextPath;
  }
  /**
   * contextPath set
   */
  public void setContextPath(String contextPath) {
    this.contextPath = contextPath;
  }

  /**
   * getExecutionTimeAverage
   */
  public int getExecutionTimeAverage() {
    return executionTimeAverage;
  }
  /**
   * setExecutionTimeAverage set
   */
  public void setExecutionTimeAverage(int executionTimeAverage) {
    this.executionTimeAverage = executionTimeAverage;
  }

  /**
   * getExecutionTimeHigh
   */
  public int getExecutionTimeHigh() {
    return executionTimeHigh;
  }
  /**
   * setExecutionTimeHigh set
   */
  public void setExecutionTimeHigh(int executionTimeHigh) {
    this.executionTimeHigh = executionTimeHigh;
  }

  /**
   * getExecutionTimeLow
   */
  public int getExecutionTimeLow() {
    return executionTimeLow;
  }
  /**
   * setExecutionTimeLow set
   */
  public void setExecutionTimeLow(int executionTimeLow) {
    this.executionTimeLow = executionTimeLow;
  }
  /**
   * getInvocationTotalCount
   */
  public int getInvocationTotalCount() {
    return InvocationTotalCount;
  }
  /**
   * setInvocationTotalCount set
   */
  public void setInvocationTotalCount(int invocationTotalCount) {
    InvocationTotalCount = invocationTotalCount;
  }
  /**
   * getServletPath
   */
  public String getServletPath() {
    return ServletPath;
  }
  /**
   * setServletPath set
   */
  public void setServletPath(String servletPath) {
    ServletPath = servletPath;
  }

  /***
   * toString
   */
  public String toString() {
    // 512 characters is only the starting capacity; longer output grows the buffer.
    StringWriter stringWriter = new StringWriter(512);
    // A PrintWriter over a Writer writes straight through, so the text is complete without a
    // flush.
    PrintWriter writer = new PrintWriter(stringWriter);
    
    writer.println("  #### Servlet Monitoring Result ####################");
    // The two-space indent matches the summary lines of WasInstanceMonitoringResult.toString,
    // which prints these results inside its own block. Null fields print as "null".
    writer.println("  timeStamp : " + timeStamp);
    writer.println("  getName : " + getName());
    writer.println("  getContextPath : " + getContextPath());
    writer.println("  getExecutionTimeAverage : " + getExecutionTimeAverage());
    writer.println("  getExecutionTimeHigh : " + getExecutionTimeHigh());
    writer.println("  getExecutionTimeLow : " + getExecutionTimeLow());
    writer.println("  getInvocationTotalCount : " + getInvocationTotalCount());
    writer.println("  getServletPath : " + getServletPath());
    
    return stringWriter.toString();
  }
  public Date getTimeStamp() {
    return timeStamp;
  }
  public void setTimeStamp(Date timeStamp) {
    this.timeStamp = timeStamp;
  }

}
