/*
 * Removes the tbl_lock_programmes row whose localDbId equals the given id, inside a transaction
 * that commits only if the delete runs without error.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteProgramCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  public final int localDbId;

  @Override
  public Unit call() {
    SupportSQLiteStatement statement = this.dao.deleteProgramQuery.acquire();
    long id = localDbId;
    statement.bindLong(1, id);

    dao.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
      dao.deleteProgramQuery.release(statement);
    }
  }

  public DeleteProgramCallable(PropertyDaoImpl dao, int localDbId) {
    this.dao = dao;
    this.localDbId = localDbId;
  }
}
