/*
 * Pairs an attribute name with its DynamoDB attribute type as an immutable ColumnInfo.
 */
package com.nordaza.driver.dynamodb.jdbc;

import software.amazon.awssdk.services.dynamodb.model.AttributeValue;

public record BasicColumnInfo(String columnName, AttributeValue.Type type) implements ColumnInfo {}
