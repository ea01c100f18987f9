/*
 * Runs the manager against in-memory H2 databases, checking table creation, row contents and the
 * errors it raises.
 */
package cn.alravio.commons.database;

import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DatabaseManagerTest {
    /**
     * Its four components become columns, and the static counter is filtered out, as the column
     * count check confirms.
     */
    record Account(int score, String username, boolean banned, List<String> friends) {
        static int created;
    }

    private final IDatabaseManager manager = new DatabaseManager();

    @Test
    void insertsObjectsIntoTheirClassTable() throws SQLException {
        manager.setup("jdbc:h2:mem:accounts", "sa", "");
        manager.newTable(Account.class);
        // The second call exercises IF NOT EXISTS and must not fail.
        manager.newTable(Account.class);
        manager.insert(new Account(3, "alice", false, List.of("bob")));
        manager.insert(new Account(7, "bob", true, List.of()));
        try (Connection connection = manager.getConnection(); ResultSet rows = connection.createStatement()
                .executeQuery("SELECT * FROM Account ORDER BY score")) {
            assertEquals(4, rows.getMetaData().getColumnCount());
            // Rows come back in score order, and friends reads back as Gson's JSON text.
            for (List<?> row : List.of(List.of(3, "alice", false, "[\"bob\"]"), List.of(7, "bob", true, "[]"))) {
                rows.next();
                assertEquals(row, List.of(rows.getInt("score"), rows.getString("username"),
                        rows.getBoolean("banned"), rows.getString("friends")));
            }
            assertFalse(rows.next());
        }
        manager.close();
    }

    @Test
    void failuresAreSqlExceptions() {
        manager.setup("jdbc:h2:mem:empty", "sa", "");
        // No newTable ran on this database, so the insert finds no table.
        assertThrows(SQLException.class, () -> manager.insert(new Account(1, "carl", false, List.of())));
        manager.close();
        // Once the pool is closed, getConnection itself throws SQLException.
        assertThrows(SQLException.class, manager::getConnection);
    }
}
