/*
 * Deletes all rows of tbl_property in one transaction and returns Unit;
 * PropertyDaoImpl.deleteProperties runs it through RoomCalls.execute.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeletePropertiesCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  @Override
  public Unit call() {
    // Acquired before beginTransaction() and handed back only after endTransaction(), on success and on failure alike.
    SupportSQLiteStatement statement = this.dao.deletePropertiesQuery.acquire();
    this.dao.database.beginTransaction();
    Unit unit;
    try {
      statement.executeUpdateDelete();
      // Marking the transaction successful before endTransaction() is what commits the delete; if
      // executeUpdateDelete() throws, this step is skipped and the delete is rolled back.
      this.dao.database.setTransactionSuccessful();
      unit = Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
      this.dao.deletePropertiesQuery.release(statement);
    }
    return unit;
  }

  public DeletePropertiesCallable(PropertyDaoImpl dao) {
    this.dao = dao;
  }
}
