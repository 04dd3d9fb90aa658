/*
 * Builds the JDBC getColumns result for a base table or for an index of one. Key columns come
 * first from ColumnHandler, then every attribute seen in a sampled scan of the base table. Rows
 * are deduplicated by column name, filtered by the LIKE-style column pattern, and wrapped in a
 * ListResultSet that fills COLUMN_NAME, TABLE_NAME, DATA_TYPE and TYPE_NAME. A non-empty schema
 * argument, or a table name that parses with a schema part, sends the call down the index path.
 */
package com.nordaza.driver.dynamodb.jdbc.metadata;

import com.nordaza.driver.dynamodb.jdbc.BasicColumnInfo;
import com.nordaza.driver.dynamodb.jdbc.ColumnInfo;
import com.nordaza.driver.dynamodb.jdbc.ListResultSet;
import com.nordaza.driver.dynamodb.jdbc.engine.ColumnHandler;
import com.nordaza.driver.dynamodb.util.AttributeUtils;
import com.nordaza.driver.dynamodb.util.ParseUtils;
import com.nordaza.driver.dynamodb.util.ResponseUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import software.amazon.awssdk.core.exception.SdkException;
import software.amazon.awssdk.services.dynamodb.DynamoDbClient;
import software.amazon.awssdk.services.dynamodb.model.AttributeValue;
import software.amazon.awssdk.services.dynamodb.model.DynamoDbException;
import software.amazon.awssdk.services.dynamodb.model.ScanRequest;
import software.amazon.awssdk.services.dynamodb.model.ScanResponse;

public class GetColumns {
  private static final Logger logger = Logger.getLogger(GetColumns.class.getName());

  /**
   * Column labels in JDBC getColumns order, handed to ListResultSet; the methods below give
   * extractors for only a few of them.
   */
  private static final String[] GET_COLUMNS = {
    "TABLE_CAT",
    "TABLE_SCHEM",
    "TABLE_NAME",
    "COLUMN_NAME",
    "DATA_TYPE",
    "TYPE_NAME",
    "COLUMN_SIZE",
    "BUFFER_LENGTH",
    "DECIMAL_DIGITS",
    "NUM_PREC_RADIX",
    "NULLABLE",
    "REMARKS",
    "COLUMN_DEF",
    "SQL_DATA_TYPE",
    "SQL_DATETIME_SUB",
    "CHAR_OCTET_LENGTH",
    "ORDINAL_POSITION",
    "IS_NULLABLE",
    "SCOPE_CATALOG",
    "SCOPE_SCHEMA",
    "SCOPE_TABLE",
    "SOURCE_DATA_TYPE",
    "IS_AUTOINCREMENT",
    "IS_GENERATEDCOLUMN"
  };

  public static ResultSet getColumns(
      DynamoDbClient client,
      String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    // A null pattern matches every name; the predicate is applied only after all rows are
    // collected.
    Predicate<String> columnMatcher = GetTables.likeMatcher(columnNamePattern);
    //If full table name is passed as table pattern.
    if(schemaPattern != null && !schemaPattern.isEmpty()) {
      // The schema argument is read as the table and the table pattern as the index, so schema
      // "Orders" with table "ByCustomer" lists the columns of index ByCustomer on Orders.
      return getIndexColumns(client, schemaPattern, tableNamePattern, columnMatcher);
    }
    ParseUtils.TableAndSchema tableAndSchema = ParseUtils.parseTableName(tableNamePattern);
    if(tableAndSchema.hasSchema()) {
      // The parsed schema part is the table and the parsed table part is the index, matching the
      // argument order above.
      return getIndexColumns(client, tableAndSchema.schemaName(), tableAndSchema.tableName(), columnMatcher);
    }
    // Base table path: tableNamePattern is used as an exact table name here, not matched as a
    // pattern.
    try {
      List<Map<String, Object>> allColumns = new ArrayList<>();
      // Names already added; each column appears once, and the first source to add it sets its
      // type.
      List<String> columnNames = new ArrayList<>();

      //Add table key columns
      List<? extends ColumnInfo> keyColumns = ColumnHandler.getAllDeclaredColumns(client, tableNamePattern);
      // Declared key columns go in first, so their declared type wins over any type found in
      // scanned items.
      for(ColumnInfo key:keyColumns) {
        if(!columnNames.contains(key.columnName())) {
          columnNames.add(key.columnName());
          allColumns.add(Map.of(
              "COLUMN_NAME", key.columnName(),
              "TABLE_NAME", tableNamePattern, 
              "DATA_TYPE", AttributeUtils.getJavaJDBCType(key.type()),
              "TYPE_NAME", key.type().name()
              ));
        }
      }
      // Only the sampled items are seen, so attributes present solely in other items are not
      // reported.
      List<ColumnInfo> otherColumns = getColumnsForTable(client, tableNamePattern);
      for(ColumnInfo otherColumn:otherColumns) {
        if(!columnNames.contains(otherColumn.columnName())) {
          columnNames.add(otherColumn.columnName());
          allColumns.add(Map.of(
              "COLUMN_NAME", otherColumn.columnName(),
              "TABLE_NAME", tableNamePattern, 
              "DATA_TYPE", AttributeUtils.getJavaJDBCType(otherColumn.type()),
              "TYPE_NAME", otherColumn.type().name()
              ));
        }
      }
      // Filtering after deduplication means the column pattern narrows the final rows, not the
      // lookups.
      allColumns.removeIf(row -> !columnMatcher.test((String) row.get("COLUMN_NAME")));
      // The last map tags DATA_TYPE with the numeric attribute type, as the other metadata results
      // here do for their integer columns.
      return new ListResultSet<Map<String, Object>>(tableNamePattern, GET_COLUMNS, allColumns, Map.of(
          "COLUMN_NAME", row -> row.get("COLUMN_NAME"),
          "TABLE_NAME", row -> row.get("TABLE_NAME"),
          "DATA_TYPE", row -> row.get("DATA_TYPE"),
          "TYPE_NAME", row -> row.get("TYPE_NAME")
          ), Map.of("DATA_TYPE", AttributeValue.Type.N));

    } catch (DynamoDbException e) {
      // getColumnsForTable already wraps its own SDK errors, so this catches failures from the key
      // column lookup.
      throw new SQLException(e);
    }
  }


  /**
   * Index columns: the index's key columns first, then attributes from a scan of the base table,
   * not of the index; TABLE_NAME is qualified, e.g. "Orders.ByCustomer".
   */
  private static ResultSet getIndexColumns(DynamoDbClient client, String tableName, String indexName,
      Predicate<String> columnMatcher) throws SQLException {
    logger.fine("GetColumns.getIndexColumns: table="+tableName+", index="+indexName);
    try {
      List<Map<String, Object>> allColumns = new ArrayList<>();

      List<String> columnNames = new ArrayList<>();

      List<KeyColumnInfo> keyColumns = ColumnHandler.getIndexKeyColumns(client, tableName, indexName);
      for(KeyColumnInfo key:keyColumns) {
        if(!columnNames.contains(key.columnName())) {
          columnNames.add(key.columnName());
          allColumns.add(Map.of(
              "COLUMN_NAME", key.columnName(),
              "TABLE_NAME", tableName+"."+indexName, 
              "DATA_TYPE", AttributeUtils.getJavaJDBCType(key.type()),
              "TYPE_NAME", key.type().name()
              ));
        }
      }
      List<ColumnInfo> otherColumns = getColumnsForTable(client, tableName);
      for(ColumnInfo otherColumn:otherColumns) {
        if(!columnNames.contains(otherColumn.columnName())) {
          columnNames.add(otherColumn.columnName());
          allColumns.add(Map.of(
              "COLUMN_NAME", otherColumn.columnName(),
              "TABLE_NAME", tableName+"."+indexName,
              "DATA_TYPE", AttributeUtils.getJavaJDBCType(otherColumn.type()),
              "TYPE_NAME", otherColumn.type().name()
              ));
        }
      }
      allColumns.removeIf(row -> !columnMatcher.test((String) row.get("COLUMN_NAME")));

      // The guard skips building the log strings; the names logged are taken before the pattern
      // filter, so the count can exceed the rows returned.
      if(logger.isLoggable(Level.FINER)) {
        logger.finer("Index col number="+columnNames.size());
        for(String key:columnNames) {
          logger.finer("Index col: "+key);
        }
      }
      // The plain table name, not the qualified one, is passed as the result set's table label.
      return new ListResultSet<Map<String, Object>>(
          tableName, GET_COLUMNS, allColumns, Map.of(
              "COLUMN_NAME", row -> row.get("COLUMN_NAME"),
              "TABLE_NAME", row -> row.get("TABLE_NAME"),
              "TABLE_SCHEM", row -> row.get("TABLE_SCHEM"),
              "DATA_TYPE", row -> row.get("DATA_TYPE"),
              "TYPE_NAME", row -> row.get("TYPE_NAME")
              ), Map.of("DATA_TYPE", AttributeValue.Type.N));
    } catch (DynamoDbException e) {
      throw new SQLException(e);
    }
  }


  /**
   * Runs one Scan capped at 10 items and returns one entry per attribute per item, duplicates
   * included; callers drop the duplicates. An empty table gives an empty list, and any SDK error
   * becomes an SQLException.
   */
  private static List<ColumnInfo> getColumnsForTable(DynamoDbClient client, String tableName) throws SQLException {
    try {
      logger.fine("get columns for table="+tableName);
      ScanRequest scanRequest = ScanRequest.builder().tableName(tableName).limit(10).build();
      ScanResponse response = client.scan(scanRequest);
      logger.fine("get columns finished."+ResponseUtil.print(response));
      List<ColumnInfo> columnInfoList = new ArrayList<>();
      // Two items {id:S, price:N} and {id:S} yield three entries: id, price, id.
      response.items().forEach((item) -> {
        for(String columnName:item.keySet()) {
          columnInfoList.add(new BasicColumnInfo(columnName, item.get(columnName).type()));
        }
      });
      return columnInfoList;
    } catch (SdkException e) {
      throw new SQLException(e);
    }
  }



}
