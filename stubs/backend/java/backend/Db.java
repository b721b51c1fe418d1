// Stand-in for the app's back end, which can't be had here: the in-memory H2 database of
// backend.Backend, loaded once per JVM from the classpath resource /seed.sql, and the helpers that
// run parameterised queries (PreparedStatement) and fold "Child.Key" columns into nested arrays.
package backend;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class Db {
    private static final String URL = "jdbc:h2:mem:torranex_backend;DB_CLOSE_DELAY=-1";
    private static boolean loaded;

    private Db() {
    }

    static synchronized void init() {
        if (loaded) {
            return;
        }
        try (InputStream in = Db.class.getResourceAsStream("/seed.sql")) {
            if (in == null) {
                throw new IllegalStateException("backend stand-in: /seed.sql is not on the classpath");
            }
            try (Connection c = DriverManager.getConnection(URL, "sa", "")) {
                org.h2.tools.RunScript.execute(c, new InputStreamReader(in, StandardCharsets.UTF_8));
            }
            loaded = true;
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in: cannot load seed.sql: " + e.getMessage(), e);
        }
    }

    /** Runs one query; values only ever travel as parameters. Keys keep the column labels' case. */
    static List<Map<String, Object>> query(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (Connection c = DriverManager.getConnection(URL, "sa", "");
             PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        row.put(md.getColumnLabel(i), rs.getObject(i));
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /**
     * Folds a flat, ordered result into nested rows: columns named "Child.Key" become elements of an
     * array "Child"; consecutive rows with equal other columns form one row. A child whose values are
     * all null (no match of a LEFT JOIN) is left out, so the array may be empty.
     */
    static List<Map<String, Object>> nest(List<Map<String, Object>> flat) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> head = null;
        Map<String, Object> current = null;
        for (Map<String, Object> row : flat) {
            Map<String, Object> h = new LinkedHashMap<>();
            Map<String, Map<String, Object>> kids = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : row.entrySet()) {
                int dot = e.getKey().indexOf('.');
                if (dot < 0) {
                    h.put(e.getKey(), e.getValue());
                } else {
                    kids.computeIfAbsent(e.getKey().substring(0, dot), k -> new LinkedHashMap<>())
                            .put(e.getKey().substring(dot + 1), e.getValue());
                }
            }
            if (current == null || !h.equals(head)) {
                head = h;
                current = new LinkedHashMap<>(h);
                for (String k : kids.keySet()) {
                    current.put(k, new ArrayList<Map<String, Object>>());
                }
                out.add(current);
            }
            for (Map.Entry<String, Map<String, Object>> k : kids.entrySet()) {
                if (k.getValue().values().stream().anyMatch(Objects::nonNull)) {
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> list = (List<Map<String, Object>>) current.get(k.getKey());
                    list.add(k.getValue());
                }
            }
        }
        return out;
    }
}
