/*
 * Empties tbl_lock_programmes inside one transaction, using PropertyDaoImpl's shared delete
 * statement, and returns Unit once the transaction is committed.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteAllProgramsCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  @Override
  public Unit call() {
    Unit unit;
    SupportSQLiteStatement statement = this.dao.deleteAllProgramsQuery.acquire();
    this.dao.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      this.dao.database.setTransactionSuccessful();
      unit = Unit.INSTANCE;
    } catch (Throwable target) {
      this.dao.database.endTransaction();
      this.dao.deleteAllProgramsQuery.release(statement);
      throw target;
    }
    this.dao.database.endTransaction();
    this.dao.deleteAllProgramsQuery.release(statement);
    return unit;
  }

  public DeleteAllProgramsCallable(PropertyDaoImpl dao) {
    this.dao = dao;
  }
}
