// Stand-in for the host platform's class of this name: only what the onboarding module calls.
package org.sonar.db;

import java.util.Collection;

/** Base of a db client: opens sessions and hands out the daos it was given, by class. */
public abstract class AbstractDbClient {

  private final DBSessions dbSessions;
  private final Collection<Dao> daos;

  protected AbstractDbClient(MyBatis myBatis, DBSessions dbSessions, Collection<Dao> daos) {
    this.dbSessions = dbSessions;
    this.daos = daos;
  }

  public DbSession openSession(boolean batch) {
    return dbSessions.openSession(batch);
  }

  protected <K extends Dao> K getDao(Class<K> daoClass) {
    return daos.stream().filter(daoClass::isInstance).map(daoClass::cast).findFirst()
      .orElseThrow(() -> new IllegalStateException("No dao of class " + daoClass.getName()));
  }
}
