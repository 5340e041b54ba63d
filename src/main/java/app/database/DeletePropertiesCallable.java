package app.database;

import h.v.m_2;
import h.x.a.f.f_2;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeletePropertiesCallable implements Callable<Unit> {

  public final PropertyDaoImpl dao;

  @Override
  public Unit call() {
    // Acquired before c() and handed back only after f(), on success and on failure alike.
    f_2 acquire = this.dao.deletePropertiesQuery.a();
    this.dao.database.c();
    Unit unit;
    try {
      acquire.b();
      this.dao.database.j();
      unit = Unit.INSTANCE;
    } finally {
      this.dao.database.f();
      m_2 query = this.dao.deletePropertiesQuery;
      if (acquire == query.c) {
        query.a_4.set(false);
      }
    }
    return unit;
  }

  public DeletePropertiesCallable(PropertyDaoImpl propertyDaoImpl) {
    this.dao = propertyDaoImpl;
  }
}
