package app.database;

import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class InsertAuditDataCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  public final ProgramedData data;

  @Override
  public Unit call() {
    Unit unit = Unit.INSTANCE;
    PropertyDaoImpl propertyDaoImpl = this.dao;
    propertyDaoImpl.database.beginTransaction();
    try {
      propertyDaoImpl.auditInsertAdapter.insert(this.data);
      propertyDaoImpl.database.setTransactionSuccessful();
      return unit;
    } finally {
      propertyDaoImpl.database.endTransaction();
    }
  }

  public InsertAuditDataCallable(PropertyDaoImpl propertyDaoImpl, ProgramedData programedData) {
    this.dao = propertyDaoImpl;
    this.data = programedData;
  }
}
