/*
 * Stores one ProgramedData through the audit insert adapter inside a transaction; the adapter's
 * INSERT OR REPLACE overwrites any row that collides on a primary or unique key.
 */
package app.database;

import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class InsertAuditDataCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  public final ProgramedData programedData;

  @Override
  public Unit call() {
    dao.database.beginTransaction();
    try {
      dao.auditInsertAdapter.insert(this.programedData);
      // Skipped if the insert throws, so endTransaction() then rolls back.
      dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
    }
  }

  public InsertAuditDataCallable(PropertyDaoImpl dao, ProgramedData programedData) {
    this.dao = dao;
    this.programedData = programedData;
  }
}
