package app.database;

import h.v.m_2;
import h.x.a.f.f_2;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteLayoutsCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  @Override
  public Unit call() {
    Unit unit;
    f_2 acquire = dao.deleteLayoutsQuery.a();
    this.dao.database.c();
    try {
      acquire.b();
      this.dao.database.j();
      unit = Unit.INSTANCE;
    } catch (Throwable target) {
      this.dao.database.f();
      this.dao.deleteLayoutsQuery.d(acquire);
      throw target;
    }
    this.dao.database.f();
    m_2 query = this.dao.deleteLayoutsQuery;
    if (acquire == query.c) {
      query.a_4.set(false);
    }
    return unit;
  }

  public DeleteLayoutsCallable(PropertyDaoImpl propertyDaoImpl) {
    this.dao = propertyDaoImpl;
  }
}
