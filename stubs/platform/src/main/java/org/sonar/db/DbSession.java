// Stand-in for the host platform's class of this name: only what the onboarding module calls.
package org.sonar.db;

import org.apache.ibatis.session.SqlSession;

/** A database session: a MyBatis session that closes without a checked exception. */
public class DbSession implements AutoCloseable {

  private final SqlSession session;

  public DbSession(SqlSession session) {
    this.session = session;
  }

  public <T> T getMapper(Class<T> mapperClass) {
    return session.getMapper(mapperClass);
  }

  @Override
  public void close() {
    session.close();
  }
}
