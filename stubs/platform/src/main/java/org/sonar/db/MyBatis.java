// Stand-in for the host platform's class of this name: only what the onboarding module calls.
package org.sonar.db;

import java.util.List;

import javax.sql.DataSource;

import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;

/**
 * The platform's MyBatis set-up: one session factory over the database, with the mappers of every
 * configuration extension registered. Registering a mapper interface loads the XML of the same name
 * beside it on the class path.
 */
public class MyBatis {

  private final SqlSessionFactory sessionFactory;

  public MyBatis(DataSource dataSource, List<? extends BaseMyBatisConfExtension> extensions) {
    Configuration configuration = new Configuration(new Environment("platform", new JdbcTransactionFactory(), dataSource));
    extensions.stream().flatMap(BaseMyBatisConfExtension::getMapperClasses).forEach(configuration::addMapper);
    this.sessionFactory = new SqlSessionFactoryBuilder().build(configuration);
  }

  public DbSession openSession(boolean batch) {
    return new DbSession(sessionFactory.openSession(batch ? ExecutorType.BATCH : ExecutorType.SIMPLE));
  }
}
