/*
 * Sets up the shared parent logger for the driver's packages once, picking a console handler or a
 * DriverManagerHandler from system properties and giving logger and handler the same level.
 */
package com.nordaza.driver.dynamodb.jdbc.logging;

import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerSetup {
  private final Logger parentLogger;

  public LoggerSetup() {
    parentLogger = Logger.getLogger("com.nordaza.driver.dynamodb");
    // Configures only while the logger has no handlers, so a second LoggerSetup does not stack
    // duplicate handlers.
    if (parentLogger.getHandlers().length == 0) {
      Level useLevel = Level.parse(System.getProperty("com.nordaza.driver.dynamodb.jdbc.TraceLevel","ALL"));
      parentLogger.setLevel(useLevel);
      parentLogger.setUseParentHandlers(false);
      // An absent property parses as false, so DriverManagerHandler is the default.
      boolean trace = Boolean.parseBoolean(System.getProperty("com.nordaza.driver.dynamodb.jdbc.Trace"));
      Handler handler;
      if (trace) {
        handler = new ConsoleHandler();
      } else {
        handler = new DriverManagerHandler();
      }
      handler.setLevel(useLevel);
      parentLogger.addHandler(handler);
    } 
  }

  public Logger getParentLogger() {
    return parentLogger;
  }
}
