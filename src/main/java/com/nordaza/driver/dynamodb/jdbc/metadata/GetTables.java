package com.nordaza.driver.dynamodb.jdbc.metadata;

import com.nordaza.driver.dynamodb.jdbc.ListResultSet;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import software.amazon.awssdk.core.exception.SdkException;
import software.amazon.awssdk.services.dynamodb.DynamoDbClient;
import software.amazon.awssdk.services.dynamodb.paginators.ListTablesIterable;

public class GetTables {
  private static final String GET_TABLES_TABLE = "TABLES";

  private static final String[] GET_TABLES_COLUMNS = {
      "TABLE_CAT",    //String => table catalog (may be null)
      "TABLE_SCHEM",  //String => table schema (may be null)
      "TABLE_NAME",   //String => table name
      "TABLE_TYPE",   //String => table type. Typical types are "TABLE", "VIEW", "SYSTEM TABLE", "GLOBAL TEMPORARY", "LOCAL TEMPORARY", "ALIAS", "SYNONYM".
      "REMARKS",      //String => explanatory comment on the table
      "TYPE_CAT",     //String => the types catalog (may be null)
      "TYPE_SCHEM",   //String => the types schema (may be null)
      "TYPE_NAME",    //String => type name (may be null)
      "SELF_REFERENCING_COL_NAME",   //String => name of the designated "identifier" column of a typed table (may be null)
      "REF_GENERATION"                //String => specifies how values in SELF_REFERENCING_COL_NAME are created. Values are "SYSTEM", "USER", "DERIVED". (may be null)
  };

  public static ResultSet getTables(
      DynamoDbClient client,
      String catalog, String schemaPattern,  String tableNamePattern, String[] types
      ) throws SQLException {
    // Catalog and schema must be null or "", which means none.
    if(catalog != null && !catalog.isEmpty()) {
      throw new SQLException("DynamoDb does not use catalogs: "+catalog);
    }
    if(schemaPattern != null && !schemaPattern.isEmpty()) {
      throw new SQLException("DynamoDb does not use schemas: "+schemaPattern);
    }
    Predicate<String> tableMatcher = likeMatcher(tableNamePattern);

    if(types != null) {
      for(String type:types) {
        // Only "tables" or "TABLE", in any case, is accepted; an empty array passes.
        if(!"tables".equalsIgnoreCase(type) && !"TABLE".equalsIgnoreCase(type)) {
          throw new SQLException("DynamoDb does not support type: "+type);
        }
      }
    }

    try {            
      List<String> tableNames = new ArrayList<>();
      // Reads every page of table names before the result set is built.
      ListTablesIterable paginator = client.listTablesPaginator();
      paginator.stream().forEach((page) -> {
        page.tableNames().stream().filter(tableMatcher).forEach(tableNames::add);
      });

      // Each row is the bare name, so only TABLE_NAME gets a value.
      return new ListResultSet<String>(
          GET_TABLES_TABLE, GET_TABLES_COLUMNS, tableNames, Map.of(
              "TABLE_NAME", name -> name
              ), Map.of());
    } catch (SdkException e) {
      throw new SQLException(e);
    }
  }

  // A null pattern matches every name; GetColumns matches column names with it too.
  static Predicate<String> likeMatcher(String namePattern) {
    if(namePattern != null) {
      // Turns the LIKE wildcards into regex: "Or_ers%" becomes "Or.ers.*", matched against the
      // whole name.
      String regex = namePattern.replaceAll("%", ".*").replaceAll("_", ".");
      Pattern pattern = Pattern.compile(regex);
      return pattern.asMatchPredicate();
    } else {
      return (name) -> true;
    }
  }
}
