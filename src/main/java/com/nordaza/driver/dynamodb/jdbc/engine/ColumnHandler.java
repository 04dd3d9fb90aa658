/*
 * Reads a table's DescribeTable answer and turns its attribute definitions into column infos. The
 * first method maps every definition to a name and type. The second finds the named index among
 * the global and then the local secondary indexes and gives each of its key elements the type that
 * the definitions declare for it. Each public method makes exactly one DescribeTable call through
 * describe.
 */
package com.nordaza.driver.dynamodb.jdbc.engine;

import com.nordaza.driver.dynamodb.jdbc.BasicColumnInfo;
import com.nordaza.driver.dynamodb.jdbc.metadata.KeyColumnInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import software.amazon.awssdk.services.dynamodb.DynamoDbClient;
import software.amazon.awssdk.services.dynamodb.model.AttributeValue;
import software.amazon.awssdk.services.dynamodb.model.DescribeTableRequest;
import software.amazon.awssdk.services.dynamodb.model.KeySchemaElement;
import software.amazon.awssdk.services.dynamodb.model.TableDescription;

public class ColumnHandler {

  /**
   * The table's attribute definitions in order: its key attributes and those of its indexes.
   */
  public static List<BasicColumnInfo> getAllDeclaredColumns(DynamoDbClient client, String tableName) {
    // valueOf maps the type string to the enum constant of the same name, so "S", "N" and "B" give
    // Type.S, Type.N and Type.B, in the order the table lists its definitions.
    return describe(client, tableName).attributeDefinitions().stream()
        .map(def -> new BasicColumnInfo(def.attributeName(), AttributeValue.Type.valueOf(def.attributeTypeAsString()))).toList();
  }

  /**
   * The key schema of the table's global or local secondary index of that name.
   */
  public static List<KeyColumnInfo> getIndexKeyColumns(DynamoDbClient client, String tableName, String indexName) throws SQLException {
    TableDescription table = describe(client, tableName);
    // Global index matches are streamed before local ones, so findFirst takes a global index over
    // a local one with the same name; index names compare case-sensitively.
    List<KeySchemaElement> keyElements = Stream.concat(
        table.globalSecondaryIndexes().stream().filter(index -> index.indexName().equals(indexName)).map(index -> index.keySchema()),
        table.localSecondaryIndexes().stream().filter(index -> index.indexName().equals(indexName)).map(index -> index.keySchema()))
        .findFirst().orElseThrow(() -> new SQLException("No index "+indexName+" in table "+tableName));
    // Name-to-type lookup for the key elements below; a key name absent here would give a null
    // type string and make valueOf throw NullPointerException.
    Map<String, String> types = table.attributeDefinitions().stream()
        .collect(Collectors.toMap(def -> def.attributeName(), def -> def.attributeTypeAsString()));
    // Keeps the index key schema's order, so for byCustomer the result is customer then total.
    return keyElements.stream()
        .map(key -> new KeyColumnInfo(key.attributeName(), key, AttributeValue.Type.valueOf(types.get(key.attributeName())))).toList();
  }

  /**
   * No caching: each call is one DescribeTable request, and a missing table fails with whatever
   * the client throws.
   */
  private static TableDescription describe(DynamoDbClient client, String tableName) {
    return client.describeTable(DescribeTableRequest.builder().tableName(tableName).build()).table();
  }
}
