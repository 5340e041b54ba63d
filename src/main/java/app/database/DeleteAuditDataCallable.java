package app.database;

import h.v.m_2;
import h.x.a.f.f_2;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteAuditDataCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  public final int localDbId;

  @Override
  public Unit call() {
    f_2 acquire = this.dao.deleteAuditDataQuery.a();
    long i = localDbId;
    // Index 1 is the only placeholder in deleteAuditDataQuery; the int id widens to long
    // unchanged.
    acquire.e.bindLong(1, i);
    PropertyDaoImpl propertyDaoImpl = this.dao;
    propertyDaoImpl.database.c();
    try {
      acquire.b();
      propertyDaoImpl.database.j();
      return Unit.INSTANCE;
    } finally {
      propertyDaoImpl.database.f();
      m_2 query = propertyDaoImpl.deleteAuditDataQuery;
      if (acquire == query.c) {
        query.a_4.set(false);
      }
    }
  }

  public DeleteAuditDataCallable(PropertyDaoImpl propertyDaoImpl, int i) {
    this.dao = propertyDaoImpl;
    this.localDbId = i;
  }
}
