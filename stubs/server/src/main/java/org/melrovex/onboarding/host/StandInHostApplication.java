// Stand-in for the host platform: it does the host's part in loading the onboarding module, and no more.
package org.melrovex.onboarding.host;

import java.util.List;

import javax.sql.DataSource;

import org.melrovex.onboarding.server.config.OnboardingServerComponents;
import org.melrovex.onboarding.server.config.OnboardingServerWebConfiguration;
import org.sonar.db.BaseMyBatisConfExtension;
import org.sonar.db.DBSessions;
import org.sonar.db.MyBatis;
import org.springframework.beans.BeanUtils;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

/**
 * Builds the platform's MyBatis with the components that the module contributes, and imports the
 * module's web configuration, from which every onboarding bean comes.
 */
@SpringBootApplication
@Import(OnboardingServerWebConfiguration.class)
public class StandInHostApplication {

  public static void main(String[] args) {
    SpringApplication.run(StandInHostApplication.class, args);
  }

  @Bean
  public MyBatis myBatis(DataSource dataSource) {
    List<BaseMyBatisConfExtension> extensions = OnboardingServerComponents.components().stream()
      .map(component -> (BaseMyBatisConfExtension) BeanUtils.instantiateClass((Class<?>) component))
      .toList();
    return new MyBatis(dataSource, extensions);
  }

  @Bean
  public DBSessions dbSessions(MyBatis myBatis) {
    return new DBSessions(myBatis);
  }
}
