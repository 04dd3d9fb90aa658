/*
 * Starts a local DynamoDB-compatible node server on a free port once for the class, creates Orders
 * through Example.createOrders, and checks the metadata calls by the values they return under
 * chosen column labels. Further tests cover logging through DriverManager, SQLException for
 * missing tables and indexes, and the result set's cursor, null and close rules. All tests share
 * one server and client. The two tables that listsTablesWhoseWholeNameMatches adds stay for the
 * rest of the run.
 */
package com.nordaza.driver.dynamodb.jdbc.metadata;

import static org.junit.jupiter.api.Assertions.*;

import com.nordaza.driver.dynamodb.example.Example;
import com.nordaza.driver.dynamodb.jdbc.logging.LoggerSetup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.amazon.awssdk.services.dynamodb.DynamoDbClient;

// Runs each metadata call against dynalite, the DynamoDB stand-in.
class MetadataTest {
  /**
   * Shared by every test; set in startDynalite and released in stopDynalite.
   */
  private static Process dynalite;
  private static DynamoDbClient client;

  @BeforeAll
  static void startDynalite() throws Exception {
    int port;
    // Binding port 0 lets the system pick a free port; the socket is closed again so the server
    // can take that port.
    try(ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    // With createTableMs 0, new tables are usable at once, so createOrders can put items right
    // after creating Orders; stderr is merged so the line read below comes from either stream.
    dynalite = new ProcessBuilder("node", "stubs/node_modules/dynalite/cli.js", "--port", ""+port, "--createTableMs", "0")
        .redirectErrorStream(true).start();
    // Its first line says that it listens.
    new BufferedReader(new InputStreamReader(dynalite.getInputStream())).readLine();
    client = Example.client("http://localhost:"+port);
    // Runs once, so tests see Orders with its two items and the byCustomer index.
    Example.createOrders(client);
  }

  @AfterAll
  static void stopDynalite() {
    // The client is closed before the server process is stopped.
    client.close();
    dynalite.destroy();
  }

  // The values of the given columns, a list per row.
  private static List<List<Object>> rows(ResultSet rs, String... labels) throws SQLException {
    // getObject keeps each value's Java type, so an expected int such as Types.VARCHAR only equals
    // a boxed Integer that comes back, not a Long.
    List<List<Object>> rows = new ArrayList<>();
    while(rs.next()) {
      List<Object> row = new ArrayList<>();
      for(String label:labels) {
        row.add(rs.getObject(label));
      }
      rows.add(row);
    }
    return rows;
  }

  @Test
  void listsTablesWhoseWholeNameMatches() throws SQLException {
    for(String name:List.of("MyOrders", "OrdersArchive")) {
      // Names that contain Orders without being Orders, used to show that patterns match whole
      // names.
      client.createTable(table -> table.tableName(name).attributeDefinitions(def -> def.attributeName("id").attributeType("S"))
          .keySchema(key -> key.attributeName("id").keyType("HASH")).billingMode("PAY_PER_REQUEST"));
    }
    // "%" matches all three tables, which come back sorted by name; empty catalog and schema
    // strings are accepted like null.
    assertEquals(List.of(List.of("MyOrders"), List.of("Orders"), List.of("OrdersArchive")),
        rows(GetTables.getTables(client, "", "", "%", new String[] {"TABLE"}), "TABLE_NAME"));
    // With no wildcard the pattern must equal the whole name, so MyOrders and OrdersArchive are
    // left out.
    assertEquals(List.of(List.of("Orders")), rows(GetTables.getTables(client, null, null, "Orders", null), "TABLE_NAME"));
    // "Ord%" matches names that start with Ord, so MyOrders is still left out.
    assertEquals(List.of(List.of("Orders"), List.of("OrdersArchive")), rows(GetTables.getTables(client, null, null, "Ord%", null), "TABLE_NAME"));
    // Asking for VIEW fails, and so does a non-empty catalog such as "x".
    assertThrows(SQLException.class, () -> GetTables.getTables(client, null, null, null, new String[] {"VIEW"}));
    assertThrows(SQLException.class, () -> GetTables.getTables(client, "x", null, null, null));
    // JDBC tools read the comment column by its name REMARKS.
    assertEquals(5, GetTables.getTables(client, null, null, null, null).findColumn("REMARKS"));
  }

  @Test
  void listsDeclaredThenSampledColumnsOfTable() throws SQLException {
    // Declared attribute definitions come first, in their defined order, then attributes found in
    // items.
    List<List<Object>> columns = rows(GetColumns.getColumns(client, null, null, "Orders", null), "COLUMN_NAME", "TABLE_NAME", "DATA_TYPE", "TYPE_NAME");
    assertEquals(List.of(
        List.of("orderId", "Orders", Types.VARCHAR, "S"), List.of("created", "Orders", Types.NUMERIC, "N"),
        List.of("customer", "Orders", Types.VARCHAR, "S"), List.of("total", "Orders", Types.NUMERIC, "N")), columns.subList(0, 4));
    // The sampled attributes come in the item's order.
    assertEquals(Set.of(List.of("paid", "Orders", Types.BOOLEAN, "BOOL"), List.of("lines", "Orders", Types.JAVA_OBJECT, "L"),
        List.of("address", "Orders", Types.JAVA_OBJECT, "M")),
        Set.copyOf(columns.subList(4, columns.size())));
  }

  @Test
  void listsColumnsOfIndex() throws SQLException {
    // Schema "Orders" with table "byCustomer" and the dotted "Orders.byCustomer" must give the
    // same rows.
    for(ResultSet rs:List.of(GetColumns.getColumns(client, null, "Orders", "byCustomer", null),
        GetColumns.getColumns(client, null, null, "Orders.byCustomer", null))) {
      List<List<Object>> columns = rows(rs, "COLUMN_NAME", "TABLE_NAME");
      assertEquals(List.of(List.of("customer", "Orders.byCustomer"), List.of("total", "Orders.byCustomer")), columns.subList(0, 2));
      // Seven is the count of distinct attribute names across the two items: orderId, created,
      // customer, total, paid, lines and address.
      assertEquals(7, columns.size());
    }
  }

  @Test
  void listsPrimaryKeysOfTable() throws SQLException {
    // KEY_SEQ is 1 for the HASH key and 2 for the RANGE key.
    assertEquals(List.of(List.of("orderId", 1, "HASH", "S"), List.of("created", 2, "RANGE", "N")),
        rows(GetPrimaryKeys.getPrimaryKeys(client, null, null, "Orders"), "COLUMN_NAME", "KEY_SEQ", "KEY_TYPE", "TYPE_NAME"));
  }

  @Test
  void listsPrimaryKeysOfIndex() throws SQLException {
    // Index keys report the dotted index name as their table name.
    assertEquals(List.of(List.of("customer", "Orders.byCustomer", 1, "HASH", "S"), List.of("total", "Orders.byCustomer", 2, "RANGE", "N")),
        rows(GetPrimaryKeys.getPrimaryKeys(client, null, null, "Orders.byCustomer"), "COLUMN_NAME", "TABLE_NAME", "KEY_SEQ", "KEY_TYPE", "TYPE_NAME"));
  }

  @Test
  void listsTypes() throws SQLException {
    // Nine types in fixed order; NUL has no row though getJavaJDBCType maps it to Types.NULL.
    assertEquals(List.of(List.of("S", Types.VARCHAR), List.of("N", Types.NUMERIC), List.of("B", Types.VARBINARY),
        List.of("SS", Types.JAVA_OBJECT), List.of("NS", Types.JAVA_OBJECT), List.of("BS", Types.JAVA_OBJECT),
        List.of("M", Types.JAVA_OBJECT), List.of("L", Types.JAVA_OBJECT), List.of("BOOL", Types.BOOLEAN)),
        rows(GetTypeInfo.getTypeInfo(), "TYPE_NAME", "DATA_TYPE"));
  }

  @Test
  void logsThroughDriverManager() {
    StringWriter log = new StringWriter();
    // The log writer is global to DriverManager, so the finally block resets it and no other test
    // writes into this StringWriter.
    DriverManager.setLogWriter(new PrintWriter(log));
    try {
      new LoggerSetup().getParentLogger().fine("logged here");
      assertTrue(log.toString().contains("logged here"), log.toString());
    } finally {
      DriverManager.setLogWriter(null);
    }
  }

  @Test
  void missingTableOrIndexIsSQLException() {
    assertThrows(SQLException.class, () -> GetColumns.getColumns(client, null, null, "Nope", null));
    assertThrows(SQLException.class, () -> GetPrimaryKeys.getPrimaryKeys(client, null, null, "Nope"));
    // The message must name the missing index so the caller can tell which name failed.
    SQLException e = assertThrows(SQLException.class, () -> GetColumns.getColumns(client, null, "Orders", "noIndex", null));
    assertTrue(e.getMessage().contains("noIndex"), e.getMessage());
  }

  @Test
  void resultSetRules() throws SQLException {
    ResultSet rs = GetTypeInfo.getTypeInfo();
    // Before the first next there is no current row, so reading even a known column throws.
    assertThrows(SQLException.class, () -> rs.getString("TYPE_NAME"));
    assertTrue(rs.next());
    // Metadata types come from the result's columnTypes, independent of the row's values.
    assertEquals(Types.NUMERIC, rs.getMetaData().getColumnType(rs.findColumn("DATA_TYPE")));
    assertEquals(Types.VARCHAR, rs.getMetaData().getColumnType(rs.findColumn("TYPE_NAME")));
    // The first row is type S, whose DATA_TYPE is Types.VARCHAR; getInt reads it through
    // getNumber.
    assertEquals(Types.VARCHAR, rs.getInt("DATA_TYPE"));
    // A null column reads as null through getString and sets wasNull.
    assertNull(rs.getString("PRECISION"));
    assertTrue(rs.wasNull());
    // An unknown label fails in findColumn before any value is read.
    assertThrows(SQLException.class, () -> rs.getString("NOPE"));
    rs.close();
    // After close, findColumn still resolves the label but getObject's closed check throws.
    assertThrows(SQLException.class, () -> rs.getString("TYPE_NAME"));
  }
}
