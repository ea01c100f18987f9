package cn.alravio.commons.database;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Calls follow setup, which builds the pool, and close comes last; this interface itself enforces
 * no order, so the behaviour of calls made before setup or after close depends on the
 * implementation.
 */
public interface IDatabaseManager {

    /**
     * 初始化数据库连接池。
     *
     * @param jdbcUrl  JDBC链接
     * @param username 用户名
     * @param password 密码
     */
    void setup(String jdbcUrl, String username, String password);

    /**
     * 关闭数据库连接池。
     */
    void close();

    /**
     * 获取一个数据库连接。
     *
     * @return Connection 实例
     * @throws SQLException 数据库错误
     */
    Connection getConnection() throws SQLException;

    /**
     * 创建一个数据表。
     *
     * @param table 数据表对应的 class
     * @throws SQLException 数据库错误
     */
    void newTable(Class<?> table) throws SQLException;

    /**
     * 将一个对象插入数据表。
     *
     * @param entry 数据对象
     * @throws SQLException 数据库错误
     */
    void insert(Object entry) throws SQLException;

}
