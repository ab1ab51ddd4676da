/*
 * Starts a transaction, optionally with a timeout, then commits or rolls it back.
 */
package brariza.framework.integration.transaction;

public interface ITransactionManager
{

     void begin();

     void begin(int transactionTimeOut);
    void rollback();

    void commit();
}
