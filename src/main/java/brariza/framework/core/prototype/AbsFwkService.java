package brariza.framework.core.prototype;

import brariza.framework.core.log.AuditManager;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.util.BaseUtils;

import org.apache.commons.logging.Log;

/**
 * 내부적으로 제공되는 POJO형 구현클래스를 위한 추상 클래스.
 * 
 * @see brariza.framework.core.prototype.IFwkService
 */
public abstract class AbsFwkService implements IFwkService {

    protected final Log log = LogManager.getFwkLog();

    /**
     * Filled by Spring through BeanNameAware before init(); stays null if the bean name is never
     * set.
     */
    private String serviceId = null;

    public void setBeanName(String name) {
        this.serviceId = name;
    }

    protected String getServiceId() {
        return serviceId;
    }

    /**
     * 서비스 초기화 시 시스템 감사 로그를 남김.
     */
    public void init() {
        // Subclasses that override init() or destroy() must call super to keep these audit
        // records.
        AuditManager.getSystemLog().log(serviceId, BaseUtils.getCodeXd("SKF1751", "01"),
                this.getClass(), "Brariza framework service is initiated.");
    }

    /**
     * 서비스 소멸 시 시스템 감사 로그를 남김.
     */
    public void destroy() {
        AuditManager.getSystemLog().log(serviceId, BaseUtils.getCodeXd("SKF1751", "03"),
                this.getClass(), "Brariza framework service is destroyed.");
    }
}
