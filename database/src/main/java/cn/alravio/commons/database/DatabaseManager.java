/*
 * Stores Java objects as SQL rows through a HikariCP pool. setup must run before any other call.
 * newTable derives a table from a class's own instance fields, and insert writes one object into
 * the table named after its class, using the same field list so that columns line up.
 */
package cn.alravio.commons.database;

import com.google.gson.Gson;
import com.zaxxer.hikari.HikariDataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * A table per class, a column per field that is neither static nor transient; other types hold JSON.
 */
public class DatabaseManager implements IDatabaseManager {
    /**
     * Lookup is by exact class, so any other type, such as List, becomes a TEXT column holding
     * JSON. Map.of takes at most ten pairs, and nine are used here.
     */
    private static final Map<Class<?>, String> TYPES = Map.of(int.class, "INT", Integer.class, "INT",
            long.class, "BIGINT", Long.class, "BIGINT", double.class, "DOUBLE", Double.class, "DOUBLE",
            boolean.class, "BOOLEAN", Boolean.class, "BOOLEAN", String.class, "VARCHAR(255)");
    private final Gson gson = new Gson();
    /**
     * Null until setup, so any call before it fails with NullPointerException.
     */
    private HikariDataSource dataSource;

    @Override
    public void setup(String jdbcUrl, String username, String password) {
        // The pool opens lazily on the first getConnection, so the settings below still take
        // effect.
        dataSource = new HikariDataSource();
        dataSource.setJdbcUrl(jdbcUrl);
        dataSource.setUsername(username);
        dataSource.setPassword(password);
    }

    @Override
    public void close() {
        dataSource.close();
    }

    @Override
    public Connection getConnection() throws SQLException {
        return dataSource.getConnection();
    }

    @Override
    public void newTable(Class<?> table) throws SQLException {
        StringJoiner columns = new StringJoiner(", ");
        for (Field field : fields(table))
            columns.add(field.getName() + " " + TYPES.getOrDefault(field.getType(), "TEXT"));
        try (Connection connection = getConnection()) {
            // IF NOT EXISTS makes repeat calls harmless, but it leaves an existing table's columns
            // unchanged.
            connection.createStatement().execute(
                    "CREATE TABLE IF NOT EXISTS " + table.getSimpleName() + " (" + columns + ")");
        }
    }

    @Override
    public void insert(Object entry) throws SQLException {
        List<Field> fields = fields(entry.getClass());
        StringJoiner names = new StringJoiner(", "), values = new StringJoiner(", ");
        for (Field field : fields) {
            names.add(field.getName());
            values.add("?");
        }
        try (Connection connection = getConnection(); PreparedStatement statement = connection.prepareStatement(
                "INSERT INTO " + entry.getClass().getSimpleName() + " (" + names + ") VALUES (" + values + ")")) {
            for (int i = 0; i < fields.size(); i++) {
                // Needed for private fields, such as record components.
                fields.get(i).setAccessible(true);
                Object value = fields.get(i).get(entry);
                // Unmapped values go in as JSON, so List.of("bob") is stored as ["bob"], and a
                // null value there becomes the text null.
                statement.setObject(i + 1, TYPES.containsKey(fields.get(i).getType()) ? value : gson.toJson(value));
            }
            statement.executeUpdate();
        } catch (IllegalAccessException e) {
            // A checked reflection failure becomes unchecked, while SQL failures still propagate
            // as SQLException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only fields declared on the class itself are used; inherited ones are skipped.
     */
    private static List<Field> fields(Class<?> type) {
        return Arrays.stream(type.getDeclaredFields())
                .filter((f) -> (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0)
                .toList();
    }
}
