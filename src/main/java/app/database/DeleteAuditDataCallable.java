package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteAuditDataCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  public final int localDbId;

  @Override
  public Unit call() {
    SupportSQLiteStatement acquire = this.dao.deleteAuditDataQuery.acquire();
    long i = localDbId;
    // Index 1 is the only placeholder in deleteAuditDataQuery; the int id widens to long
    // unchanged.
    acquire.bindLong(1, i);
    PropertyDaoImpl propertyDaoImpl = this.dao;
    propertyDaoImpl.database.beginTransaction();
    try {
      acquire.executeUpdateDelete();
      propertyDaoImpl.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      propertyDaoImpl.database.endTransaction();
      SharedSQLiteStatement query = propertyDaoImpl.deleteAuditDataQuery;
      query.release(acquire);
    }
  }

  public DeleteAuditDataCallable(PropertyDaoImpl propertyDaoImpl, int i) {
    this.dao = propertyDaoImpl;
    this.localDbId = i;
  }
}
