package com.nordaza.driver.dynamodb.util;

import java.sql.Types;

import software.amazon.awssdk.services.dynamodb.model.AttributeValue;

public class AttributeUtils {

  /**
   * The java.sql.Types value of an attribute type, as GetTypeInfo lists them: sets, maps and lists
   * are JAVA_OBJECT.
   */
  public static int getJavaJDBCType(AttributeValue.Type type) {
    return switch(type) {
      case S -> Types.VARCHAR;
      case N -> Types.NUMERIC;
      case B -> Types.VARBINARY;
      case BOOL -> Types.BOOLEAN;
      case NUL -> Types.NULL;
      default -> Types.JAVA_OBJECT;
    };
  }
}
