/*
 * Returns a fixed type catalog without contacting the service: each attribute type code is paired
 * with a java.sql.Types constant. Only TYPE_NAME and DATA_TYPE get extractors, and DATA_TYPE is
 * tagged as numeric for ListResultSet.
 */
package com.nordaza.driver.dynamodb.jdbc.metadata;

import com.nordaza.driver.dynamodb.jdbc.ListResultSet;

import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import software.amazon.awssdk.services.dynamodb.model.AttributeValue;

public class GetTypeInfo {
  private static final String[] GET_TYPE_INFO = {
      "TYPE_NAME",
      "DATA_TYPE",
      "PRECISION",
      "LITERAL_PREFIX",
      "LITERAL_SUFFIX",
      "CREATE_PARAMS",
      "NULLABLE",
      "CASE_SENSITIVE",
      "SEARCHABLE",
      "UNSIGNED_ATTRIBUTE",
      "FIXED_PREC_SCALE",
      "AUTO_INCREMENT",
      "LOCAL_TYPE_NAME",
      "MINIMUM_SCALE",
      "MAXIMUM_SCALE",
      "SQL_DATA_TYPE",
      "SQL_DATETIME_SUB",
      "NUM_PREC_RADIX"
  };

  /**
   * A new list is built on each call, so callers never share row state.
   */
  public static ResultSet getTypeInfo() {
    List<Map<String, Object>> allTypes = new ArrayList<>();
    
    // Scalar codes get direct JDBC types: strings as VARCHAR, numbers as NUMERIC, binary as
    // VARBINARY.
    allTypes.add(Map.of("TYPE_NAME", "S", "DATA_TYPE", Types.VARCHAR));
    allTypes.add(Map.of("TYPE_NAME", "N", "DATA_TYPE", Types.NUMERIC));
    allTypes.add(Map.of("TYPE_NAME", "B", "DATA_TYPE", Types.VARBINARY));
    // Sets, maps and lists have no matching SQL type, so each is reported as JAVA_OBJECT.
    allTypes.add(Map.of("TYPE_NAME", "SS", "DATA_TYPE", Types.JAVA_OBJECT));
    allTypes.add(Map.of("TYPE_NAME", "NS", "DATA_TYPE", Types.JAVA_OBJECT));
    allTypes.add(Map.of("TYPE_NAME", "BS", "DATA_TYPE", Types.JAVA_OBJECT));
    allTypes.add(Map.of("TYPE_NAME", "M", "DATA_TYPE", Types.JAVA_OBJECT));
    allTypes.add(Map.of("TYPE_NAME", "L", "DATA_TYPE", Types.JAVA_OBJECT));
    allTypes.add(Map.of("TYPE_NAME", "BOOL", "DATA_TYPE", Types.BOOLEAN));

    // The literal "tableName" is passed as the result set's table label.
    return new ListResultSet<Map<String, Object>>("tableName", GET_TYPE_INFO, allTypes, 
        Map.of(
            "TYPE_NAME", row -> row.get("TYPE_NAME"),
            "DATA_TYPE", row -> row.get("DATA_TYPE")
            ), Map.of(
                "DATA_TYPE", AttributeValue.Type.N
                ));
  }
}
