package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeletePropertiesCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  @Override
  public Unit call() {
    // Acquired before c() and handed back only after f(), on success and on failure alike.
    SupportSQLiteStatement acquire = this.dao.deletePropertiesQuery.acquire();
    this.dao.database.beginTransaction();
    Unit unit;
    try {
      acquire.executeUpdateDelete();
      this.dao.database.setTransactionSuccessful();
      unit = Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
      SharedSQLiteStatement query = this.dao.deletePropertiesQuery;
      query.release(acquire);
    }
    return unit;
  }

  public DeletePropertiesCallable(PropertyDaoImpl propertyDaoImpl) {
    this.dao = propertyDaoImpl;
  }
}
