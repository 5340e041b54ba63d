package app.database;

import h.v.e;
import h.x.a.f.f_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/** Insert a bunch of LockProgram models in one transaction.
 * Returns the inserted row ids, in the order of the given programs.
 */
public class InsertProgramsCallable implements Callable<List<? extends Long>> {

  public final PropertyDaoImpl dao;

  public final List ids;

  @Override
  public List<? extends Long> call() {
    ArrayList<Long> list;
    PropertyDaoImpl propertyDaoImpl = this.dao;
    propertyDaoImpl.database.c();
    try {
      e adapter = propertyDaoImpl.programInsertAdapter;
      Collection programs = this.ids;
      f_2 statement = adapter.a();
      try {
        // Sized to the input. An empty program list returns an empty list after j() and f().
        list = new ArrayList<>(programs.size());
        int index = 0;
        for (Object program : programs) {
          adapter.e(statement, program);
          // index always equals list.size() here, so this appends and the results stay in input
          // order.
          list.add(index, Long.valueOf(statement.a()));
          index++;
        }
      } finally {
        // Runs even when a bind throws, and always before j() or f().
        adapter.d(statement);
      }
      propertyDaoImpl.database.j();
    } finally {
      propertyDaoImpl.database.f();
    }
    return list;
  }

  public InsertProgramsCallable(PropertyDaoImpl propertyDaoImpl, List list) {
    this.dao = propertyDaoImpl;
    this.ids = list;
  }
}
