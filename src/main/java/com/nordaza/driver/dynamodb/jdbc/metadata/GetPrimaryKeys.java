/*
 * Builds the JDBC getPrimaryKeys result for a base table or for an index of one. The table path
 * reads the key schema and attribute types from DescribeTable; the index path gets key columns
 * from ColumnHandler. Both number the HASH key as KEY_SEQ 1 and any RANGE key from 2, and both
 * wrap the rows in a ListResultSet. Argument routing to the index path matches GetColumns: a
 * non-empty schema, or a table name that parses with a schema part.
 */
package com.nordaza.driver.dynamodb.jdbc.metadata;

import com.nordaza.driver.dynamodb.jdbc.ListResultSet;
import com.nordaza.driver.dynamodb.jdbc.engine.ColumnHandler;
import com.nordaza.driver.dynamodb.util.MapExtractor;
import com.nordaza.driver.dynamodb.util.ParseUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;

import software.amazon.awssdk.core.exception.SdkException;
import software.amazon.awssdk.services.dynamodb.DynamoDbClient;
import software.amazon.awssdk.services.dynamodb.model.AttributeDefinition;
import software.amazon.awssdk.services.dynamodb.model.AttributeValue;
import software.amazon.awssdk.services.dynamodb.model.DescribeTableRequest;
import software.amazon.awssdk.services.dynamodb.model.DescribeTableResponse;
import software.amazon.awssdk.services.dynamodb.model.DynamoDbException;
import software.amazon.awssdk.services.dynamodb.model.KeySchemaElement;
import software.amazon.awssdk.services.dynamodb.model.KeyType;

public class GetPrimaryKeys {
  private static final Logger logger = Logger.getLogger(GetPrimaryKeys.class.getName());

  /**
   * KEY_TYPE and TYPE_NAME go beyond the six columns JDBC defines for getPrimaryKeys.
   */
  private static final String[] GET_PRIMARY_KEYS = { 
      "TABLE_CAT",
      "TABLE_SCHEM",
      "TABLE_NAME",
      "COLUMN_NAME",
      "KEY_SEQ",
      "PK_NAME",
      "KEY_TYPE",
      "TYPE_NAME"
      };


  public static ResultSet getPrimaryKeys(
      DynamoDbClient client, 
      String catalog, String schema, String table) throws SQLException {
    logger.fine("getPrimaryKeys: schema="+schema+", table="+table);

    //If full table name is passed as table pattern.
    if(schema != null && !schema.isEmpty()) {
      return getIndexPrimaryKeys(client, schema, table);
    }
    ParseUtils.TableAndSchema tableAndSchema = ParseUtils.parseTableName(table);
    if(tableAndSchema.hasSchema()) {
      return getIndexPrimaryKeys(client, tableAndSchema.schemaName(), tableAndSchema.tableName());
    }

    try {
      logger.fine("describeTable: "+schema+", table="+table);
      DescribeTableResponse descResp = client.describeTable(DescribeTableRequest.builder().tableName(table).build());
      logger.fine("describeTable response: "+descResp);

      List<KeySchemaElement> keyElements = descResp.table().keySchema();
      List<AttributeDefinition> attrDefs = descResp.table().attributeDefinitions();
      List<Map<String, Object>> allKeys = new ArrayList<>();
      // Sequence 1 is kept for the HASH key, so other keys count from 2; schema [HASH id, RANGE
      // ts] gives id 1 and ts 2 in either list order.
      int nextSeq = 2;
      for(KeySchemaElement keyElement:keyElements) {

        // The key's type is looked up by name among the attribute definitions.
        Optional<AttributeDefinition> def = attrDefs.stream().filter((attr) -> attr.attributeName().equals(keyElement.attributeName())).findFirst();
        // An empty string stands in when no definition matches, because Map.of rejects null
        // values.
        String attrType = def.isPresent() ? def.get().attributeTypeAsString() : "";

        int keySeq = (keyElement.keyType() == KeyType.HASH) ? 1 : nextSeq++;
        allKeys.add(Map.of(
            "COLUMN_NAME", keyElement.attributeName(),
            "TABLE_NAME", table,
            "KEY_SEQ", keySeq,
            "KEY_TYPE", keyElement.keyTypeAsString(),
            "TYPE_NAME", attrType
            ));
      }

      // MapExtractor.get is given the row keys to expose; KEY_SEQ is tagged as numeric.
      return new ListResultSet<Map<String, Object>>(
          table, GET_PRIMARY_KEYS, allKeys,
          MapExtractor.get(
              "COLUMN_NAME","TABLE_NAME", "KEY_SEQ", "KEY_TYPE", "TYPE_NAME"
              ), Map.of("KEY_SEQ", AttributeValue.Type.N)
          );

    } catch (SdkException e) {
      throw new SQLException(e);
    }
  }

  /**
   * Same numbering for an index's key columns, with TABLE_NAME qualified as table.index; the type
   * comes from the KeyColumnInfo instead of attribute definitions.
   */
  private static ResultSet getIndexPrimaryKeys(DynamoDbClient client, String tableName, String indexName) throws SQLException {
    try {
      List<KeyColumnInfo> keys = ColumnHandler.getIndexKeyColumns(client, tableName, indexName);
      List<Map<String, Object>> allKeys = new ArrayList<>();
      int nextSeq = 2;
      for(KeyColumnInfo keyInfo:keys) {
        // The key schema element carried in KeyColumnInfo tells HASH from RANGE.
        int keySeq = (keyInfo.keyElement().keyType() == KeyType.HASH) ? 1 : nextSeq++;
        allKeys.add(Map.of(
            "COLUMN_NAME", keyInfo.columnName(),
            "TABLE_NAME", tableName+"."+indexName,
            "KEY_SEQ", keySeq,
            "KEY_TYPE", keyInfo.keyElement().keyTypeAsString(),
            "TYPE_NAME", keyInfo.type().name()
            ));
      }

      return new ListResultSet<Map<String, Object>>(
          tableName, GET_PRIMARY_KEYS, allKeys,
          MapExtractor.get(
              "COLUMN_NAME","TABLE_NAME", "TABLE_SCHEM", "KEY_SEQ", "KEY_TYPE", "TYPE_NAME"
              ), Map.of("KEY_SEQ", AttributeValue.Type.N)
          );

    } catch (DynamoDbException e) {
      throw new SQLException(e);
    }

  }
}
