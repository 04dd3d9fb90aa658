package com.nordaza.driver.dynamodb.util;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class MapExtractor {

  /**
   * For each column name, an extractor that reads that key from a map row.
   */
  public static Map<String, Function<Map<String, Object>, Object>> get(String... columnNames) {
    Map<String, Function<Map<String, Object>, Object>> extractors = new HashMap<>();
    for(String columnName:columnNames) {
      extractors.put(columnName, row -> row.get(columnName));
    }
    return extractors;
  }
}
