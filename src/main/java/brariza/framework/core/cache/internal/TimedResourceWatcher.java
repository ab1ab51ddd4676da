/*
 * Polls registered resources on a background timer and notifies each resource's observer when that
 * resource reports a change. init creates the shared list and schedules a ResourceChecker,
 * register adds observer and resource pairs to that list, and destroy cancels the timer.
 */
package brariza.framework.core.cache.internal;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import brariza.framework.core.cache.ITimedResource;
import brariza.framework.core.cache.ITimedResourceObserver;
import brariza.framework.core.cache.ITimedResourceWatcher;
import brariza.framework.core.prototype.AbsFwkService;

public class TimedResourceWatcher extends AbsFwkService implements
    ITimedResourceWatcher {
  private long interval = 5000L;
  private long delay = 15000L;

  private Timer timer = null;

  /**
   * Starts as the immutable empty list, whose add throws UnsupportedOperationException, so
   * register works only after init has swapped in a Vector.
   */
  private List observerList = Collections.EMPTY_LIST;

  public void setInterval(long interval) {
    this.interval = interval;
  }

  public void setDelay(long delay) {
    this.delay = delay;
  }

  public void init() {
    if (this.observerList == Collections.EMPTY_LIST) {
      this.observerList = new Vector();
    }

    // Checks run on the Timer's single background thread, one tick at a time.
    TimerTask checker = new ResourceChecker(this, this.getServiceId());

    this.timer = new Timer();
    // The first check runs one delay after init and then repeats every interval, 15 and 5 seconds
    // by default.
    this.timer.schedule(checker, this.delay, this.interval);

    super.init();
    this.log.info(new StringBuffer("Refresh Interval : ").append(this.interval).toString());
  }

  /**
   * Cancelling stops later ticks; a check that is already running finishes.
   */
  public void destroy() {
    this.timer.cancel();
    super.destroy();
  }

  public void register(ITimedResourceObserver observer, ITimedResource resource) {
    this.observerList.add(new Object[] { observer, resource });
    this.log.info(new StringBuffer("Observer ").append(observer.getClass()).append(" registered!").toString());
  }

  private static class ResourceChecker extends TimerTask {
    private String serviceId = null;

    final TimedResourceWatcher watcher;

    ResourceChecker(TimedResourceWatcher watcher, String serviceId) {
      this.watcher = watcher;

      this.serviceId = serviceId;
    }

    public void run() {
      // A copy is walked, so an observer registered meanwhile (from any thread) is checked on the
      // next tick.
      Iterator it = new Vector(this.watcher.observerList).iterator();

      while (it.hasNext()) {
        // Each registration is an Object[2] holding the observer and then the resource, as built
        // by register.
        Object[] registration = (Object[]) it.next();
        ITimedResourceObserver observer = (ITimedResourceObserver) registration[0];
        ITimedResource resource = (ITimedResource) registration[1];

        if (resource.hasBeenUpdated()) {
          if (this.watcher.log.isInfoEnabled()) {
            this.watcher.log.info(new StringBuffer().append("Resource [").append(resource.getUrl()).append("] has been modified. ")
                .append("Trying to follow-up this modification ...").toString());
          }

          // Catching Throwable keeps one failing observer from stopping the rest of this tick. It
          // also keeps the error from escaping run, which would cancel the Timer and end all later
          // checks.
          try {
            observer.resourceUpdated(resource);
          }
          catch (Throwable t) {
            this.watcher.log.error(new StringBuffer().append("Service ").append(this.serviceId).append(" has failed to follow-up ")
                .append("modification for ").append(resource.getUrl()).toString(), t);
          }
        }
      }
    }
  }
}
