/*
 * Controls transactions through an injected JTA UserTransaction, which setUserTransaction must
 * supply before any other call. begin and commit wrap every failure in FwkRuntimeException with an
 * empty message. rollback only logs its failure at fatal level and returns normally.
 */
package brariza.framework.integration.transaction.internal;

import javax.transaction.UserTransaction;

import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.integration.transaction.ITransactionManager;

public class UserTransactionManager extends AbsFwkService implements ITransactionManager
{
    private UserTransaction  userTransaction;

    public void setUserTransaction(UserTransaction userTransaction)
    {
        this.userTransaction = userTransaction;
    }

    public void begin()
    {
        try {
            userTransaction.begin();
        } catch (Exception e) {
            // Checked exceptions from UserTransaction.begin, such as NotSupportedException or
            // SystemException, leave here as this unchecked type.
            throw new FwkRuntimeException("", e);
        }
    }

    public void begin(int transactionTimeOut)
    {
        try {
            // the timeout applies to this transaction only: 0 gives the thread's later ones the default again
            userTransaction.setTransactionTimeout(transactionTimeOut);
            userTransaction.begin();
            userTransaction.setTransactionTimeout(0);
        } catch (Exception e) {
            throw new FwkRuntimeException("", e);
        }
    }


    public void rollback()
    {
        try {
            this.userTransaction.rollback();
        } catch (Exception e) {
        	// Callers get no exception here, so a failed rollback shows up only in the log.
        	log.fatal("트랜잭션 rollback 에러", e);   	
        }
    }

    public void commit()
    {
        try {
            this.userTransaction.commit();
        } catch (Exception e) {
            throw new FwkRuntimeException("", e);
        }
    }
}
