// Stand-in for an Azure DevOps server: it answers the Git repositories API of the organizations it
// is given, and nothing else.
package org.melrovex.onboarding.host;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves {@code GET /{organization}/_apis/git/repositories} on localhost: the repositories of the
 * organization, to Basic credentials whose password is the token; 401 for other credentials, 404
 * for an unknown organization or path.
 *
 * <p>Arguments: {@code PORT TOKEN ORGANIZATION=REPO,REPO ...}
 */
public final class AzureDevOpsStandIn {

  private static final ObjectMapper JSON = new ObjectMapper();
  private static final Pattern REPOSITORIES = Pattern.compile("/([^/]+)/_apis/git/repositories");

  private AzureDevOpsStandIn() {
  }

  public static void main(String[] args) throws IOException {
    Map<String, List<String>> reposByOrganization = new HashMap<>();
    for (int i = 2; i < args.length; i++) {
      String[] organization = args[i].split("=", 2);
      reposByOrganization.put(organization[0],
        organization.length < 2 || organization[1].isEmpty() ? List.of() : List.of(organization[1].split(",")));
    }
    start(Integer.parseInt(args[0]), args[1], reposByOrganization);
  }

  /** Starts the server; port 0 takes a free port. */
  public static HttpServer start(int port, String token, Map<String, List<String>> reposByOrganization) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      try (exchange) {
        Matcher path = REPOSITORIES.matcher(exchange.getRequestURI().getPath());
        if (!hasToken(exchange, token)) {
          reply(exchange, 401, Map.of("message", "Unauthorized"));
        } else if (!"GET".equals(exchange.getRequestMethod()) || !path.matches() || !reposByOrganization.containsKey(path.group(1))) {
          reply(exchange, 404, Map.of("message", "Not found"));
        } else {
          List<String> repos = reposByOrganization.get(path.group(1));
          // Each repository is given by its name alone, whereas Azure DevOps's repositories list
          // also gives each one fields such as its id, URL and project.
          reply(exchange, 200, Map.of("count", repos.size(), "value", repos.stream().map(name -> Map.of("name", name)).toList()));
        }
      }
    });
    server.start();
    return server;
  }

  private static boolean hasToken(HttpExchange exchange, String token) {
    String authorization = exchange.getRequestHeaders().getFirst("Authorization");
    if (authorization == null || !authorization.startsWith("Basic ")) {
      return false;
    }
    String credentials;
    try {
      credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      return false;
    }
    return credentials.substring(credentials.indexOf(':') + 1).equals(token);
  }

  private static void reply(HttpExchange exchange, int status, Object body) throws IOException {
    byte[] bytes = JSON.writeValueAsBytes(body);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
