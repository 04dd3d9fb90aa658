/*
 * Creates the Orders table with two items on the endpoint given as the first argument if no table
 * of that name is listed. It then prints the column labels and rows of each metadata result,
 * tab-separated. The test class reuses client and createOrders, so both this program and the tests
 * work on the same table layout.
 */
package com.nordaza.driver.dynamodb.example;

import com.nordaza.driver.dynamodb.jdbc.logging.LoggerSetup;
import com.nordaza.driver.dynamodb.jdbc.metadata.GetColumns;
import com.nordaza.driver.dynamodb.jdbc.metadata.GetPrimaryKeys;
import com.nordaza.driver.dynamodb.jdbc.metadata.GetTables;
import com.nordaza.driver.dynamodb.jdbc.metadata.GetTypeInfo;

import java.net.URI;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.dynamodb.DynamoDbClient;
import software.amazon.awssdk.services.dynamodb.model.AttributeValue;

/**
 * Prints what each metadata call answers for the DynamoDB endpoint given as the argument.
 */
public class Example {
  // Held, as JUL keeps loggers weakly.
  private static LoggerSetup loggerSetup;

  public static void main(String[] args) throws SQLException {
    // Set before LoggerSetup is built, so anything the setup reads from it is already in place.
    System.setProperty("com.nordaza.driver.dynamodb.jdbc.Trace", "true");
    loggerSetup = new LoggerSetup();
    // args[0] is required; the try block closes the client however main ends.
    try(DynamoDbClient client = client(args[0])) {
      // Lets reruns against the same endpoint skip creation, since createTable fails on an
      // existing table.
      if(!client.listTables().tableNames().contains("Orders")) {
        createOrders(client);
      }
      // "%" matches every table name, and only TABLE is asked for.
      print(GetTables.getTables(client, null, null, "%", new String[] {"TABLE"}));
      print(GetColumns.getColumns(client, null, null, "Orders", null));
      // The dotted form names index byCustomer of table Orders, split at the first dot.
      print(GetColumns.getColumns(client, null, null, "Orders.byCustomer", null));
      print(GetPrimaryKeys.getPrimaryKeys(client, null, null, "Orders"));
      print(GetPrimaryKeys.getPrimaryKeys(client, null, null, "Orders.byCustomer"));
      // Type info needs no client, as it does not depend on any table.
      print(GetTypeInfo.getTypeInfo());
    }
  }

  /**
   * The SDK builder needs a region and credentials even with an overridden endpoint, so fixed ones
   * are supplied.
   */
  public static DynamoDbClient client(String endpoint) {
    return DynamoDbClient.builder().endpointOverride(URI.create(endpoint)).region(Region.US_EAST_1)
        .credentialsProvider(StaticCredentialsProvider.create(AwsBasicCredentials.create("key", "secret"))).build();
  }

  // Orders has the key (orderId, created) and the index byCustomer the key (customer, total).
  public static void createOrders(DynamoDbClient client) {
    // Only the four key attributes of the table and its index are defined, in this order, which is
    // the order getColumns lists its declared columns; on-demand billing removes the need for
    // throughput settings.
    client.createTable(table -> table.tableName("Orders").billingMode("PAY_PER_REQUEST")
        .attributeDefinitions(def -> def.attributeName("orderId").attributeType("S"), def -> def.attributeName("created").attributeType("N"),
            def -> def.attributeName("customer").attributeType("S"), def -> def.attributeName("total").attributeType("N"))
        .keySchema(key -> key.attributeName("orderId").keyType("HASH"), key -> key.attributeName("created").keyType("RANGE"))
        .globalSecondaryIndexes(index -> index.indexName("byCustomer").projection(p -> p.projectionType("ALL"))
            .keySchema(key -> key.attributeName("customer").keyType("HASH"), key -> key.attributeName("total").keyType("RANGE"))));
    // Besides the keys, the items carry paid (BOOL), lines (L) and address (M), attributes that
    // only sampling items can reveal; Map.of gives no fixed attribute order.
    client.putItem(item -> item.tableName("Orders").item(Map.of("orderId", AttributeValue.fromS("o1"), "created", AttributeValue.fromN("1"),
        "customer", AttributeValue.fromS("c1"), "total", AttributeValue.fromN("10"), "paid", AttributeValue.fromBool(true), "lines", AttributeValue.fromL(List.of(AttributeValue.fromS("tea"))))));
    client.putItem(item -> item.tableName("Orders").item(Map.of("orderId", AttributeValue.fromS("o2"), "created", AttributeValue.fromN("2"),
        "customer", AttributeValue.fromS("c2"), "total", AttributeValue.fromN("25"), "address", AttributeValue.fromM(Map.of("city", AttributeValue.fromS("Oslo"))))));
  }

  // The column labels, then a line a row.
  private static void print(ResultSet rs) throws SQLException {
    // Labels come from the metadata, so a result with no rows still prints its header line.
    int count = rs.getMetaData().getColumnCount();
    for(int i = 1; i <= count; i++) {
      // A tab follows every label but the last, which ends the line: with three columns
      // "A\tB\tC\n".
      System.out.print(rs.getMetaData().getColumnLabel(i)+(i < count ? "\t" : "\n"));
    }
    while(rs.next()) {
      for(int i = 1; i <= count; i++) {
        // String concatenation prints a null value as the text "null".
        System.out.print(rs.getString(i)+(i < count ? "\t" : "\n"));
      }
    }
  }
}
