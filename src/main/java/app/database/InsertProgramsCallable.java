package app.database;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/** Insert a bunch of LockProgram models in one transaction.
 * Returns the inserted row ids, in the order of the given programs.
 */
public class InsertProgramsCallable implements Callable<List<? extends Long>> {

  public final PropertyDaoImpl dao;

  public final List programs;

  @Override
  public List<? extends Long> call() {
    List<Long> ids;
    dao.database.beginTransaction();
    try {
      ids = dao.programInsertAdapter.insertAndReturnIdsList(this.programs);
      dao.database.setTransactionSuccessful();
    } finally {
      dao.database.endTransaction();
    }
    return ids;
  }

  public InsertProgramsCallable(PropertyDaoImpl dao, List programs) {
    this.dao = dao;
    this.programs = programs;
  }
}
