// Stand-in for the host platform: it does the host's part in loading the onboarding module, and no more.
package org.melrovex.onboarding.host;

import static org.springframework.security.config.Customizer.withDefaults;

import org.sonar.server.v2.security.SecurityContextUtils;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.provisioning.InMemoryUserDetailsManager;
import org.springframework.security.web.SecurityFilterChain;

/**
 * HTTP Basic with two users in memory: {@code admin}, a system administrator, and {@code user}.
 * No request is refused by its URL: the controller's own checks decide.
 */
@Configuration
@EnableMethodSecurity
public class StandInSecurityConfiguration {

  @Bean
  public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
    return http
      .authorizeHttpRequests(requests -> requests.anyRequest().permitAll())
      .httpBasic(withDefaults())
      .csrf(csrf -> csrf.disable())
      .build();
  }

  @Bean
  public InMemoryUserDetailsManager users() {
    return new InMemoryUserDetailsManager(
      User.withUsername("admin").password("{noop}admin").authorities(SecurityContextUtils.SYSTEM_ADMIN_AUTHORITY).build(),
      User.withUsername("user").password("{noop}user").authorities("ROLE_USER").build());
  }
}
