package brariza.framework.core.validation;

import brariza.framework.core.check.IChecker;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;

/**
 * <p>
 * 업무 검증 서비스 인터페이스
 * </p>
 */
public interface IValidationManager extends IChecker {

    /**
     * 업무검증지정
     * 
     * @param onlineContext 업무 Context 개체
     * @param inputValueObject 업무값 개체
     * @throws ValidationException 검증 오류 발생시
     */
	public void validate(IOnlineContext onlineContext, IValueObject inputValueObject) throws ValidationException;

}
