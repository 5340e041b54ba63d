/*
 * Clears every row of tbl_property_layout in one transaction, using PropertyDaoImpl's shared
 * statement, which is acquired first and released last.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteLayoutsCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  @Override
  public Unit call() {
    Unit unit;
    SupportSQLiteStatement statement = this.dao.deleteLayoutsQuery.acquire();
    this.dao.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      this.dao.database.setTransactionSuccessful();
      unit = Unit.INSTANCE;
    } catch (Throwable target) {
      this.dao.database.endTransaction();
      this.dao.deleteLayoutsQuery.release(statement);
      throw target;
    }
    this.dao.database.endTransaction();
    this.dao.deleteLayoutsQuery.release(statement);
    return unit;
  }

  public DeleteLayoutsCallable(PropertyDaoImpl dao) {
    this.dao = dao;
  }
}
