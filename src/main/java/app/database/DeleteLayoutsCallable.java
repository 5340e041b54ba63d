package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteLayoutsCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  @Override
  public Unit call() {
    Unit unit;
    SupportSQLiteStatement acquire = dao.deleteLayoutsQuery.acquire();
    this.dao.database.beginTransaction();
    try {
      acquire.executeUpdateDelete();
      this.dao.database.setTransactionSuccessful();
      unit = Unit.INSTANCE;
    } catch (Throwable target) {
      this.dao.database.endTransaction();
      this.dao.deleteLayoutsQuery.release(acquire);
      throw target;
    }
    this.dao.database.endTransaction();
    SharedSQLiteStatement query = this.dao.deleteLayoutsQuery;
    query.release(acquire);
    return unit;
  }

  public DeleteLayoutsCallable(PropertyDaoImpl propertyDaoImpl) {
    this.dao = propertyDaoImpl;
  }
}
