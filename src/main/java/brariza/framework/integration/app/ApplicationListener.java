/*
 * Binds the component registry to the servlet context's lifetime: startup runs LifeCycle.postInit
 * only while the registry is not started, and shutdown runs preDestroy only once it has started.
 */
package brariza.framework.integration.app;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import brariza.framework.core.ioc.ComponentRegistry;

    public class ApplicationListener implements ServletContextListener
    {


        public void contextDestroyed(ServletContextEvent servletContextEvent) 
        {
            if (ComponentRegistry.isStarted()) 
            {
                new LifeCycle().preDestroy();
            }
        }

        public void contextInitialized(ServletContextEvent servletContextEvent) 
        {
            if(!ComponentRegistry.isStarted()) 
            {
                new LifeCycle().postInit();
                
            }
        }

    }
