// Stand-in for the host platform's class of this name: only what the onboarding module calls.
package org.sonar.db;

/** Opens the database sessions of the platform's MyBatis. */
public class DBSessions {

  private final MyBatis myBatis;

  public DBSessions(MyBatis myBatis) {
    this.myBatis = myBatis;
  }

  public DbSession openSession(boolean batch) {
    return myBatis.openSession(batch);
  }
}
