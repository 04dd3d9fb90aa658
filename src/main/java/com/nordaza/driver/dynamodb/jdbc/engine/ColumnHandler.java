package com.nordaza.driver.dynamodb.jdbc.engine;

import com.nordaza.driver.dynamodb.jdbc.BasicColumnInfo;
import com.nordaza.driver.dynamodb.jdbc.metadata.KeyColumnInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import software.amazon.awssdk.services.dynamodb.DynamoDbClient;
import software.amazon.awssdk.services.dynamodb.model.AttributeDefinition;
import software.amazon.awssdk.services.dynamodb.model.AttributeValue;
import software.amazon.awssdk.services.dynamodb.model.DescribeTableRequest;
import software.amazon.awssdk.services.dynamodb.model.KeySchemaElement;
import software.amazon.awssdk.services.dynamodb.model.TableDescription;

public class ColumnHandler {

  /**
   * The table's attribute definitions in order: its key attributes and those of its indexes.
   */
  public static List<BasicColumnInfo> getAllDeclaredColumns(DynamoDbClient client, String tableName) {
    List<BasicColumnInfo> columns = new ArrayList<>();
    for(AttributeDefinition def:describe(client, tableName).attributeDefinitions()) {
      columns.add(new BasicColumnInfo(def.attributeName(), AttributeValue.Type.valueOf(def.attributeTypeAsString())));
    }
    return columns;
  }

  /**
   * The key schema of the table's global or local secondary index of that name.
   */
  public static List<KeyColumnInfo> getIndexKeyColumns(DynamoDbClient client, String tableName, String indexName) throws SQLException {
    TableDescription table = describe(client, tableName);
    List<KeySchemaElement> keyElements = Stream.concat(
        table.globalSecondaryIndexes().stream().filter(index -> index.indexName().equals(indexName)).map(index -> index.keySchema()),
        table.localSecondaryIndexes().stream().filter(index -> index.indexName().equals(indexName)).map(index -> index.keySchema()))
        .findFirst().orElseThrow(() -> new SQLException("No index "+indexName+" in table "+tableName));
    List<KeyColumnInfo> columns = new ArrayList<>();
    for(KeySchemaElement keyElement:keyElements) {
      AttributeDefinition def = table.attributeDefinitions().stream()
          .filter(attr -> attr.attributeName().equals(keyElement.attributeName())).findFirst().get();
      columns.add(new KeyColumnInfo(keyElement.attributeName(), keyElement, AttributeValue.Type.valueOf(def.attributeTypeAsString())));
    }
    return columns;
  }

  private static TableDescription describe(DynamoDbClient client, String tableName) {
    return client.describeTable(DescribeTableRequest.builder().tableName(tableName).build()).table();
  }
}
