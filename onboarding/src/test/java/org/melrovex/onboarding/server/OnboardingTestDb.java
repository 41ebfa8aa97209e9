/*
 * Builds an OnboardingDbClient over a named in-memory H2 database. The platform schema script runs
 * first, then the given insert statements in order. The MyBatis extensions that
 * OnboardingServerComponents lists are then created by reflection and passed to MyBatis.
 */
package org.melrovex.onboarding.server;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.melrovex.onboarding.server.config.OnboardingServerComponents;
import org.melrovex.onboarding.server.db.OnboardingDao;
import org.melrovex.onboarding.server.db.OnboardingDbClient;
import org.sonar.db.BaseMyBatisConfExtension;
import org.sonar.db.DBSessions;
import org.sonar.db.MyBatis;

/** An H2 database made from the stand-in schema, read through the chain that the host builds. */
final class OnboardingTestDb {

  private OnboardingTestDb() {
  }

  static OnboardingDbClient dbClient(String name, String... inserts) throws SQLException {
    JdbcDataSource dataSource = new JdbcDataSource();
    // DB_CLOSE_DELAY=-1 keeps the database alive after the setup connection closes, so MyBatis
    // still sees the schema and rows; reusing a name in the same JVM reaches the same database and
    // its earlier contents.
    dataSource.setURL("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
    try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
      statement.execute("runscript from 'classpath:org/sonar/db/platform-schema.sql'");
      for (String sql : inserts) {
        statement.execute(sql);
      }
    }
    // The host instantiates the component classes that the module names.
    List<BaseMyBatisConfExtension> extensions = OnboardingServerComponents.components().stream()
      .map(component -> (BaseMyBatisConfExtension) newInstance((Class<?>) component))
      .toList();
    MyBatis myBatis = new MyBatis(dataSource, extensions);
    return new OnboardingDbClient(myBatis, new DBSessions(myBatis), List.of(new OnboardingDao()));
  }

  private static Object newInstance(Class<?> type) {
    try {
      // Each component class needs an accessible no-argument constructor, and a failure here
      // becomes an IllegalStateException; a component that is not a BaseMyBatisConfExtension fails
      // the cast in the stream above instead.
      return type.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
