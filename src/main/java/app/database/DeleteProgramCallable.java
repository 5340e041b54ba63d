package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteProgramCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  public final int localDbId;

  @Override
  public Unit call() {
    SupportSQLiteStatement acquire = this.dao.deleteProgramQuery.acquire();
    long i = localDbId;
    // Index 1 is the only placeholder in deleteProgramQuery; the int id widens to long unchanged.
    acquire.bindLong(1, i);

    PropertyDaoImpl propertyDaoImpl = this.dao;
    propertyDaoImpl.database.beginTransaction();
    try {
      acquire.executeUpdateDelete();
      propertyDaoImpl.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      propertyDaoImpl.database.endTransaction();
      SharedSQLiteStatement query = propertyDaoImpl.deleteProgramQuery;
      query.release(acquire);
    }
  }

  public DeleteProgramCallable(PropertyDaoImpl propertyDaoImpl, int i) {
    this.dao = propertyDaoImpl;
    this.localDbId = i;
  }
}
