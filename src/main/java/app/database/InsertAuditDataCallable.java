package app.database;

import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;

import h.v.e;
import h.x.a.f.f_2;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class InsertAuditDataCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  public final ProgramedData data;

  @Override
  public Unit call() {
    Unit unit = Unit.INSTANCE;
    PropertyDaoImpl propertyDaoImpl = this.dao;
    propertyDaoImpl.database.c();
    try {
      e<ProgramedData> adapter = propertyDaoImpl.auditInsertAdapter;
      ProgramedData programedData = this.data;
      f_2 statement = adapter.a();
      // On failure the statement goes back through d(), and the rethrow skips j(); the outer
      // finally still runs f().
      try {
        adapter.e(statement, programedData);
        statement.a();
      } catch (Throwable target) {
        adapter.d(statement);
        throw target;
      }
      // Release the shared statement.
      if (statement == adapter.c) {
        adapter.a_4.set(false);
      }
      propertyDaoImpl.database.j();
      return unit;
    } finally {
      propertyDaoImpl.database.f();
    }
  }

  public InsertAuditDataCallable(PropertyDaoImpl propertyDaoImpl, ProgramedData programedData) {
    this.dao = propertyDaoImpl;
    this.data = programedData;
  }
}
