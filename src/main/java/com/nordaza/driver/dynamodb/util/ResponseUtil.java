/*
 * Renders a scan response's item count and its items as one string that starts with a space.
 */
package com.nordaza.driver.dynamodb.util;

import software.amazon.awssdk.services.dynamodb.model.ScanResponse;

public class ResponseUtil {

  public static String print(ScanResponse response) {
    return " count="+response.count()+", items="+response.items();
  }
}
