/**
 * Exports the database package and requires HikariCP, JDBC, Gson and
 * afternode.commons.commons.main.
 */
module afternode.commons.database.main {
    exports cn.alravio.commons.database;
    requires com.zaxxer.hikari;
    requires java.sql;
    requires com.google.gson;
    requires afternode.commons.commons.main;
}
