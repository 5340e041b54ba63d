package app.database;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Insert a bunch of Property model in one transaction.
 */
public class InsertPropertiesCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  public final List properties;

  @Override
  public Unit call() {
    dao.database.beginTransaction();
    // setTransactionSuccessful() is reached only if every insert succeeds; endTransaction() runs on
    // every path, including for an empty list.
    try {
      dao.propertyInsertAdapter.insert(properties);
      dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
    }
  }

  public InsertPropertiesCallable(PropertyDaoImpl dao, List properties) {
    this.dao = dao;
    this.properties = properties;
  }
}
