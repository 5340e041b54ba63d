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

  public final List ids;

  @Override
  public List<? extends Long> call() {
    List<Long> list;
    PropertyDaoImpl propertyDaoImpl = this.dao;
    propertyDaoImpl.database.beginTransaction();
    try {
      list = propertyDaoImpl.programInsertAdapter.insertAndReturnIdsList(this.ids);
      propertyDaoImpl.database.setTransactionSuccessful();
    } finally {
      propertyDaoImpl.database.endTransaction();
    }
    return list;
  }

  public InsertProgramsCallable(PropertyDaoImpl propertyDaoImpl, List list) {
    this.dao = propertyDaoImpl;
    this.ids = list;
  }
}
