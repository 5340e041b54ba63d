package app.database;

import h.v.m_2;
import h.x.a.f.f_2;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteAllProgramsCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  @Override
  public Unit call() {
    Unit unit;
    f_2 acquire = dao.deleteAllProgramsQuery.a();
    this.dao.database.c();
    try {
      acquire.b();
      this.dao.database.j();
      unit = Unit.INSTANCE;
    } catch (Throwable target) {
      this.dao.database.f();
      this.dao.deleteAllProgramsQuery.d(acquire);
      throw target;
    }
    this.dao.database.f();
    m_2 query = this.dao.deleteAllProgramsQuery;
    if (acquire == query.c) {
      query.a_4.set(false);
    }
    return unit;
  }

  public DeleteAllProgramsCallable(PropertyDaoImpl propertyDaoImpl) {
    this.dao = propertyDaoImpl;
  }
}
