package app.database;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Insert a bunch of PropertyLayout models in one transaction.
 */
public class InsertLayoutsCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  public final List layouts;

  @Override
  public Unit call() {
    dao.database.beginTransaction();
    // setTransactionSuccessful() is reached only if every insert succeeds; endTransaction() runs on
    // every path, including for an empty list.
    try {
      dao.layoutInsertAdapter.insert(layouts);
      dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
    }
  }

  public InsertLayoutsCallable(PropertyDaoImpl dao, List layouts) {
    this.dao = dao;
    this.layouts = layouts;
  }
}
