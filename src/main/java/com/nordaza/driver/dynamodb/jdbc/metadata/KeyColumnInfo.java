/*
 * Pairs a key column's name and attribute type with its key schema element, which callers read to
 * tell HASH from RANGE.
 */
package com.nordaza.driver.dynamodb.jdbc.metadata;

import com.nordaza.driver.dynamodb.jdbc.ColumnInfo;

import software.amazon.awssdk.services.dynamodb.model.AttributeValue;
import software.amazon.awssdk.services.dynamodb.model.KeySchemaElement;

public record KeyColumnInfo(
    String columnName, 
    KeySchemaElement keyElement,
    AttributeValue.Type type) implements ColumnInfo {}
