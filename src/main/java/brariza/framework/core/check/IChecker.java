/*
 * Hooks a checker runs before and after processing a value object, either of which may reject it.
 */
package brariza.framework.core.check;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;

public interface IChecker {

	void checkPreProcess(IOnlineContext ctx, IValueObject vo) throws CheckException;

	void checkPostProcess(IOnlineContext ctx, IValueObject vo) throws CheckException;
}
