/*
 * Describes a column by its name and its DynamoDB attribute type.
 */
package com.nordaza.driver.dynamodb.jdbc;

import software.amazon.awssdk.services.dynamodb.model.AttributeValue;

public interface ColumnInfo {
  String columnName();

  AttributeValue.Type type();
}
