/*
 * Hands out Commons Logging loggers backed by log4j, one per WAS instance under __fwklog or one
 * per login id under __devlog. On the first request for a name, it creates the log4j logger and
 * copies each file appender of that logger's parent, with the file name suffixed by the id. It
 * then turns additivity off so output goes only to the copied files. Later calls find the logger
 * through exists() and reuse it, and a synchronized block on the class guards the create-and-copy
 * step.
 */
package brariza.framework.core.log;

import java.util.Enumeration;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.exception.BaseRuntimeException;
import brariza.framework.core.util.BaseUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Layout;

/**
 * 로그 매니져
 * <p>
 * 로그 시스템은 Apache Jakarta Commons Logging를 Wrapping한 형태이며, 
 * 로그인사용자ID(또는 WAS 인스턴스ID)별 로거를 생성하여
 * 상위 로거의 파일 Appender 설정을 상속한 Appender(파일명[ID].log)를 지정한다.
 * </p>
 *
 */
public class LogManager{
    public static final String BASE_DEV_LOGGER_NAME = "__devlog";
    public static final String BASE_FWK_LOGGER_NAME = "__fwklog";

    /**
     * A null instance id falls back to "unknown", so all such calls share __fwklog.unknown; only
     * the call that created the logger writes the start message.
     */
    public static Log getFwkLog(){
        String serverInstanceName = BaseUtils.getCurrentWasInstanceId();
        Log logger = null;
        if(serverInstanceName == null){
        	serverInstanceName = "unknown";
        }
        String  fwkLoggerName = new StringBuffer(BASE_FWK_LOGGER_NAME).append(".").append(serverInstanceName).toString();
        boolean created = false;
    	org.apache.log4j.Logger lg = null;
    	// exists() returns null for a logger not yet created, so appenders are copied only once
    	// per name; the lock keeps two first calls from both copying them. getLogger() alone would
    	// create it with no appenders copied.
    	synchronized(LogManager.class){
    		lg = org.apache.log4j.LogManager.exists(fwkLoggerName);
    		if(lg == null){
    			lg = org.apache.log4j.Logger.getLogger(fwkLoggerName);
    			inheritAppender(lg ,serverInstanceName);
    			created = true;
    		}
    	}
    	logger = LogFactory.getLog(fwkLoggerName);
    	if(created){
    	    logger.info(new StringBuffer("FwkLogger {").append(fwkLoggerName).append("} is started.").toString());
    	}
    	return logger;    	
    }

    /**
     * Expects oc and its user info to be non-null; a null login id gets the plain __devlog logger,
     * for which no appenders are copied.
     */
    public static Log getLog(IOnlineContext oc){
        String loginId = oc.getUserInfo().getLoginId();   
        if(loginId == null ){
            return LogFactory.getLog(LogManager.BASE_DEV_LOGGER_NAME);
        }else{
            return getLog(loginId);
        }
    }
    /**
     * Unlike getFwkLog, this writes the start message on every call, not just the first.
     */
    protected static Log getLog(String loginId){
    	String devLoggerName = new StringBuffer(BASE_DEV_LOGGER_NAME).append(".").append(loginId).toString();
        Log logger = null;
    	org.apache.log4j.Logger lg = null;
    	synchronized(LogManager.class){
    		lg = org.apache.log4j.LogManager.exists(devLoggerName);
    		if(lg == null){
    			lg = org.apache.log4j.Logger.getLogger(devLoggerName);
    			inheritAppender(lg ,loginId);
    		}
    	}
    	logger = LogFactory.getLog(devLoggerName);
        logger.info(new StringBuffer("DevLogger {").append(devLoggerName).append("} is started.").toString());
    	return logger;
    	
    }
    
    protected static void inheritAppender(org.apache.log4j.Logger logger, String loginId ){
    	
	    // The parent is log4j's nearest existing ancestor, or the root logger if no __devlog or
	    // __fwklog logger is configured.
	    org.apache.log4j.Logger parentLogger = (org.apache.log4j.Logger)logger.getParent();
	    Enumeration apps = parentLogger.getAllAppenders();
        while(apps.hasMoreElements()){
                org.apache.log4j.Appender inheritApp = (org.apache.log4j.Appender)apps.nextElement();
            if(inheritApp instanceof org.apache.log4j.FileAppender){
                try{
                	// Builds a fresh appender of the same class through its no-arg constructor;
                	// any failure in this block is rethrown as BaseRuntimeException with an empty
                	// message, which stops the loop partway through.
                	org.apache.log4j.FileAppender app = (org.apache.log4j.FileAppender)inheritApp.getClass().newInstance();
	                org.apache.log4j.Layout layout = inheritApp.getLayout();
	                // The layout is also built new; only a PatternLayout gets its conversion
	                // pattern copied, and other layout settings keep their defaults.
	                Layout inheritedLayout = layout.getClass().newInstance();
	                app.setLayout(inheritedLayout);  		//[1] Set Layout
	                if(layout instanceof org.apache.log4j.PatternLayout){
	                	((org.apache.log4j.PatternLayout)app.getLayout()).setConversionPattern(((org.apache.log4j.PatternLayout)layout).getConversionPattern());
	                }
	                if(inheritApp instanceof org.apache.log4j.RollingFileAppender){
	                	((org.apache.log4j.RollingFileAppender)app).setMaximumFileSize(((org.apache.log4j.RollingFileAppender)inheritApp).getMaximumFileSize());
	                }else if(inheritApp instanceof org.apache.log4j.DailyRollingFileAppender){
	                	((org.apache.log4j.DailyRollingFileAppender)app).setDatePattern(((org.apache.log4j.DailyRollingFileAppender)inheritApp).getDatePattern());
	                }
	                
	                String tenantName = null;
                    //[2] Set Name 
	                tenantName = "_" + loginId;
	              	// Example: the appender FILE copied for id u1 is named FILE_u1.
	              	app.setName(inheritApp.getName()+tenantName);
	              
                    //[3] Set Encoding
                    app.setEncoding(((org.apache.log4j.FileAppender)inheritApp).getEncoding());
                    
                    //[4] Set File
	              	String inheritedFileName = ((org.apache.log4j.FileAppender)inheritApp).getFile();
	              	// Example for id u1: "logs/app.log" becomes "logs/app[u1].log", and
	              	// "logs/app.log.1" also becomes "logs/app[u1].log" because everything from the
	              	// first .log on is cut; a name with no .log, or one starting with it (index
	              	// 0), gets "[u1].log" appended whole.
	              	int cutIndex = inheritedFileName.indexOf(".log");
	              	if(cutIndex > 0){
	              		inheritedFileName = new StringBuffer(inheritedFileName.substring(0,cutIndex)).append("[").append(loginId).append("].log").toString();
	              	}else{
	              		inheritedFileName = new StringBuffer(inheritedFileName).append("[").append(loginId).append("].log").toString(); 	
	              	}	              	

	              	app.setFile(inheritedFileName);
	              	// activateOptions opens the file, so it has to run after setFile and the other
	              	// setters for their values to apply.
	              	app.activateOptions();  		
	              	logger.addAppender(app);

                } catch (Exception e){
                	throw new BaseRuntimeException("",e);
                }
            }
        }
        // Without this, events would also reach the parent's appenders and be written to both the
        // shared file and the per-id file.
        logger.setAdditivity(false);		    
    	
    }
    
}
