package com.nordaza.driver.dynamodb.util;

public class ParseUtils {

  public record TableAndSchema(String schemaName, String tableName) {
    public boolean hasSchema() {
      return schemaName != null;
    }
  }

  /**
   * Splits "Orders.byCustomer" at its first dot into schema "Orders" and table "byCustomer"; a name
   * with no dot, or null, has no schema.
   */
  public static TableAndSchema parseTableName(String name) {
    int dot = name == null ? -1 : name.indexOf('.');
    if(dot < 0) {
      return new TableAndSchema(null, name);
    }
    return new TableAndSchema(name.substring(0, dot), name.substring(dot + 1));
  }
}
