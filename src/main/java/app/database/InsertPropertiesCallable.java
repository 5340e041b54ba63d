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
    Unit unit = Unit.INSTANCE;
    PropertyDaoImpl propertyDaoImpl = this.dao;
    propertyDaoImpl.database.beginTransaction();
    // j() is reached only if every insert succeeds; f() runs on every path, including for an empty
    // list.
    try {
      propertyDaoImpl.propertyInsertAdapter.insert(properties);
      propertyDaoImpl.database.setTransactionSuccessful();
      return unit;
    } finally {
      propertyDaoImpl.database.endTransaction();
    }
  }

  public InsertPropertiesCallable(PropertyDaoImpl propertyDaoImpl, List list) {
    this.dao = propertyDaoImpl;
    this.properties = list;
  }
}
