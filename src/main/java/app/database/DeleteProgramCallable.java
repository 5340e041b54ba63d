package app.database;

import h.v.m_2;
import h.x.a.f.f_2;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteProgramCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  public final int localDbId;

  @Override
  public Unit call() {
    f_2 acquire = this.dao.deleteProgramQuery.a();
    long i = localDbId;
    // Index 1 is the only placeholder in deleteProgramQuery; the int id widens to long unchanged.
    acquire.e.bindLong(1, i);

    PropertyDaoImpl propertyDaoImpl = this.dao;
    propertyDaoImpl.database.c();
    try {
      acquire.b();
      propertyDaoImpl.database.j();
      return Unit.INSTANCE;
    } finally {
      propertyDaoImpl.database.f();
      m_2 query = propertyDaoImpl.deleteProgramQuery;
      if (acquire == query.c) {
        query.a_4.set(false);
      }
    }
  }

  public DeleteProgramCallable(PropertyDaoImpl propertyDaoImpl, int i) {
    this.dao = propertyDaoImpl;
    this.localDbId = i;
  }
}
